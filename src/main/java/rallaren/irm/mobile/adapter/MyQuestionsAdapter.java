/*
 * Renders a list of `MyQuestionItem` wrappers as question rows, using the `QuestionItem` inside
 * each wrapper. Each row is a vertical `LinearLayout` whose first child carries a
 * `QuestionViewHolder`. A question with no `apiReplies` gets the plain question layout, and one
 * with replies gets the reply layout. `AdapterUtil` builds and fills these child views, and
 * `showReplyItem` may append extra children below the first. The `setUrl` addresses and the
 * constructor flag are passed through to `AdapterUtil` on every bind.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import rallaren.irm.mobile.adapter.ViewHolder.QuestionViewHolder;
import rallaren.irm.mobile.data.MyQuestionItem;
import rallaren.irm.mobile.data.QuestionItem;

import java.util.List;

public class MyQuestionsAdapter extends BaseAdapter {
	private static final int TYPE_QUESTION = 0;
	private static final int TYPE_REPLY = 1;
	private static final int VIEWTYPE_MAX_COUNT = 2;

	private List<MyQuestionItem> questions;
	private LayoutInflater inflater;
	private Context context;
	private String webAddress;
	private String szseAddress;
	/**
	 * Set once from the constructor flag and passed unchanged to every `AdapterUtil` show call.
	 */
	private boolean isMyQuestion;

	public MyQuestionsAdapter(Context context, List<MyQuestionItem> questions,
			boolean flag) {
		this.context = context;
		this.questions = questions;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isMyQuestion = flag;
	}

	/**
	 * Until this is called both addresses are null, and null is what the show methods receive.
	 */
	public void setUrl(String web, String szse) {
		webAddress = web;
		szseAddress = szse;
	}

	@Override
	public int getCount() {
		return questions != null ? questions.size() : 0;
	}

	@Override
	public MyQuestionItem getItem(int position) {
		return questions != null ? questions.get(position) : null;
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
		// Null and empty reply lists both count as a plain question; one or more `apiReplies`
		// selects the reply layout.
		return getItem(position).object.apiReplies == null
				|| getItem(position).object.apiReplies.isEmpty() ? TYPE_QUESTION
				: TYPE_REPLY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionItem question = getItem(position).object;
		// A fresh container is built on every call and replaced by `convertView` when that can be
		// reused.
		LinearLayout lv = new LinearLayout(context);
		int type = getItemViewType(position);
		lv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		lv.setOrientation(LinearLayout.VERTICAL);
		QuestionViewHolder holder = null;
		// reuse the recycled row only if its first child holds the same view type
		if (convertView != null
				&& type == ((QuestionViewHolder) ((LinearLayout) convertView)
						.getChildAt(0).getTag()).type) {
			lv = (LinearLayout) convertView;
			// Keeps the header child at index 0 and drops everything added below it by an earlier
			// bind; for example, a row holding 3 children loses the last 2.
			lv.removeViews(1, lv.getChildCount() - 1);
			holder = (QuestionViewHolder) lv.getChildAt(0).getTag();
		} else {
			View childView;
			if (type == TYPE_QUESTION) {
				childView = AdapterUtil.newQuestionViewItem(inflater);
				holder = (QuestionViewHolder) childView.getTag();
			} else {
				childView = AdapterUtil.newReplyViewItem(inflater);
				holder = (QuestionViewHolder) childView.getTag();
			}
			// The recycle check above reads this type from the first child's tag, so it must be
			// set before the row is returned.
			holder.type = type;
			lv.addView(childView);
		}

		if (type == TYPE_QUESTION) {
			AdapterUtil.showQuestionItem(holder, question, szseAddress, isMyQuestion);
		} else {
			AdapterUtil.showReplyItem(lv, inflater, holder, question, webAddress, isMyQuestion);
		}

		return lv;
	}
}
