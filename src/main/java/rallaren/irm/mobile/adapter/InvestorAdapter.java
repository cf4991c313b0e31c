/*
 * Fills an Android list with investor entries using the shared `list_item` row layout, recycling
 * rows through a `ViewHolder` in the view tag. Each row shows the investor's logo, nickname,
 * question count and follower count, on alternating row backgrounds. Logo URLs are built from the
 * `Investors` data's base address.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.Investors;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;

/**
 * 
 * 类名：InvestorAdapter
 * 类描述：投资者列表适配器
 * 
 */
public class InvestorAdapter extends BaseAdapter {
    private final Context mContext;
    private Investors investors;


    public InvestorAdapter(Context context, Investors investors) {
        mContext = context;
        this.investors = investors;
    }


    @Override
    public int getCount() {
        return investors.items.size();
    }


    @Override
    public InvestorItem getItem(int position) {
        return investors.items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only one layout is ever inflated, so any recycled view holds a matching holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            holder.txt_object = ((TextView) convertView.findViewById(R.id.txt_object));
            holder.txt_reponse_no = ((TextView) convertView.findViewById(R.id.txt_reponse_no));
            holder.txt_noticed_no = ((TextView) convertView.findViewById(R.id.txt_noticed_no));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every bind because a recycled view may come from a row of the other parity;
        // even rows use `item_bg`, odd rows the gray one.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.drawable.item_bg);
        else
            convertView.setBackgroundResource(R.drawable.item_gray_bg);
        InvestorItem item = getItem(position);
        // Example: base address B and logo L give "B/L". Unlike the company adapter, there is no
        // fallback address here.
        String logoPath = investors.webAddress + "/" + item.logo;
        ImageUtil.loadImageByVolley(holder.img_logo, logoPath);
        // A blank nickname is shown as an empty string rather than left from the recycled row.
        holder.txt_object.setText((DataUtils.isBlank(item.nickName) ? "" : item.nickName));
        // Label text and count are simply concatenated. For example, the ask label followed by
        // qCount 12 ends in "12".
        holder.txt_reponse_no.setText(mContext.getResources().getString(R.string.topui_ask) + item.qCount);
        // Here the attention label is paired with `fans`, where the company adapter pairs it with
        // `attentionCount`.
        holder.txt_noticed_no.setText(mContext.getResources().getString(R.string.topui_attention) + item.fans);
        return convertView;
    }

    class ViewHolder {
        ImageView img_logo;
        TextView txt_object;
        TextView txt_reponse_no;
        TextView txt_noticed_no;
    }

}
