/*
 * Shows a ranked list of investors in the item_toporder row layout, one row per entry in
 * investors.items. getView inflates a row only when none is recycled, caches its child views in a
 * ViewHolder stored as the tag, then fills a 1-based rank, an avatar loaded through Volley from
 * webAddress plus the item's logo path, and the nickname. The TopInvestorType chosen at
 * construction decides what the two number lines show.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.Investors;
import rallaren.irm.mobile.util.ImageUtil;

import com.android.volley.toolbox.NetworkImageView;

public class TopInvestorsAdapter extends BaseAdapter {

    public enum TopInvestorType {
        TYPE_MOST_QUESTION, // 最近提问最多投资者
        TYPE_MOST_ATTENTION // 最近关注最多投资者
    }

    /**
     * Fixed at construction and checked on every getView call.
     */
    TopInvestorType type;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Supplies the items and the webAddress base for avatar URLs; a null value yields zero rows.
     */
    private Investors investors;

    public TopInvestorsAdapter(Context context, Investors investors,
            TopInvestorType type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.investors = investors;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null investors object gives a count of 0, so nothing is drawn.
        return investors != null ? investors.items.size() : 0;
    }

    @Override
    public InvestorItem getItem(int position) {
        return investors != null ? investors.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only new rows are inflated and looked up; recycled ones reuse the holder kept in their
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_toporder, null);

            viewHolder = new ViewHolder();

            viewHolder.orderTv = (TextView) convertView
                    .findViewById(R.id.topitem_order_tv);
            viewHolder.logoIv = (NetworkImageView) convertView
                    .findViewById(R.id.topitem_logo_iv);
            viewHolder.nameTv = (TextView) convertView
                    .findViewById(R.id.topitem_name_tv);
            viewHolder.num1Tv = (TextView) convertView
                    .findViewById(R.id.topitem_num1_tv);
            viewHolder.num2Tv = (TextView) convertView
                    .findViewById(R.id.topitem_num2_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InvestorItem item = getItem(position);
        String image_url = investors.webAddress;

        // Position 0 shows rank "1".
        viewHolder.orderTv.setText(String.valueOf(position + 1));
        // The avatar URL is webAddress and logo joined directly, e.g. "base/" plus "a.png" gives
        // "base/a.png".
        ImageUtil.loadImageByVolley(viewHolder.logoIv, image_url + item.logo);
        viewHolder.nameTv.setText(item.nickName);

        // For the attention ranking, the second line shows the fans count, not attentionCount.
        if (type == TopInvestorType.TYPE_MOST_ATTENTION) { // 最近关注最多投资者
            viewHolder.num1Tv.setText(context
                    .getString(R.string.topui_ask) + item.questionCount);
            viewHolder.num2Tv.setText(context
                    .getString(R.string.topui_attention) + item.fans);
        } else { // 最近提问最多投资者
            // Any type other than TYPE_MOST_ATTENTION takes this branch.
            viewHolder.num1Tv.setText(context
                    .getString(R.string.topui_ask_tendays)
                    + item.questionCount);
            // INVISIBLE rather than GONE keeps the line's space so row height stays the same
            // across types.
            viewHolder.num2Tv.setVisibility(View.INVISIBLE);
            viewHolder.num2Tv
                    .setText(context.getString(R.string.topui_attention)
                            + item.attentionCount);
        }

        return convertView;
    }

    class ViewHolder {
        TextView orderTv;
        NetworkImageView logoIv;
        TextView nameTv;
        TextView num1Tv;
        TextView num2Tv;
    }
}
