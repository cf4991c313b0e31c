/*
 * Caches the views of a question row: images, names, times, statuses, ports and content for both
 * the question and its reply, plus a divider image, so adapters can refill recycled rows without
 * new lookups.
 */
package rallaren.irm.mobile.adapter.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class QuestionViewHolder extends BaseViewHolder{
	
	public NetworkImageView questionerImgIv;
    public NetworkImageView replierImgIv;
    public TextView questionerNameTv;
    public TextView questionTimeTv;
    public TextView questionStatusTv;
    public TextView questionContentTv;
    public TextView quesNameInReply;
    public TextView answerTv;
    public TextView replyTimeTv;
    public TextView replyStatusTv;
    public TextView replyPortTv;
    public TextView replyContentTv;
    public ImageView lineIv;
    public TextView questionPortTv;

	public TextView replierNameCodeTv;
}
