/*
 * Shows a ranked list of companies, one row per entry in companies.items, in list order. getView
 * inflates item_toporder only for rows the list does not recycle, keeps the row's child views in a
 * ViewHolder stored as its tag, and reuses that holder later. Each row gets a 1-based rank, a logo
 * loaded through Volley from webAddress plus the item's logo path, and "name(code)". Two number
 * lines follow, with labels and counts picked by the TopCompanyType fixed at construction.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Companies;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.util.ImageUtil;

import com.android.volley.toolbox.NetworkImageView;

public class TopCompaniesAdapter extends BaseAdapter {

    /**
     * Picks which counters the two number lines of every row show.
     */
    public enum TopCompanyType {
        TYPE_MOST_REPLY, // 最活跃公司
        TYPE_MOST_NO_REPLY, // 最不活跃公司
        TYPE_MOST_ATTENTION // 最受关注公司
    }

    /**
     * Set once in the constructor and read on each getView call.
     */
    TopCompanyType type;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Supplies the row items and the webAddress base placed in front of each logo path; a null
     * value yields zero rows.
     */
    private Companies companies;

    public TopCompaniesAdapter(Context context, Companies companies,
            TopCompanyType type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.companies = companies;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null companies object counts as an empty list, so the list shows no rows.
        return companies != null ? companies.items.size() : 0;
    }

    @Override
    public CompanyItem getItem(int position) {
        return companies != null ? companies.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the list order rather than the company.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // New rows pay for inflation and findViewById once; recycled rows bring their holder back
        // through the tag.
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

        CompanyItem item = getItem(position);
        // The logo URL is plain concatenation, e.g. webAddress "base/" and logo "a.png" give
        // "base/a.png".
        String image_url = companies.webAddress;

        // Ranks start at 1: position 0 shows "1".
        viewHolder.orderTv.setText(String.valueOf(position + 1));
        ImageUtil.loadImageByVolley(viewHolder.logoIv, image_url + item.logo);
        // E.g. shortName "ABC" and stockCode "123456" display as "ABC(123456)".
        viewHolder.nameTv.setText(item.shortName + "(" + item.stockCode + ")");

        switch (type) {
            case TYPE_MOST_REPLY: // 最活跃公司
                // Each label string from resources is followed directly by its number, e.g. label
                // then 12.
                viewHolder.num1Tv.setText(context
                        .getString(R.string.topui_reply_tendays)
                        + item.replyCount);

                // INVISIBLE hides the second line but keeps its space, so this row's layout
                // matches the other types; its text is still filled in.
                viewHolder.num2Tv.setVisibility(View.INVISIBLE);
                viewHolder.num2Tv
                        .setText(context.getString(R.string.topui_attention)
                                + item.attentionCount);
                break;
            case TYPE_MOST_ATTENTION: // 最受关注公司
                viewHolder.num1Tv.setText(context
                        .getString(R.string.topui_reply)
                        + item.replyCount);
                viewHolder.num2Tv
                        .setText(context.getString(R.string.topui_attention)
                                + item.attentionCount);
                break;
            // The reply rate is appended as-is through string concatenation, with no formatting.
            case TYPE_MOST_NO_REPLY: // 最不活跃公司
                viewHolder.num1Tv
                        .setText(context.getString(R.string.topui_no_reply)
                                + item.noReplyCount);
                viewHolder.num2Tv
                        .setText(context.getString(R.string.topui_reply_rate)
                                + item.replyRate);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * One field per child of item_toporder, filled once per inflated row.
     */
    class ViewHolder {
        TextView orderTv;
        NetworkImageView logoIv;
        TextView nameTv;
        TextView num1Tv;
        TextView num2Tv;
    }
}
