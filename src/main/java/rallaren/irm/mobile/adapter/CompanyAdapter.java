/*
 * Feeds a list of company entries to an Android list view, choosing between two row layouts by the
 * `type` given to the constructor: 0 shows only a logo and name, any other value also shows reply
 * and attention counts. Rows are recycled through a `ViewHolder` kept in each view's tag. Each
 * logo URL is joined from a base address, preferring the one carried by the `Companies` data and
 * falling back to the one passed to `setUrl`. `addList` appends further pages to the same backing
 * list.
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
import rallaren.irm.mobile.data.Companies;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;

public class CompanyAdapter extends BaseAdapter {
    private final Context mContext;
    private Companies companies;
    private int type;
    private String webAddress;

    public CompanyAdapter(Context context, Companies companies, int type) {
        mContext = context;
        this.companies = companies;
        this.type = type;
    }

    /**
     * Appends into the existing item list rather than replacing it. Nothing here calls
     * `notifyDataSetChanged`, so the list view only shows the new rows once that is called.
     */
    public void addList(Companies companies) {
        this.companies.items.addAll(companies.items);
    }

    /**
     * Fallback base address for logos, used only when the `Companies` data carries a blank
     * `webAddress`.
     */
    public void setUrl(String webAddress) {
        this.webAddress = webAddress;
    }

    @Override
    public int getCount() {
        return companies.items.size();
    }

    @Override
    public CompanyItem getItem(int position) {
        return companies.items.get(position);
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
        ViewHolder viewHolder;
        if (convertView == null) { // if it's not recycled, initialize some
            // attributes
            viewHolder = new ViewHolder();
            // `type` is fixed for the adapter's life, so a recycled view always has the layout
            // this branch would inflate and its holder fields match.
            if (type == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.company_item, null);
                viewHolder.txt_company_logo = ((ImageView) convertView.findViewById(R.id.img_company_logo));
                viewHolder.txt_company_name = ((TextView) convertView.findViewById(R.id.txt_company_name));
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
                viewHolder.txt_company_logo = ((ImageView) convertView.findViewById(R.id.img_logo));
                viewHolder.txt_company_name = ((TextView) convertView.findViewById(R.id.txt_object));
                viewHolder.txt_reponse_no = ((TextView) convertView.findViewById(R.id.txt_reponse_no));
                viewHolder.txt_noticed_no = ((TextView) convertView.findViewById(R.id.txt_noticed_no));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind, not only at inflation, because a recycled view may
        // come from a row of the other parity. Even positions get `item_bg` and odd positions the
        // gray one.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.drawable.item_bg);
        else
            convertView.setBackgroundResource(R.drawable.item_gray_bg);
        CompanyItem item = getItem(position);
        String logoWebAddress = "";
        // Example: with base address B and logo L the request goes to "B/L". The data's own
        // address wins over the `setUrl` value whenever it is not blank.
        if (!DataUtils.isBlank(companies.webAddress)) {
            logoWebAddress = companies.webAddress + "/" + item.logo;
        } else {
            logoWebAddress = webAddress + "/" + item.logo;
        }
        ImageUtil.loadImageByVolley(viewHolder.txt_company_logo, logoWebAddress);
        // Shown as shortName(stockcode), with blank parts left empty. For example, a blank short
        // name and code X gives "(X)".
        viewHolder.txt_company_name.setText((DataUtils.isBlank(item.shortName) ? "" : item.shortName) + "("
                + (DataUtils.isBlank(item.stockcode) ? "" : item.stockcode) + ")");
        // The count views exist only in the `list_item` layout, so for type 0 the holder's count
        // fields stay null and must not be touched.
        if (type != 0) {
            viewHolder.txt_reponse_no.setText(mContext.getResources().getString(R.string.topui_reply) + item.replyCount);
            viewHolder.txt_noticed_no.setText(mContext.getResources().getString(R.string.topui_attention) + item.attentionCount);
        }
        return convertView;
    }

    /**
     * For type 0 only the logo and name fields are filled; the two count fields stay null.
     */
    class ViewHolder {
        ImageView txt_company_logo;
        TextView txt_company_name;
        TextView txt_reponse_no;
        TextView txt_noticed_no;
    }

}
