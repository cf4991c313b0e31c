/*
 * Builds and fills the list-row views for company and investor rankings, questions with their
 * replies, company news, and downloadable investor-relations files. The new…ViewItem methods
 * inflate a layout and store a holder of its child views as the root's tag. The show… methods then
 * write one data item into that holder and, for replies and news, append extra child views to a
 * LinearLayout. Clickable child views get the string they act on (stock code, account or image
 * URL) as their own tag and share one static listener. File rows run on a numeric status (0 idle,
 * 1 downloading, 2 stopped or failed, 3 on disk) that the click handler, download callbacks and
 * showIrmsItem read and write on the item itself, each change followed by
 * adapter.notifyDataSetChanged().
 */
package rallaren.irm.mobile.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.ViewHolder.ComNewsViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.IrmViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.QuestionViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.UserComViewHolder;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.controller.DownloadTaskManager;
import rallaren.irm.mobile.data.ApiReply;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.dialog.MyDialog;
import rallaren.irm.mobile.ui.CompanyModuleActivity;
import rallaren.irm.mobile.ui.CompanyNewsActivity;
import rallaren.irm.mobile.ui.InvestorModuleActivity;
import rallaren.irm.mobile.ui.InvestorRelationActivity;
import rallaren.irm.mobile.ui.LatestQuestionsActivity;
import rallaren.irm.mobile.ui.ZoomImgActivity;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.IntentUtil;
import rallaren.irm.mobile.util.PreferenceUtils;
import rallaren.irm.mobile.util.TimeUtil;

import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper: every member is static, so adapters call these methods directly and share the
 * listener and icon map below.
 */
public class AdapterUtil {
    /**
     * Text colors reused across rows: one for removed replies and news, and one each for the open,
     * cancel and download labels on file rows.
     */
    private static final int canceledTextColor = Color.parseColor("#ff999999");
    private static final int irmOpenTextColor = Color.parseColor("#ff666666");
    private static final int irmCancelTextColor = Color.parseColor("#ffe15858");
    private static final int irmDownloadTextColor = Color.parseColor("#ff3c96d2");

    /**
     * Attachment extension to file-type icon; keys are lowercase, so lookups must lowercase the
     * item's type first, as showIrmsItem does.
     */
    private static Map<String, Integer> attachTypeIconMap = new HashMap<String, Integer>();
    static {
        attachTypeIconMap.put("doc", R.drawable.ic_doc);
        attachTypeIconMap.put("docx", R.drawable.ic_docx);
        attachTypeIconMap.put("xls", R.drawable.ic_xls);
        attachTypeIconMap.put("xlsx", R.drawable.ic_xlsx);
        attachTypeIconMap.put("ppt", R.drawable.ic_ppt);
        attachTypeIconMap.put("pptx", R.drawable.ic_pptx);
        attachTypeIconMap.put("pdf", R.drawable.ic_pdf);
        attachTypeIconMap.put("gif", R.drawable.ic_gif);
        attachTypeIconMap.put("png", R.drawable.ic_png);
        attachTypeIconMap.put("jpg", R.drawable.ic_jpg);
    }

