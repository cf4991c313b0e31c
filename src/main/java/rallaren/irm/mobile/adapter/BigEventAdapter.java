/*
 * Backs a ListView with the items of one BigEvents reply, using Android's two-line list row.
 * getCount and getItem read the reply's items; getView fills a recycled or newly inflated row with
 * the item at that position.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rallaren.irm.mobile.data.BigEventItem;
import rallaren.irm.mobile.data.BigEvents;

/************************************************
 * 类描述：公司重大事件列表适配器
 * Each row shows the kind and text of the event, then the company and the time.
 ************************************************/
public class BigEventAdapter extends BaseAdapter {

	private BigEvents bigEvents;
	private LayoutInflater layoutInflater;

	public BigEventAdapter(Context context, BigEvents bigEvents) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.bigEvents = bigEvents;
	}

	@Override
	public int getCount() {
		// A null reply gives an empty list, not an error.
		return bigEvents != null ? bigEvents.items.size() : 0;
	}

	@Override
	public BigEventItem getItem(int position) {
		return bigEvents != null ? bigEvents.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself; the parent still
			// supplies the row's layout params.
			convertView = layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BigEventItem item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText("[" + item.type + "] " + item.content);
		((TextView) convertView.findViewById(android.R.id.text2))
				.setText(item.companyName + "  " + item.time);
		return convertView;
	}
}
