/*
 * Caches the views of a company announcement row, several text fields plus network and local
 * images, so adapters can refill recycled rows without repeated lookups.
 */
package rallaren.irm.mobile.adapter.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ComNewsViewHolder extends BaseViewHolder {
	
	/** 公告布局控件 **/
    public NetworkImageView companyLogoIv;

    public TextView companyNameTv;

    public TextView newsTimeTv;

    public TextView statusTv;

    public ImageView lineIv;

    public TextView newsContentTv;

    public NetworkImageView newsImageIv;
}
