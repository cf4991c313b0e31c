/*
 * Shows a company's news items in a list. Each row is a vertical `LinearLayout` wrapper whose
 * first child is the news item view built by `AdapterUtil`. `AdapterUtil.showComNewsItem` receives
 * the wrapper and fills it. Logo and picture base addresses are read once from the `CompanyNews`
 * data at construction and passed on every bind.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import rallaren.irm.mobile.adapter.ViewHolder.ComNewsViewHolder;
import rallaren.irm.mobile.data.CompanyNews;
import rallaren.irm.mobile.data.CompanyNewsItem;

/************************************************
 * 类描述：公司新闻列表适配器
 ************************************************/
public class CompanyNewsAdapter extends BaseAdapter {

	private CompanyNews companyNews;
	private LayoutInflater layoutInflater;
	private Context context;
	private String logoWebAddress;
	private String pictureWebAddress;


	/**
	 * 初始化
	 * 
	 * @param context
	 * @param companyNews
	 *            新闻详细列表
	 */
	public CompanyNewsAdapter(Context context, CompanyNews companyNews) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.companyNews = companyNews;
		// The addresses are copied here, so later changes to these fields on `companyNews` are not
		// seen by this adapter.
		logoWebAddress = companyNews.logoWebAddress;
		pictureWebAddress = companyNews.pictureWebAddress;
	}

	@Override
	public int getCount() {
		// A null data object yields an empty list instead of an exception.
		return companyNews != null ? companyNews.items.size() : 0;
	}

	@Override
	public CompanyNewsItem getItem(int position) {
		return companyNews != null ? companyNews.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh wrapper is used only when nothing is recycled; otherwise it is replaced by
		// the recycled `convertView`, which is always a wrapper returned by an earlier call.
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		ComNewsViewHolder vh;
		if (convertView == null) {

			View comNewsItem = AdapterUtil.newComNewsViewItem(layoutInflater);
			vh = (ComNewsViewHolder) comNewsItem.getTag();
			layout.addView(comNewsItem);

		} else {
			layout = (LinearLayout) convertView;
			// Keeps child 0, the reusable item view, and drops every later child left over from
			// the previous position, so `showComNewsItem` starts from a bare wrapper and extra
			// content does not pile up across binds.
			layout.removeViews(1, layout.getChildCount() - 1);
			// The holder was attached to the item view by `newComNewsViewItem`, not to the
			// wrapper, which is why it is read from child 0.
			vh = (ComNewsViewHolder) layout.getChildAt(0).getTag();
		}
		CompanyNewsItem item = companyNews.items.get(position);
		AdapterUtil.showComNewsItem(layout, context, vh, item, logoWebAddress, pictureWebAddress);

		return layout;
	}
}
