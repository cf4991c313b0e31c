/*
 * Backs a popup list of plain strings, showing each one in a `popwin_item` row and highlighting
 * the one whose index matches the selected position.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.util.SkinUtil;

import java.util.List;

public class MyPopWinAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row; it starts at 0, so the first entry is highlighted until
	 * `setPos` is called.
	 */
	private int pos;
	private List<String> dataSource;
	private LayoutInflater layoutInflater;

	public MyPopWinAdapter(Context context, List<String> dataSource) {
		this.pos = 0;
		this.dataSource = dataSource;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; the list shows the new highlight after the caller triggers a redraw,
	 * for example with `notifyDataSetChanged`.
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String s = dataSource.get(position);
		MyViewHolder myViewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.popwin_item, null);
			myViewHolder = new MyViewHolder();
			myViewHolder.textView = (TextView) convertView
					.findViewById(R.id.popwin_item_tv);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (MyViewHolder) convertView.getTag();
		}
		// highlight the currently selected entry
		if (position == pos) {
			convertView.setBackgroundResource(SkinUtil.getPopWinItemSelectedResId());
		} else {
			// Recycled rows may still carry the selected background, so every other row is reset
			// to transparent.
			convertView.setBackgroundColor(0);
		}
		myViewHolder.textView.setText(s);
		return convertView;
	}

	private static class MyViewHolder {
		private TextView textView;
	}

}
