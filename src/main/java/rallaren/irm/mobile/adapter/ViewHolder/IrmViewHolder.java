/*
 * Caches the views of a document row, covering its info, file type, operation and download
 * progress, so adapters can refill recycled rows without new lookups.
 */
package rallaren.irm.mobile.adapter.ViewHolder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class IrmViewHolder extends BaseViewHolder {

    /** IRM布局控件 **/
    public NetworkImageView comLogoIv;

    public TextView nameCodeTv;

    public TextView releaseDateTv;

    public TextView fileNameTv;
    
    public TextView fileSizeTv;
    
    public ImageView attach_type;

    public TextView operationTv;

    public ProgressBar downloadPb;

    public TextView downloadRateTv;
}
