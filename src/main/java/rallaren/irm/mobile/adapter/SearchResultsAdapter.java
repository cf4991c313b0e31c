/*
 * Shows one heterogeneous search result list holding companies, investors, questions, company news
 * and investor relation items, choosing a layout per row from the item's runtime class. `getView`
 * wraps each row in a vertical `LinearLayout` and reuses a recycled row only when the
 * `BaseViewHolder.type` on its first child matches. It then hands the item to the matching
 * `AdapterUtil` show method. For investor relation items the adapter is also the click listener
 * and the download callback. In those callbacks an attachment URL is mapped back to its item by
 * scanning `data`, and the update is forwarded to `AdapterUtil`.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.ViewHolder.BaseViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.ComNewsViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.IrmViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.QuestionViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.UserComViewHolder;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.QuestionItem;

import java.util.List;

/**
 * Mixed search results: companies, investors, questions, company news and
 * investor relation items.
 */
public class SearchResultsAdapter extends BaseAdapter implements
		DownloadTask.IDownloadCallback, android.view.View.OnClickListener {
	/**
	 * The type codes are list view-type ids, so each one must stay in the range 0 to
	 * `VIEWTYPE_MAX_COUNT` - 1, which is 0 to 5.
	 */
	private static final int TYPE_COMPANY = 2;
	private static final int TYPE_USER = 3;
	private static final int TYPE_QUESTION = 0;
	private static final int TYPE_COMPANYNEWS = 4;

	private static final int TYPE_IRM = 5;

	private static final int TYPE_REPLY = 1;
	private static final int VIEWTYPE_MAX_COUNT = 6;

	private LayoutInflater inflater;
	private Context context;
	private List<Object> data;
	private String comLogoAddress;
	private String imgAddress;
	private String userLogoAddress;

	public SearchResultsAdapter(Context context, List<Object> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * These addresses are null until this is called; every row type except investors is shown with
	 * `comLogoAddress`.
	 */
	public void setAddress(String comLogo, String userLogo, String img) {
		comLogoAddress = comLogo;
		userLogoAddress = userLogo;
		imgAddress = img;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// A `QuestionItem` is `TYPE_QUESTION` only when both `apiReplies` and `replies` are null
		// or empty; for example, empty `apiReplies` with one entry in `replies` gives
		// `TYPE_REPLY`. Any object that is not a company, investor, question or news item falls
		// through to `TYPE_IRM`.
		return item instanceof CompanyItem ? TYPE_COMPANY : item instanceof InvestorItem ? TYPE_USER :
			item instanceof QuestionItem ?  (((QuestionItem) item).apiReplies == null  ||((QuestionItem) item).apiReplies.isEmpty()) && (((QuestionItem) item).replies == null  ||((QuestionItem) item).replies.isEmpty() ) ? TYPE_QUESTION
				: TYPE_REPLY : item instanceof CompanyNewsItem ? TYPE_COMPANYNEWS : TYPE_IRM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = null;
		LinearLayout lv = new LinearLayout(context);
		int type = getItemViewType(position);
		lv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		lv.setOrientation(LinearLayout.VERTICAL);

		// reuse the recycled row only if its first child holds the same view type
		if (convertView != null
				&& type == ((BaseViewHolder) ((LinearLayout) convertView)
						.getChildAt(0).getTag()).type) {
			lv = (LinearLayout) convertView;
			// Drops children appended below the header by a previous bind, such as reply views, so
			// the reused row starts from its single header child.
			lv.removeViews(1, lv.getChildCount() - 1);
			holder = (BaseViewHolder) lv.getChildAt(0).getTag();
		} else {
			View childView;
			// Companies and investors share one layout; they are told apart only by the stored
			// type and the show method chosen below.
			switch (type) {
			case TYPE_COMPANY:
			case TYPE_USER:
				childView = AdapterUtil.newUserComViewItem(inflater);
				holder = (UserComViewHolder) childView.getTag();
				break;
			case TYPE_COMPANYNEWS:
				childView = AdapterUtil.newComNewsViewItem(inflater);
				holder = (ComNewsViewHolder) childView.getTag();
				break;
			case TYPE_QUESTION:
				childView = AdapterUtil.newQuestionViewItem(inflater);
				holder = (QuestionViewHolder) childView.getTag();
				break;
			case TYPE_REPLY:
				childView = AdapterUtil.newReplyViewItem(inflater);
				holder = (QuestionViewHolder) childView.getTag();
				break;
			case TYPE_IRM:
				childView = AdapterUtil.newIrmViewItem(inflater);
				holder = (IrmViewHolder) childView.getTag();
				break;
			default:
				childView = null;
				break;
			}
			// The recycle check reads this type from the first child's tag on later calls.
			holder.type = type;
			lv.addView(childView);
		}
		
		// The show method and the casts are chosen by the same type computed from this item, so
		// each cast matches the class tested in `getItemViewType`.
		Object item = getItem(position);
		if (type == TYPE_COMPANY) {
			AdapterUtil.showCompanyItem(context, (UserComViewHolder) holder, (CompanyItem) item, comLogoAddress, -1);
		} else if (type == TYPE_USER) {
			AdapterUtil.showInvestorItem(context, (UserComViewHolder) holder,
					(InvestorItem) item, userLogoAddress, -1);
		} else if (type == TYPE_QUESTION) {
			AdapterUtil.showQuestionItem((QuestionViewHolder) holder, (QuestionItem) item, comLogoAddress, false);
		} else if (type == TYPE_REPLY) {
			AdapterUtil.showReplyItem(lv, inflater, (QuestionViewHolder) holder, (QuestionItem) item, comLogoAddress, false);
		} else if (type == TYPE_COMPANYNEWS) {
			AdapterUtil.showComNewsItem(lv, context, (ComNewsViewHolder) holder, (CompanyNewsItem) item, comLogoAddress, imgAddress);
		} else {
			// The attachment URL is stored as the view's tag so that `onClick` can find the item
			// again by URL; the adapter is passed as the download callback.
			AdapterUtil.showIrmsItem(context, (InvestorRelationItem) item, (IrmViewHolder) holder, comLogoAddress, this);
			((IrmViewHolder) holder).operationTv.setTag(((InvestorRelationItem) item).attachUrl);
			((IrmViewHolder) holder).operationTv.setOnClickListener(this);
		}

		return lv;
	}

	@Override
	public void onDownloadFinish(boolean res, String url, String errorMsg) {
		// Progress and completion events carry only a URL, so the matching item is found first,
		// which may be null if nothing in `data` has that URL.
		InvestorRelationItem irm = getIrmFromData(url, data);
		AdapterUtil.onIrmFileDownloadFinish(res, url, irm, this, errorMsg);
	}

	@Override
	public void onProgressUpdate(int progress, String url) {
		InvestorRelationItem irm = getIrmFromData(url, data);
		AdapterUtil.onIrmFileProgressUpdate(progress, url, irm, this);
	}

	/**
	 * Scans `data` in order and returns the first investor relation item whose `attachUrl` equals
	 * `url`, or null if none does. `equals` is called on `attachUrl`, so every such item checked
	 * before a match must have a non-null URL.
	 */
	private static InvestorRelationItem getIrmFromData(String url,
			List<Object> data) {
		int index = -1;
		InvestorRelationItem item = null;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof InvestorRelationItem) {
				InvestorRelationItem irmItem = (InvestorRelationItem) data
						.get(i);
				if (irmItem.attachUrl.equals(url)) {
					index = i;
					break;
				}
			}
		}

		if (index != -1) {
			item = (InvestorRelationItem) data.get(index);
		}

		return item;
	}

	@Override
	public void onClick(View v) {
		// Only the operation text view is handled; its tag is the attachment URL set in `getView`.
		switch (v.getId()) {
		case R.id.operation_tv:
			String url = (String) v.getTag();
			InvestorRelationItem item = getIrmFromData(url, data);
			AdapterUtil.handleIrmOperationOnclick(v, item, this);
			break;
		}
	}

}
