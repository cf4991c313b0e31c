/*
 * Caches the five views of a ranked row: order, network logo, name and two number lines.
 */
package rallaren.irm.mobile.adapter.ViewHolder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class UserComViewHolder extends BaseViewHolder {

	public TextView orderTv;

	public NetworkImageView logoIv;

	public TextView nameTv;

	public TextView num1Tv;

	public TextView num2Tv;

}
