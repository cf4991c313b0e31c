/*
 * Supplies stock suggestions to an auto-complete view, showing each stock's code and name. On
 * first use the filter copies the full list. Each query then keeps the stocks whose `key` contains
 * the uppercased text, with no repeated `code`. The results are written back into `mList`, the
 * same list the adapter displays. An empty query restores the full copy.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Stock;

import java.util.ArrayList;
import java.util.List;

public class StockAutoCompleteAdapter extends BaseAdapter implements Filterable {
	/**
	 * The caller's list is cleared and refilled in place by `publishResults`, so the caller sees
	 * the filtered contents too.
	 */
	private List<Stock> mList;
	private ArrayFilter mFilter;
	private Context context;
	/**
	 * Snapshot taken on the first filter run; later queries always search this copy, not `mList`.
	 */
	private ArrayList<Stock> mUnfilteredData;

	public StockAutoCompleteAdapter(List<Stock> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.stock_autocomplete_item, null);
			holder = new ViewHolder();
			holder.codeTv = (TextView) view.findViewById(R.id.stock_tips_code_tv);
			holder.nameTv = (TextView) view.findViewById(R.id.stock_tips_name_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		Stock pc = mList.get(position);
		holder.codeTv.setText(pc.code);
		holder.nameTv.setText(pc.name);
		return view;
	}

	static class ViewHolder {
		public TextView codeTv;
		public TextView nameTv;
	}

	@Override
	public Filter getFilter() {
		// Created lazily, so one filter instance serves every query.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	
	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// keep a copy of the full list the first time filtering runs
			if (mUnfilteredData == null) {
				mUnfilteredData = new ArrayList<Stock>(mList);
			}

			if (prefix == null || prefix.length() == 0) {
				ArrayList<Stock> list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				// Matching is a substring test against `key`, not a prefix test; for example, "ab"
				// becomes "AB" and matches a key of "XABC".
				String prefixString = prefix.toString().toUpperCase();

				ArrayList<Stock> unfilteredValues = mUnfilteredData;

				ArrayList<Stock> newValues = new ArrayList<Stock>(
						unfilteredValues.size());

				for (int i = 0; i < unfilteredValues.size(); i++) {
					Stock p = unfilteredValues.get(i);

					if (p != null && p.key != null) {
						// A stock is skipped if its `code` is already collected, so duplicates in
						// the snapshot appear once, in first-seen order.
						if (p.key.contains(prefixString)
								&& !containsStock(newValues, p.code)) {
							newValues.add(p);
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread after `performFiltering`; `mList` is replaced, not merged with
			// the previous results.
			mList.clear();
			mList.addAll((List<Stock>) results.values);

			// An empty result invalidates the list instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	
	/**
	 * Linear scan by `code`, which makes each filter pass quadratic in the number of matches;
	 * every collected stock must have a non-null `code`.
	 */
	protected static boolean containsStock(ArrayList<Stock> list, String code) {
		boolean b = false;
		for (Stock pc : list) {
			if (pc.code.equals(code)) {
				b = true;
				break;
			}
		}

		return b;
	}
}