    /**
     * Inflates a ranking row with no parent, so the caller's list attaches it, and keeps its five
     * child views in a UserComViewHolder set as the root's tag for showCompanyItem or
     * showInvestorItem.
     */
    public static View newUserComViewItem(LayoutInflater inflater) {
        UserComViewHolder viewHolder = new UserComViewHolder();
        View view = inflater.inflate(R.layout.item_toporder, null);
        viewHolder.orderTv = (TextView) view.findViewById(R.id.topitem_order_tv);
        viewHolder.logoIv = (NetworkImageView) view.findViewById(R.id.topitem_logo_iv);
        viewHolder.nameTv = (TextView) view.findViewById(R.id.topitem_name_tv);
        viewHolder.num1Tv = (TextView) view.findViewById(R.id.topitem_num1_tv);
        viewHolder.num2Tv = (TextView) view.findViewById(R.id.topitem_num2_tv);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Fills only the question-side fields of the holder; the reply-side fields stay null, so this
     * view is meant for showQuestionInfo and not showReplyInfo.
     */
    public static View newQuestionViewItem(LayoutInflater inflater) {
        QuestionViewHolder viewHolder = new QuestionViewHolder();
        View view = inflater.inflate(R.layout.question_item, null);
        viewHolder.questionerNameTv = (TextView) view.findViewById(R.id.questionername_tv);
        viewHolder.questionerImgIv = (NetworkImageView) view.findViewById(R.id.questionerimg_iv);
        viewHolder.replierNameCodeTv = (TextView) view.findViewById(R.id.repliername_tv);
        viewHolder.questionContentTv = (TextView) view.findViewById(R.id.questioncontent_tv);
        viewHolder.questionTimeTv = (TextView) view.findViewById(R.id.questiontime_tv);
        viewHolder.questionPortTv = (TextView) view.findViewById(R.id.questionport_tv);
        viewHolder.questionStatusTv = (TextView) view.findViewById(R.id.questionportstatus_tv);
        viewHolder.quesNameInReply = (TextView) view.findViewById(R.id.questname_tv);

        view.setTag(viewHolder);

        return view;
    }

    /**
     * Reply rows reuse QuestionViewHolder but fill only the reply-side fields plus
     * questionerNameTv; question-side fields such as questionContentTv stay null.
     */
    public static View newReplyViewItem(LayoutInflater inflater) {
        QuestionViewHolder viewHolder = new QuestionViewHolder();
        View view = inflater.inflate(R.layout.reply_item, null);

        viewHolder.replierImgIv = (NetworkImageView) view.findViewById(R.id.replierimg_iv);
        viewHolder.replierNameCodeTv = (TextView) view.findViewById(R.id.repliername_tv);
        viewHolder.replyStatusTv = (TextView) view.findViewById(R.id.replystatus_tv);

        viewHolder.questionerNameTv = (TextView) view.findViewById(R.id.questionername_tv);
        viewHolder.replyContentTv = (TextView) view.findViewById(R.id.replycontent_tv);
        viewHolder.replyTimeTv = (TextView) view.findViewById(R.id.replytime_tv);
        viewHolder.replyPortTv = (TextView) view.findViewById(R.id.replyport_tv);

        viewHolder.answerTv = (TextView) view.findViewById(R.id.answer_tv);
        viewHolder.lineIv = (ImageView) view.findViewById(R.id.line_iv);

        view.setTag(viewHolder);

        return view;
    }

    /**
     * Same layout serves the current news entry and each removed one appended by showComNewsItem.
     */
    public static View newComNewsViewItem(LayoutInflater inflater) {
        ComNewsViewHolder viewHolder = new ComNewsViewHolder();
        View view = inflater.inflate(R.layout.companynews_item, null);

        viewHolder.companyLogoIv = (NetworkImageView) view.findViewById(R.id.company_logo_iv);
        viewHolder.companyNameTv = (TextView) view.findViewById(R.id.company_name_tv);
        viewHolder.statusTv = (TextView) view.findViewById(R.id.status_tv);

        viewHolder.newsContentTv = (TextView) view.findViewById(R.id.news_content_tv);
        viewHolder.newsImageIv = (NetworkImageView) view.findViewById(R.id.news_image_iv);
        viewHolder.newsTimeTv = (TextView) view.findViewById(R.id.news_time_tv);
        viewHolder.lineIv = (ImageView) view.findViewById(R.id.line_iv);
        view.setTag(viewHolder);

        return view;
    }

    /**
     * File rows carry a progress bar, a percent label and an operation label whose text and icon
     * showIrmsItem switches by download status.
     */
    public static View newIrmViewItem(LayoutInflater inflater) {
        IrmViewHolder viewHolder = new IrmViewHolder();
        View view = inflater.inflate(R.layout.adapter_investor_relation, null);
        viewHolder.comLogoIv =  (NetworkImageView) view.findViewById(R.id.irm_comlogo_iv);
        viewHolder.attach_type = (ImageView) view.findViewById(R.id.attach_type);
        viewHolder.nameCodeTv =  (TextView) view.findViewById(R.id.company_namecode_tv);
        viewHolder.releaseDateTv =  (TextView) view.findViewById(R.id.release_date);
        viewHolder.fileNameTv =  (TextView) view.findViewById(R.id.filename_tv);
        viewHolder.fileSizeTv =  (TextView) view.findViewById(R.id.size_tv);
        viewHolder.downloadRateTv =  (TextView) view.findViewById(R.id.download_rate_tv);
        viewHolder.downloadPb =  (ProgressBar) view.findViewById(R.id.download_pb);
        viewHolder.operationTv =  (TextView) view.findViewById(R.id.operation_tv);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * An order of -1 hides the rank; any other value is shown one-based, so index 0 reads "1". The
     * logo is loaded only when the item has one, by prefixing webAddress to the relative logo
     * path.
     */
    public static void showCompanyItem(Context context, UserComViewHolder viewHolder,
                                       CompanyItem companyItem, String webAddress, int order) {
        if (order == -1) {
            viewHolder.orderTv.setVisibility(View.GONE);
        } else {
            viewHolder.orderTv.setText(String.valueOf(order + 1));
        }
        if (!TextUtils.isEmpty(companyItem.logo)) {
            ImageUtil.loadImageByVolley(viewHolder.logoIv, webAddress + companyItem.logo);
        }

        // The name reads as short name with the stock code in brackets, the same pattern used for
        // companies in every row type here.
        viewHolder.nameTv.setText(companyItem.shortName + "(" + companyItem.stockCode + ")");
        viewHolder.nameTv.setTextColor(Color.parseColor("#ff333333"));

        // Counts are appended straight after the localized label string, with no separator added
        // here.
        viewHolder.num1Tv.setText(context.getString(R.string.topui_reply) + companyItem.replyCount);
        viewHolder.num2Tv.setText(context.getString(R.string.topui_attention) + companyItem.attentionCount);
    }

    /**
     * Same rank and logo handling as showCompanyItem, but shows the nickname with question and fan
     * counts.
     */
    public static void showInvestorItem(Context context, UserComViewHolder viewHolder,
                                        InvestorItem investorItem, String webAddress, int order) {
        if (order == -1) {
            viewHolder.orderTv.setVisibility(View.GONE);
        } else {
            viewHolder.orderTv.setText(String.valueOf(order + 1));
        }
        if (!TextUtils.isEmpty(investorItem.logo)) {
            ImageUtil.loadImageByVolley(viewHolder.logoIv, webAddress + investorItem.logo);
        }
        viewHolder.nameTv.setText(investorItem.nickName);
        viewHolder.num1Tv.setText(context.getString(R.string.topui_ask) + investorItem.qCount);
        viewHolder.num2Tv.setText(context.getString(R.string.topui_attention) + investorItem.fans);
    }

    /**
     * Entry for a plain question row; reply rows reach showQuestionInfo through showReplyItem with
     * isReplyQuestion true instead.
     */
    public static void showQuestionItem(QuestionViewHolder viewHolder, QuestionItem questionItem,
                                        String logoAddress, boolean isMyQuestion) {
        showQuestionInfo(viewHolder, questionItem, logoAddress, false, isMyQuestion);
    }

    /**
     * isReplyQuestion marks the copy of the question nested under replies: its questioner image
     * becomes INVISIBLE, the top name view is hidden and quesNameInReply carries the name.
     * isMyQuestion adds the review-status badge.
     */
    private static void showQuestionInfo(QuestionViewHolder viewHolder, QuestionItem questionItem,
                                         String logoAddress, boolean isReplyQuestion, boolean isMyQuestion) {

        if(isMyQuestion) {
            viewHolder.questionStatusTv.setVisibility(View.VISIBLE);
            // isCheck 0, 1 or 2 picks a badge; any other value yields resource 0, which clears the
            // background.
            viewHolder.questionStatusTv.setBackgroundResource(getStatusResId(questionItem.isCheck));
        }

        if (isReplyQuestion) {
            viewHolder.questionerImgIv.setVisibility(View.INVISIBLE);
        } else {
            // The null check matters for holders built by newReplyViewItem, which never set
            // questionerImgIv.
            if (viewHolder.questionerImgIv != null) {
                ImageUtil.loadImageByVolley(viewHolder.questionerImgIv,
                        logoAddress + questionItem.questionerLogo, 0, 0);
                setOnclickListener(viewHolder.questionerImgIv, questionItem.account);
            }
        }

        // A blank account means the questioner cannot be opened, so the name gets plain styling;
        // otherwise it gets a pressable background and link color. The same account is set as the
        // click tag either way, and farwardInvestor ignores blank tags.
        if(DataUtils.isBlank(questionItem.account)){
            viewHolder.questionerNameTv.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.questionerNameTv.setTextColor(Color.BLACK);
        } else {
            viewHolder.questionerNameTv.setBackgroundResource(R.drawable.text_selector);
            viewHolder.questionerNameTv.setTextColor(Color.parseColor("#ff333399"));
        }
        setOnclickListener(viewHolder.questionerNameTv, questionItem.account);

        // Only the nested question copy shows this second name view, in a different link color
        // from the top name.
        if (isReplyQuestion && viewHolder.quesNameInReply != null){
            viewHolder.quesNameInReply.setVisibility(View.VISIBLE);
            viewHolder.quesNameInReply.setText(questionItem.questioner);
            if(DataUtils.isBlank(questionItem.account)){
                viewHolder.quesNameInReply.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.quesNameInReply.setTextColor(Color.BLACK);
            } else {
                viewHolder.quesNameInReply.setBackgroundResource(R.drawable.text_selector);
                viewHolder.quesNameInReply.setTextColor(Color.parseColor("#ff3c96d2"));
            }
            setOnclickListener(viewHolder.quesNameInReply, questionItem.account);
        }

        // The styling is applied again after the visibility and text are set, so the final state
        // of questionerNameTv matches the account check above.
        viewHolder.questionerNameTv.setVisibility(isReplyQuestion ? View.GONE : View.VISIBLE);
        viewHolder.questionerNameTv.setText(questionItem.questioner);
        if(DataUtils.isBlank(questionItem.account)){
            viewHolder.questionerNameTv.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.questionerNameTv.setTextColor(Color.BLACK);
        } else {
            viewHolder.questionerNameTv.setBackgroundResource(R.drawable.text_selector);
            viewHolder.questionerNameTv.setTextColor(Color.parseColor("#ff333399"));
        }
        setOnclickListener(viewHolder.questionerNameTv, questionItem.account);
        // The company label carries the stock code as its tag, so tapping it opens that company's
        // page through the shared listener.
        setOnclickListener(viewHolder.replierNameCodeTv, questionItem.stockCode);
        viewHolder.replierNameCodeTv.setText(questionItem.shortName + "(" + questionItem.stockCode + ")");
        // questionContent is preferred; content is the fallback and a null in both shows an empty
        // string. Both are trimmed.
        if (questionItem.questionContent != null) {
            viewHolder.questionContentTv.setText(questionItem.questionContent.trim());
        } else{
            viewHolder.questionContentTv.setText(questionItem.content == null ? "" : questionItem.content.trim());
        }

        // questionTime is preferred over questionDate when both exist.
        viewHolder.questionTimeTv.setText(TimeUtil.getTimeString(questionItem.questionTime != null ? questionItem.questionTime : questionItem.questionDate));
        // questionPort is passed as text, so the String overload of getBefromStrResId parses it.
        viewHolder.questionPortTv.setText(getBefromStrResId(questionItem.questionPort));
    }

    /**
     * A reply counts as removed when its replyId differs from the first entry of the list in use,
     * so the list's first element is the current reply and every later one is shown greyed out.
     * The list used is apiReplies when non-null, otherwise replies, and it must not be empty
     * because get(0) is called.
     */
    private static void showReplyInfo(QuestionViewHolder viewHolder, QuestionItem questionItem,
                                      ApiReply reply, String logoAddress) {
        boolean isCanceledRly;
        if (questionItem.apiReplies != null) {
            isCanceledRly = questionItem.apiReplies.get(0).replyId != reply.replyId;
        } else  {
            isCanceledRly = questionItem.replies.get(0).replyId != reply.replyId;
        }
        if (isCanceledRly) {
            // 已删除回复
            viewHolder.replierImgIv.setVisibility(View.INVISIBLE);
            viewHolder.replierNameCodeTv.setVisibility(View.GONE);

            viewHolder.replierNameCodeTv.setText(questionItem.shortName + "(" + questionItem.stockCode + ")");
            viewHolder.questionerNameTv.setText(questionItem.questioner);

            viewHolder.replyStatusTv.setBackgroundResource(R.drawable.msg_canceled);
            viewHolder.replyStatusTv.setVisibility(View.VISIBLE);
            // answerTv may be absent from a holder, hence the null check before coloring it.
            if (viewHolder.answerTv != null) {
                viewHolder.answerTv.setTextColor(canceledTextColor);
            }

            viewHolder.questionerNameTv.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.questionerNameTv.setTextColor(canceledTextColor);

            viewHolder.replyContentTv.setTextColor(canceledTextColor);
            viewHolder.replierNameCodeTv.setTextColor(canceledTextColor);
        } else {
            viewHolder.replyStatusTv.setVisibility(View.VISIBLE);
            viewHolder.replyStatusTv.setBackgroundResource(R.drawable.msg_updated);
            // 使用公司的logo
            if (!TextUtils.isEmpty(questionItem.companyLogo)) {
                ImageUtil.loadImageByVolley(viewHolder.replierImgIv, logoAddress + questionItem.companyLogo, 0, 0);
            } else if (!TextUtils.isEmpty(questionItem.logoPath)){
                ImageUtil.loadImageByVolley(viewHolder.replierImgIv, logoAddress + questionItem.logoPath, 0, 0);
            }
            setOnclickListener(viewHolder.replierImgIv, questionItem.stockCode);
            viewHolder.replierNameCodeTv.setVisibility(View.VISIBLE);
            viewHolder.replierNameCodeTv.setText(questionItem.shortName + "(" + questionItem.stockCode + ")");
            setOnclickListener(viewHolder.replierNameCodeTv, questionItem.stockCode);
            viewHolder.questionerNameTv.setText(questionItem.questioner);

            // Link color and pressable background are applied only when there is an account to
            // open.
            viewHolder.questionerNameTv.setTextColor(DataUtils.isBlank(questionItem.account) ? Color.BLACK
                    : Color.parseColor("#ff3c96d2"));
            if (!DataUtils.isBlank(questionItem.account)){
                viewHolder.questionerNameTv.setBackgroundResource(R.drawable.text_selector);
            } else {
                viewHolder.questionerNameTv.setBackgroundColor(Color.TRANSPARENT);
            }

            setOnclickListener(viewHolder.questionerNameTv, questionItem.account);
        }

        // replyContent is preferred over content; the fallback is trimmed without a null check, so
        // one of the two must be non-null.
        viewHolder.replyContentTv.setText(reply.replyContent != null ? reply.replyContent.trim() : reply.content.trim());
        viewHolder.replyTimeTv.setText(TimeUtil.getTimeString(reply.replyTime));
        // A missing port hides the source label instead of defaulting it.
        if (reply.replyPort != null) {
            viewHolder.replyPortTv.setText(getBefromStrResId(reply.replyPort));
        } else {
            viewHolder.replyPortTv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a whole question thread: the current reply goes into viewHolder, each earlier reply
     * gets a new reply view appended to rootView, and finally a styled copy of the question is
     * appended below them. Each call only appends children to rootView; nothing here removes the
     * ones added by an earlier call.
     */
    public static void showReplyItem(LinearLayout rootView, LayoutInflater inflater, QuestionViewHolder viewHolder, QuestionItem questionItem,
                                     String webAddress, boolean isMyQuestion) {
        ArrayList<ApiReply> replies;
        if (questionItem.apiReplies != null) {
            replies = questionItem.apiReplies;
        } else {
            replies = questionItem.replies;
        }
        // A null list leaves the row untouched; a non-null one must have at least one entry.
        if (replies != null) {
            showReplyInfo(viewHolder, questionItem, replies.get(0), webAddress);
            // With three replies, index 0 fills viewHolder and indices 1 and 2 become new views,
            // and only the view for index 2 hides its divider line.
            if (replies.size() > 1) {
                viewHolder.lineIv.setVisibility(View.VISIBLE);
                for (int i = 1, size = replies.size(); i < size; i++) {
                    ApiReply canceledReply = replies.get(i);
                    View v = AdapterUtil.newReplyViewItem(inflater);
                    rootView.addView(v, rootView.getChildCount());
                    AdapterUtil.showReplyInfo((QuestionViewHolder) v.getTag(), questionItem, canceledReply, webAddress);
                    if (i == size - 1) {
                        ((QuestionViewHolder)v.getTag()).lineIv.setVisibility(View.GONE);
                    }
                }

            } else {
                // With a single reply the status badge and divider are hidden, since there are no
                // removed replies to separate.
                viewHolder.replyStatusTv.setVisibility(View.GONE);
                viewHolder.lineIv.setVisibility(View.GONE);
            }

            // The question copy gets the question_item_margin padding on all sides and a framed
            // background on its inner layout, whose vertical padding both use the outer bottom
            // padding.
            View v = AdapterUtil.newQuestionViewItem(inflater);

            int padding = v.getResources().getDimensionPixelSize(R.dimen.question_item_margin);
            v.setPadding(padding, padding, padding, padding);
            View backgroudView = v.findViewById(R.id.question_of_reply_layout);
            backgroudView.setBackgroundResource(R.drawable.question_layout_bg);
            backgroudView.setPadding(v.getPaddingLeft(), v.getPaddingBottom(), v.getPaddingRight(), v.getPaddingBottom());
            rootView.addView(v, rootView.getChildCount());
            AdapterUtil.showQuestionInfo((QuestionViewHolder)v.getTag(), questionItem, webAddress, true, isMyQuestion);
            // The holder tag on the appended question view is cleared once it has been filled; the
            // child views keep their own click tags.
            v.setTag(null);
        }
    }

    /**
     * Shared by the current news entry and its removed versions; isCanceled greys the entry, hides
     * the logo and sets no click tags on the logo or name. The lowercase stockcode field wins when
     * non-empty, with stockCode as the fallback, and content must be non-null since it is trimmed.
     */
    private static void showComNewsInfo(ComNewsViewHolder viewHolder, CompanyNewsItem companyNewsItem,
                                        String logoAddress, String imgAddress, boolean isCanceled) {
        String stockCode;
        String showImagePath = null;
        String zoomImagePath = null;

        if (TextUtils.isEmpty(companyNewsItem.stockcode)) {
            stockCode = companyNewsItem.stockCode;
        } else {
            stockCode = companyNewsItem.stockcode;
        }
        viewHolder.companyNameTv.setText(companyNewsItem.shortName + "(" + stockCode + ")");
        viewHolder.newsContentTv.setText(companyNewsItem.content.trim());

        // imagePath is shown first and opens bigImagePath on tap. Failing that, miniImgPath is
        // shown and opens bigImagePath, or miniImgPath itself when bigImagePath is empty. With
        // neither, the image view is GONE.
        if (!TextUtils.isEmpty(companyNewsItem.imagePath)) {
            showImagePath = companyNewsItem.imagePath;
            zoomImagePath = companyNewsItem.bigImagePath;
        } else if (!TextUtils.isEmpty(companyNewsItem.miniImgPath)){
            showImagePath = companyNewsItem.miniImgPath;
            zoomImagePath = TextUtils.isEmpty(companyNewsItem.bigImagePath)
                    ? companyNewsItem.miniImgPath : companyNewsItem.bigImagePath;
        }
        if (showImagePath == null) {
            viewHolder.newsImageIv.setVisibility(View.GONE);
        } else {
            viewHolder.newsImageIv.setVisibility(View.VISIBLE);
            // The tap target gets the zoom path, not the shown path, as its tag, prefixed with the
            // same imgAddress; no_photo is passed to the loader alongside the URL.
            ImageUtil.loadImageByVolley(viewHolder.newsImageIv, imgAddress + showImagePath, 0, R.drawable.no_photo);
            setOnclickListener(viewHolder.newsImageIv, imgAddress + zoomImagePath);
        }

        if (isCanceled) {
            viewHolder.companyLogoIv.setVisibility(View.INVISIBLE);

            viewHolder.companyNameTv.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.companyNameTv.setTextColor(canceledTextColor);

            viewHolder.newsContentTv.setTextColor(canceledTextColor);
            viewHolder.statusTv.setBackgroundResource(R.drawable.msg_canceled);
        } else {
            // 更新的回复，使用公司的logo
            if (viewHolder.companyLogoIv != null) {
                // The logo is loaded only when present, but the click tag is set regardless so the
                // view still opens the company page.
                if (!TextUtils.isEmpty(companyNewsItem.companyLogo)) {
                    ImageUtil.loadImageByVolley(viewHolder.companyLogoIv,
                        logoAddress + companyNewsItem.companyLogo);
                }
                setOnclickListener(viewHolder.companyLogoIv, stockCode);
            }

            setOnclickListener(viewHolder.companyNameTv, stockCode);
        }
        viewHolder.newsTimeTv.setText(TimeUtil.getTimeString(companyNewsItem.createDate));
    }

    /**
     * Shows one news entry and appends a view for every entry in canceledCompanyVoice, which must
     * be non-null. When removed entries exist, the main entry gets the updated badge and a
     * divider, and only the last removed view hides its divider.
     */
    public static void showComNewsItem(LinearLayout rootView, Context context, ComNewsViewHolder viewHolder, CompanyNewsItem companyNewsItem,
                                       String logoAddress, String imgAddress) {
        showComNewsInfo(viewHolder, companyNewsItem, logoAddress, imgAddress, false);
        if (companyNewsItem.canceledCompanyVoice.size() > 0) {

            viewHolder.lineIv.setVisibility(View.VISIBLE);

            viewHolder.statusTv.setVisibility(View.VISIBLE);
            viewHolder.statusTv.setBackgroundResource(R.drawable.msg_updated);

            int i = 0;
            for (CompanyNewsItem canceledNewsItem : companyNewsItem.canceledCompanyVoice) {
                // Removed views get zero top padding so they sit directly under the previous
                // entry.
                View canceledView = newComNewsViewItem(LayoutInflater.from(context));
                canceledView.setPadding(canceledView.getPaddingLeft(), 0, canceledView.getPaddingRight(), canceledView.getPaddingBottom());
                rootView.addView(canceledView);
                showComNewsInfo((ComNewsViewHolder) canceledView.getTag(), canceledNewsItem, logoAddress, imgAddress, true);

                if (i == companyNewsItem.canceledCompanyVoice.size() - 1) {
                    ((ComNewsViewHolder) canceledView.getTag()).lineIv.setVisibility(View.GONE);
                }
                ++i;
            }
        } else {
            viewHolder.lineIv.setVisibility(View.GONE);
            viewHolder.statusTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a file row and picks its operation label from status. A file already present on disk
     * forces status 3 on the item itself, so it stays "open" even after the adapter rebuilds the
     * row. Size is shown as attachSize followed by "KB", e.g. 512 becomes "512KB".
     */
    public static void showIrmsItem(Context context, InvestorRelationItem investorRelationItem, IrmViewHolder viewHolder, String comLogoAddress, BaseAdapter adapter) {
        if (viewHolder.comLogoIv != null) {
            if (!TextUtils.isEmpty(investorRelationItem.logo)) {
                ImageUtil.loadImageByVolley(viewHolder.comLogoIv, comLogoAddress + investorRelationItem.logo);
            }
            setOnclickListener(viewHolder.comLogoIv, investorRelationItem.stockcode);
        }
        viewHolder.nameCodeTv.setText(investorRelationItem.shortName + "(" + investorRelationItem.stockcode + ")");

        setOnclickListener(viewHolder.nameCodeTv, investorRelationItem.stockcode);
        viewHolder.releaseDateTv.setText(investorRelationItem.releaseDate);
        viewHolder.fileNameTv.setText(investorRelationItem.title);
        viewHolder.fileSizeTv.setText(investorRelationItem.attachSize + "KB");

        // 检查文件是否已经下载好了
        File file = getFileFromUrl(EasyIRApplication.getInstance().
                getApplicationContext(), investorRelationItem.attachUrl, investorRelationItem.attachType);
        if (file.exists()) {
            investorRelationItem.status = 3;
        }
        // Status 0 offers a download with no progress shown; 3 offers open; 2 offers download
        // again with the last percent visible; every other value, such as 1 during a download,
        // offers cancel with the progress bar set to downloadedPercent.
        if (investorRelationItem.status == 0) {
            viewHolder.operationTv.setText(R.string.download);
            viewHolder.operationTv.setTextColor(irmDownloadTextColor);
            viewHolder.downloadPb.setVisibility(View.GONE);
            viewHolder.downloadRateTv.setVisibility(View.GONE);
            viewHolder.operationTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download_bg, 0, 0);
        } else if (investorRelationItem.status == 3) {
            viewHolder.operationTv.setText(R.string.open);
            viewHolder.operationTv.setTextColor(irmOpenTextColor);
            viewHolder.downloadPb.setVisibility(View.GONE);
            viewHolder.downloadRateTv.setVisibility(View.GONE);
            viewHolder.operationTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_open_bg, 0, 0);
        } else if (investorRelationItem.status == 2) {
            viewHolder.operationTv.setText(R.string.download);
            viewHolder.operationTv.setTextColor(irmDownloadTextColor);
            viewHolder.downloadPb.setVisibility(View.VISIBLE);
            viewHolder.downloadRateTv.setVisibility(View.VISIBLE);
            viewHolder.downloadRateTv.setText(investorRelationItem.downloadedPercent + "%");
            viewHolder.operationTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download_bg, 0, 0);
        } else {
            viewHolder.operationTv.setText(R.string.cancel);
            viewHolder.operationTv.setTextColor(irmCancelTextColor);
            viewHolder.downloadPb.setVisibility(View.VISIBLE);
            viewHolder.downloadPb.setProgress(investorRelationItem.downloadedPercent);
            viewHolder.downloadRateTv.setVisibility(View.VISIBLE);
            viewHolder.downloadRateTv.setText(investorRelationItem.downloadedPercent + "%");
            viewHolder.operationTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_stop_bg, 0, 0);
        }
        // attachType must be non-null since it is lowercased; an extension missing from the map
        // leaves the icon view unchanged.
        Integer iconResId = attachTypeIconMap.get(investorRelationItem.attachType.toLowerCase());
        if (iconResId != null) {
            viewHolder.attach_type.setImageResource(iconResId);
        }
    }

    /**
     * Maps a posting source code to a label: 0 is iPhone, 1 web, 9 Android, and any other value
     * falls back to web.
     */
    public static int getBefromStrResId(int port) {
        int strResId = R.string.befrom_web;
        switch (port) {
            case 0:
                strResId = R.string.befrom_iphone;
                break;
            case 1:
                strResId = R.string.befrom_web;
                break;
            case 9:
                strResId = R.string.befrom_android;
                break;
            default:
                break;
        }
        return strResId;
    }

    /**
     * Only a non-empty all-digit string is parsed; null, empty or text such as "abc" becomes port
     * 1, the web label. A digit string too long for an int makes parseInt throw
     * NumberFormatException.
     */
    private static int getBefromStrResId(String portStr) {
        int port = 1;
        if (!TextUtils.isEmpty(portStr) && TextUtils.isDigitsOnly(portStr)) {
            port = Integer.parseInt(portStr);
        }
        return getBefromStrResId(port);
    }

    /**
     * Returns 0 for an unknown status, which callers pass to setBackgroundResource.
     */
    private static int getStatusResId(int status) {
        int drawableResId = 0;
        switch(status) {
            case 0:
                drawableResId = R.drawable.msg_unchecked;
                break;
            case 1:
                drawableResId = R.drawable.msg_pass;
                break;
            case 2:
                drawableResId = R.drawable.msg_no_pass;
                break;
            default:
                break;
        }

        return drawableResId;
    }
    /**
     * The tag holds the string the shared listener acts on; it is set on child views only, so the
     * row root keeps its holder tag.
     */
    private static void setOnclickListener(View view, String tag) {
        view.setTag(tag);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Opens the investor page for the account in the tag and does nothing for a blank tag.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing investor screen to the front instead of stacking
     * a new one above it.
     */
    private static void farwardInvestor(View v) {
        if (!DataUtils.isBlank((String) v.getTag())) {
            Intent investorintent  = new Intent(v.getContext(), InvestorModuleActivity.class);
            investorintent.putExtra("account", (String) v.getTag());
            investorintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            v.getContext().startActivity(investorintent);
        }
    }

    /**
     * One listener for every clickable view set up here; it dispatches on view id and reads the
     * target from the view's tag.
     */
    private static View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When the row lives in one of these three list screens, any tap just opens that
            // activity's options menu and no page is opened.
            if (v.getContext() instanceof InvestorRelationActivity) {
                InvestorRelationActivity activity = (InvestorRelationActivity) v.getContext();
                activity.openOptionsMenu();
            } else if (v.getContext() instanceof LatestQuestionsActivity) {
                LatestQuestionsActivity activity = (LatestQuestionsActivity) v.getContext();
                activity.openOptionsMenu();
            } else if (v.getContext() instanceof CompanyNewsActivity) {
                CompanyNewsActivity activity = (CompanyNewsActivity) v.getContext();
                activity.openOptionsMenu();
            } else {
                // Company logo and name ids open the company page by stock code; questioner ids go
                // through farwardInvestor; the news image opens the zoom screen with its URL.
                switch (v.getId()) {
                    case R.id.irm_comlogo_iv:
                    case R.id.company_namecode_tv:
                    case R.id.company_logo_iv:
                    case R.id.company_name_tv:
                    case R.id.repliername_tv:
                    case R.id.replierimg_iv:
                        Intent intent = new Intent(v.getContext(), CompanyModuleActivity.class);
                        intent.putExtra("stockcode", (String) v.getTag());
                        v.getContext().startActivity(intent);
                        break;
                    case R.id.questionerimg_iv:
                        farwardInvestor(v);
                        break;
                    case R.id.questionername_tv:
                        farwardInvestor(v);
                        break;
                    case R.id.news_image_iv:
                        Intent zoomIntent = new Intent(v.getContext(), ZoomImgActivity.class);
                        zoomIntent.putExtra("url", (String)v.getTag());
                        v.getContext().startActivity(zoomIntent);
                        break;
                    case R.id.reply_com_tv:
                        Intent i = new Intent(v.getContext(), CompanyModuleActivity.class);
                        i.putExtra("stockcode", (String)v.getTag());
                        v.getContext().startActivity(i);
                        break;
                    // This case reaches default right after, which only breaks, so the outcome is
                    // the same as a break.
                    case R.id.questname_tv:
                        farwardInvestor(v);
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Derives the local download path for an attachment: the URL is lowercased, cut just after the
     * first ".ext" of the given suffix, and the part after the last separator becomes the file
     * name. For "files/Report.PDF?v=2" with suffix "pdf" the name is "report.pdf". If the suffix
     * does not occur, indexOf gives -1 and only the first s.length()-1 characters are kept.
     */
    public static String getFilePathFromUrl(Context context, String url, String suffixName) {
        String s = "." + suffixName.toLowerCase();
        String newUrl = url.toLowerCase();
        newUrl = newUrl.substring(0, newUrl.indexOf(s) + s.length());
        File f = FileUtil.getDownloadFile(context,
                newUrl.substring(newUrl.lastIndexOf(File.separatorChar) + 1));
        return f.getPath();
    }

    /**
     * Same derivation as getFilePathFromUrl but returns the File, used for existence checks; both
     * must stay in step so checks and downloads agree on the name.
     */
    public static File getFileFromUrl(Context context, String url, String suffixName) {
        String s = "." + suffixName.toLowerCase();
        String newUrl = url.toLowerCase();
        newUrl = newUrl.substring(0, newUrl.indexOf(s) + s.length());
        return FileUtil.getDownloadFile(context,
                newUrl.substring(newUrl.lastIndexOf(File.separatorChar) + 1));
    }

    /**
     * Handles a tap on a file row's operation label. An existing file is opened with an intent
     * from IntentUtil, and a toast reports when no app can handle it. Otherwise status 0 or 2
     * starts a download through the confirmation dialog, and status 1 cancels the running task. A
     * null item does nothing.
     */
    public static void handleIrmOperationOnclick(View v, InvestorRelationItem irmInfo,
                                                 BaseAdapter adapter) {

        if (irmInfo != null) {
            File file = getFileFromUrl(EasyIRApplication.getInstance().
                    getApplicationContext(), irmInfo.attachUrl, irmInfo.attachType);
            if (file.exists()) {
                try {
                    v.getContext().startActivity(IntentUtil.getFileIntent(file.getPath()));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.not_found_to_exec), Toast.LENGTH_LONG).show();
                }
            } else {
                int status =  irmInfo.status;
                if (status == 0) {
                    showDlAlertDialog(v.getContext(), irmInfo, adapter);
                } else if (status == 1) {
                    // 修改状态。因为下载是异步的，所以这里的修改其实是不完全准确的
                    irmInfo.status = 2;
                    // The row is refreshed before the task is cancelled, so the label changes even
                    // when no task is registered for this URL.
                    adapter.notifyDataSetChanged();
                    DownloadTask task = DownloadTaskManager.getTask(irmInfo.attachUrl);
                    if (task != null) {
                        task.setCanceled(true);
                    }
                } else if (status == 2) {
                    showDlAlertDialog(v.getContext(), irmInfo, adapter);
                }
            }
        }
    }

    /**
     * Asks for confirmation before downloading unless the stored preference says not to. Confirm
     * starts the download; cancel only dismisses. The View listener passed to MyDialog stores the
     * do-not-ask flag, which later calls read to skip straight to the download.
     */
    private  static void showDlAlertDialog(Context mContext, final InvestorRelationItem irmInfo, final BaseAdapter adapter) {
        boolean donotShowDialog = PreferenceUtils.getPrefBoolean(mContext, "dl_irmfile_remember", "donot_tip", false);
        if (!donotShowDialog) {
            final Context finalContext = mContext;
            MyDialog.showAlertDialog(mContext, mContext.getString(R.string.prompt), mContext.getString(R.string.dl_irmfile_tips),
                    mContext.getString(R.string.cancel), mContext.getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onDownloadBtnClick(irmInfo, adapter);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.setPrefBoolean(finalContext, "dl_irmfile_remember", "donot_tip", true);
                        }
                    });
        } else {
            onDownloadBtnClick(irmInfo, adapter);
        }
    }

    /**
     * Marks the item as downloading and starts a DownloadTask that saves to the derived path. The
     * adapter doubles as the task's callback, so it must implement DownloadTask.IDownloadCallback
     * or the cast throws ClassCastException. Registering with DownloadTaskManager lets the cancel
     * path find the task by URL.
     */
    private static void onDownloadBtnClick(InvestorRelationItem irmItem, BaseAdapter adapter) {
        // 记录状态，发一条通知
        irmItem.status = 1;
        adapter.notifyDataSetChanged();
        String savePath = getFilePathFromUrl(EasyIRApplication.getInstance(). getApplicationContext(),
                irmItem.attachUrl, irmItem.attachType);
        DownloadTask task = new DownloadTask(EasyIRApplication.getInstance(), (DownloadTask.IDownloadCallback)adapter, savePath, irmItem.attachUrl);
        task.execute(new String (irmItem.attachUrl));
        DownloadTaskManager.enqueue(task);
    }

    /**
     * Download callback: success sets status 3 and failure sets 2 with an optional toast of
     * errorMsg, then the row is refreshed. The task is removed from the manager by URL even when
     * irmInfo is null.
     */
    public static void onIrmFileDownloadFinish(boolean result,
                                               String url,
                                               InvestorRelationItem irmInfo,
                                               BaseAdapter adapter,
                                               String errorMsg) {
        if (irmInfo != null) {
            if (result) {
                irmInfo.status = 3;
            } else {
                irmInfo.status = 2;
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(EasyIRApplication.getInstance().getApplicationContext(),
                            errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            adapter.notifyDataSetChanged();
        }

        DownloadTaskManager.removeFromTask(EasyIRApplication.getInstance(),url);
    }

    /**
     * Progress callback: stores the percent on the item and refreshes the whole adapter on each
     * update so showIrmsItem redraws the bar; a null item is ignored.
     */
    public static void onIrmFileProgressUpdate(int value,
                                               String url,
                                               InvestorRelationItem irmInfo,
                                               BaseAdapter adapter) {
        if (irmInfo != null) {
            irmInfo.downloadedPercent = value;
            adapter.notifyDataSetChanged();
        }
    }
}
