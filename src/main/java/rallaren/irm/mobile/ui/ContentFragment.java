/*
 * Shows one item in detail: a question, an answered question, or a company announcement passed in
 * the fragment arguments. It also lets the user praise, share and favorite that item. initData
 * works out the item kind from the argument's class, initViews inflates the matching rows, and
 * onResume fetches the latest counters and flags. parseNetworkResponse stores the reply in
 * question or companyNew and redraws the praise and favorite buttons from it. Click handling in
 * myOnClick opens related screens or sends praise and favorite requests, and each successful
 * request triggers a refetch; a completed share bumps the share count and reports it.
 * QUESTION_TYPE, the two item fields and the two reply fields are the state every step reads.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.ApiReply;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.CompanyNew;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.Question;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;

import com.android.volley.toolbox.NetworkImageView;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：内容详情<br>
 * 类名：ContentFragment<br>
 */
public class ContentFragment extends BaseFragment {
	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private String TAG = "ContentFragment";
	/**
	 * Container into which initContent appends the inflated rows in display order.
	 */
	private LinearLayout fragment_content;//动态填充内存
	/**
	 * Bar holding the praise, share and favorite controls; initContent makes it visible for
	 * answered questions and company items only.
	 */
	LinearLayout shareMainLayout;//整体有分享的布局
	private RelativeLayout praiseLayout;//赞
	private TextView praiseTv,praiseNoTv;  //赞tv，赞数tv
	private RelativeLayout shareLayout;//分享
	private TextView shareNoTv; //分享数tv
	private RelativeLayout collectLayout;//收藏
	private TextView collectNoTv; //收藏数tv
	private TextView collectTv; //收藏tv
	/**
	 * Set only in initData. It stays -1 for a company item, and every branch here treats any value
	 * other than TYPE_REPLY or TYPE_QUESTION as company content.
	 */
	private int QUESTION_TYPE = -1;//内容类型（TYPE_QUESTION，TYPE_REPLY，-1为公司动态）
	private static final int TYPE_QUESTION = 0;//是否是提问问题
	private static final int TYPE_REPLY = 1;//是否是回答
	/**
	 * Passed as the type argument to doRequestIsPraise and doRequestIsCollect. Those methods test
	 * for type 1, so 2 selects their company branch, while TYPE_REPLY (1) selects the question
	 * branch.
	 */
	private static final int TYPE_COMPANYVOICE = 2;//是否是公司动态
	private QuestionItem questionItem;//问答列表问答实体类
	private CompanyNewsItem companyNewsItem;//公司动态实体类
	/**
	 * Prefix joined in front of imagePath and bigImagePath to build image URLs; only the String
	 * overload of newInstance supplies it.
	 */
	private String imgAddress;
	/**
	 * Page marker from the int overload of newInstance, or -1 when absent; only onDestroyView
	 * reads it.
	 */
	private int page_type = -1;
	/**
	 * Last successful company reply. setPraiseBtn and setCollectBtn give it precedence, and the
	 * company favorite request reads its groupId.
	 */
	private CompanyNew companyNew;
	/**
	 * Last successful question reply; once it is non-null, the praise and favorite clicks are sent
	 * as question requests.
	 */
	private Question question;
	/**
	 * Both the question fetch and the company fetch use this code; parseNetworkResponse tells
	 * their replies apart by the response class.
	 */
	private static final int REQUEST_TYPE_CONTENT = 0; //联网类型：获得内容详情
	private static final int REQUEST_TYPE_PRAISE = 1; //联网类型：点赞
	/**
	 * Used by requestIncreaseShareNum. A 200 reply matches none of the toast branches in
	 * parseNetworkResponse and just triggers the refetch.
	 */
	private static final int REQUEST_TYPE_SHARE = 2;
	private static final int REQUEST_TYPE_ADD_COLLECT = 3;  //联网类型：添加收藏
	private static final int REQUEST_TYPE_REMOVE_COLLECT = 4;  //联网类型：移除收藏
	/**
	 * Title truncation limit. For example, a 20-character question becomes its first 15 characters
	 * plus "...".
	 */
	private static final int SHARE_TITLE_MAX_LENGTH = 15;//分享出去的分享标题长度限制
	/**
	 * Content limit. Longer text is cut to 115 characters plus "...", and shorter text gets a "."
	 * appended.
	 */
	private static final int SHARE_CONTENT_MAX_LENGTH = 115;//分享出去的分享内容长度限制
	
	/**
	 * 静态构造函数
	 * @param mObj 内容实体类
	 */
	static ContentFragment newInstance(Object mObj) {
		// The item must implement Parcelable; the cast throws ClassCastException otherwise.
		// initData reads it back from the "Object" key.
		ContentFragment f = new ContentFragment();

		Bundle b = new Bundle();
		b.putParcelable("Object", (Parcelable) mObj);
		f.setArguments(b);
		return f;
	}
	/**
	 * 静态构造函数
	 * @param mObj 内容实体类
	 * @param page 该页面的标识
	 */
	static ContentFragment newInstance(Object mObj,int page) {

		// Same as the one-argument factory, but also stores the page marker later read into
		// page_type.
		ContentFragment f = new ContentFragment();

		Bundle b = new Bundle();
		b.putParcelable("Object", (Parcelable) mObj);
		b.putInt("page", page);
		f.setArguments(b);
		return f;
	}
	/**
	 * 静态构造函数，公司动态用
	 * @param mObj 公司动态实体类
	 * @param pitureAndress 图片地址
	 */
	static ContentFragment newInstance(Object mObj,String pitureAndress) {

		// The picture address is only read back when the item is a CompanyNewsItem.
		ContentFragment f = new ContentFragment();
		Bundle b = new Bundle();
		b.putParcelable("Object", (Parcelable) mObj);
		b.putString("picAddress", pitureAndress);
		f.setArguments(b);
		return f;
	}
	/**
	 * 根据参数判断内容详情类型
	 */
	private void initData(){
		// Precondition: the fragment was built by a newInstance factory, because getArguments() is
		// dereferenced directly.
		if (!getArguments().isEmpty()) {
				Parcelable obj = getArguments().getParcelable("Object");
				// The kind is decided by runtime class. An object of neither class leaves both
				// item fields null and QUESTION_TYPE at -1.
				if (obj instanceof QuestionItem) {//问答布局
					questionItem = (QuestionItem) obj;
					if (getArguments().containsKey("page")) {//如果包含该页面标识
						page_type = getArguments().getInt("page");
					}
					// Either reply list counts. For example, an empty apiReplies with one entry in
					// replies still gives TYPE_REPLY.
					if ((questionItem.apiReplies != null && !questionItem.apiReplies.isEmpty()) 
							|| (questionItem.replies != null && !questionItem.replies.isEmpty())){//有回复
						QUESTION_TYPE = TYPE_REPLY;// 是回答
					} else {
						QUESTION_TYPE = TYPE_QUESTION;// 是提问问题
					}
				}
				else if(obj instanceof CompanyNewsItem){//公司动态
					imgAddress = getArguments().getString("picAddress");
					companyNewsItem = (CompanyNewsItem) obj;
				}
		}
	}
	
	/**
	 * initData runs before the base view creation, so QUESTION_TYPE and the items are set before
	 * any later callback reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreateView()");
		initData();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initLayout() {
		// Layout resource is handed over through the inherited layoutId field rather than inflated
		// here.
		layoutId = R.layout.fragment_content;
	}

	@Override
	public void initViews(View view) {
		// Both containers are looked up before initContent, which fills fragment_content and
		// toggles shareMainLayout.
		fragment_content = (LinearLayout) view.findViewById(R.id.fragment_content);
		shareMainLayout = (LinearLayout) view.findViewById(R.id.share_main_layout);
		initShareViews(view);
		initContent();
	}
	/**
	 * 生成内容布局
	 */
	private void initContent() {
		// Answered layout, top to bottom: the current reply, then each older reply greyed out,
		// then the original question.
		if(QUESTION_TYPE == TYPE_REPLY) {//回答
			mParent.initTitleBar(R.drawable.back_bg, R.string.reply_content,
					R.drawable.publish_btn_selector);
			
			View v0 = mInflater.inflate(R.layout.content_reply, null);
			replyComTv = (TextView) v0.findViewById(R.id.reply_com_tv);
			replyStatusTv = (TextView) v0.findViewById(R.id.replystatus_tv);
			questionerNameTv = (TextView) v0.findViewById(R.id.questionername_tv);
			replyContentTv = (TextView) v0.findViewById(R.id.replycontent_tv);
			replyTimeTv = (TextView) v0.findViewById(R.id.replytime_tv);
			replyPortTv = (TextView) v0.findViewById(R.id.replyport_tv);
			fragment_content.addView(v0);//第一个回答
			
			// The first reply comes from apiReplies when that list is non-empty, otherwise from
			// replies.
			ApiReply apiReply = questionItem.apiReplies != null && !questionItem.apiReplies.isEmpty() ? questionItem.apiReplies.get(0) : questionItem.replies.get(0);
			// String.valueOf turns a null short name into the text "null" rather than throwing.
			replyComTv.setText(new StringBuilder(String.valueOf(questionItem.shortName)).append("(").append(questionItem.stockCode).append(")").toString());
			// The stock code is stored as the view tag, and myOnClick passes it on to the company
			// page.
			setOnclickListener(replyComTv, questionItem.stockCode);
			questionerNameTv.setText(questionItem.questioner);
			// A blank account leaves the name black and not clickable; otherwise the name is
			// link-colored and opens the investor page.
			if (DataUtils.isBlank(questionItem.account)) {
				questionerNameTv.setTextColor(Color.BLACK);
			} else {
				questionerNameTv.setTextColor(Color.parseColor("#ff3c96d2"));
				setOnclickListener(questionerNameTv, questionItem.account);
			}
			// The first row is marked with the current-status badge.
			replyStatusTv.setBackgroundResource(R.drawable.msg_updated);//已生效
			// Prefers replyContent and falls back to content; the chosen field must be non-null
			// because it is trimmed.
			replyContentTv.setText(apiReply.replyContent != null ? apiReply.replyContent.trim() : apiReply.content.trim());
			replyTimeTv.setText(TimeUtil.getTimeString(apiReply.replyTime));
			// An empty port leaves the layout's default text in place.
			if (!TextUtils.isEmpty(apiReply.replyPort)) {
				replyPortTv.setText(getBefromResId(apiReply.replyPort));
			}

			ArrayList<ApiReply> apiReplyList = questionItem.apiReplies != null ? questionItem.apiReplies : questionItem.replies;
			// Each reply after index 0 gets its own greyed row with the canceled badge. For
			// example, three replies produce rows for indexes 1 and 2 under the first.
			if (apiReplyList.size() > 1) {
				int count = apiReplyList.size();
				int startIndex = 1;
				for (int i = startIndex; i < count; i++) {
					ApiReply reply = apiReplyList.get(i);
					// The status badge on the first row is shown only when older replies exist;
					// with one reply it is hidden in the else branch.
					replyStatusTv.setVisibility(View.VISIBLE);
					View v1 = mInflater.inflate(R.layout.content_reply, null);
					// Adding at getChildCount() appends, which keeps the replies in list order.
					fragment_content.addView(v1, fragment_content.getChildCount());
					((TextView) v1.findViewById(R.id.replystatus_tv)).setBackgroundResource(R.drawable.msg_canceled);//已撤销
					((TextView) v1.findViewById(R.id.questionername_tv)).setText(questionItem.questioner);
					((TextView) v1.findViewById(R.id.replycontent_tv)).setText(reply.replyContent != null ? reply.replyContent.trim() : reply.content.trim());
					((TextView) v1.findViewById(R.id.ask_tv)).setTextColor(Color.parseColor("#ff999999"));//回复更改样式
					((TextView) v1.findViewById(R.id.questionername_tv)).setTextColor(Color.parseColor("#ff999999"));//回复更改样式
					((TextView) v1.findViewById(R.id.replycontent_tv)).setTextColor(Color.parseColor("#ff999999"));//回复更改样式
					((TextView) v1.findViewById(R.id.replytime_tv)).setText(TimeUtil.getTimeString(reply.replyTime));
					if (!TextUtils.isEmpty(reply.replyPort)) {
						((TextView) v1.findViewById(R.id.replyport_tv)).setText(getBefromResId(reply.replyPort));
					}
				}
			} else {
				replyStatusTv.setVisibility(View.GONE);
			}
			// The question block is added after all reply rows, so it sits at the bottom.
			View v2 = mInflater.inflate(R.layout.content_question, null);
			View questionLayout = v2.findViewById(R.id.question_layout);
			questionLayout.setBackgroundResource(R.drawable.question_layout_bg);
			fragment_content.addView(v2, fragment_content.getChildCount());
			TextView quesNameTv = (TextView) v2.findViewById(R.id.questionername_tv);
			quesNameTv.setText(questionItem.questioner);
			if (DataUtils.isBlank(questionItem.account)) {
				quesNameTv.setTextColor(Color.BLACK);
			} else {
				quesNameTv.setTextColor(Color.parseColor("#ff3c96d2"));
				setOnclickListener(quesNameTv, questionItem.account);
			}
			
			TextView replierNameCodeTv = (TextView) v2.findViewById(R.id.repliername_tv);
			replierNameCodeTv.setText(new StringBuilder(String.valueOf(questionItem.shortName)).append("(").append(questionItem.stockCode).append(")").toString());
			setOnclickListener(replierNameCodeTv, questionItem.stockCode);
			((TextView) v2.findViewById(R.id.questioncontent_tv)).setText(questionItem.questionContent != null 
					? questionItem.questionContent : questionItem.content);
			((TextView) v2.findViewById(R.id.questiontime_tv)).setText(TimeUtil.getTimeString(questionItem.questionTime != null 
					? questionItem.questionTime : questionItem.questionDate));
			((TextView) v2.findViewById(R.id.questionport_tv)).setText(DataUtils.getBefromStrResId(questionItem.questionPort));			
			// The share bar is revealed only here and in the company branch, so a plain question
			// keeps the layout's default visibility.
			shareMainLayout.setVisibility(View.VISIBLE);
		} else if (QUESTION_TYPE == TYPE_QUESTION) {// 问题
			mParent.initTitleBar(R.drawable.back_bg, R.string.question_content,
					R.drawable.publish_btn_selector);
			
			View v = mInflater.inflate(R.layout.content_question, null);
			questionerNameTv = (TextView) v.findViewById(R.id.questionername_tv);
			TextView replierNameCodeTv = (TextView)  v.findViewById(R.id.repliername_tv);
			questionContentTv = (TextView)  v.findViewById(R.id.questioncontent_tv);
			questionTimeTv = (TextView)  v.findViewById(R.id.questiontime_tv);
			questionPortTv = (TextView) v.findViewById(R.id.questionport_tv);
			questionStatusTv = (TextView) v.findViewById(R.id.questionportstatus_tv);
			fragment_content.addView(v);
			questionerNameTv.setText(questionItem.questioner);
			if (DataUtils.isBlank(questionItem.account)) {
				questionerNameTv.setTextColor(Color.BLACK);
			} else {
				questionerNameTv.setTextColor(Color.parseColor("#ff3c96d2"));
				setOnclickListener(questionerNameTv, questionItem.account);
			}
			
			// Prefers questionContent and falls back to content, trimming whichever is used.
			questionContentTv.setText(questionItem.questionContent != null ? questionItem.questionContent.trim() : questionItem.content.trim());
			questionTimeTv.setText(TimeUtil.getTimeString(questionItem.questionTime != null ? questionItem.questionTime : questionItem.questionDate));
			questionPortTv.setText(DataUtils.getBefromStrResId(questionItem.questionPort));
			replierNameCodeTv.setText(new StringBuilder(String.valueOf(questionItem.shortName)).append("(").append(questionItem.stockCode).append(")").toString());
			setOnclickListener(replierNameCodeTv, questionItem.stockCode);
		} else { //公司页面公司动态
			mParent.initTitleBar(R.drawable.back_bg, R.string.company_content,
					R.drawable.publish_btn_selector);
			
			View v = mInflater.inflate(R.layout.content_companynews, null);
			String stockCode;
			// Either spelling of the field may carry the code, so the lowercase one is tried
			// first.
			if(TextUtils.isEmpty(companyNewsItem.stockcode)){
				stockCode = companyNewsItem.stockCode;
			}else{
				stockCode = companyNewsItem.stockcode;
			}
			companyNameTv= (TextView) v.findViewById(R.id.company_name_tv);
			companyNameTv.setText(new StringBuilder(String.valueOf(companyNewsItem.shortName)).append("(")
					.append(stockCode).append(")").toString());
			setOnclickListener(companyNameTv, stockCode);
			newsContentTv= (TextView) v.findViewById(R.id.news_content_tv);
			newsContentTv.setText(companyNewsItem.content);
			newsImageIv= (NetworkImageView) v.findViewById(R.id.news_image_iv);
			// With no image path, the image view is hidden. Otherwise the thumbnail loads through
			// Volley and a tap opens the large image URL.
			if(TextUtils.isEmpty(companyNewsItem.imagePath)){//没有图片
				newsImageIv.setVisibility(View.GONE);
			}else{
				newsImageIv.setVisibility(View.VISIBLE);
				ImageUtil.loadImageByVolley(newsImageIv, imgAddress + companyNewsItem.imagePath, 0, R.drawable.no_photo);
				setOnclickListener(newsImageIv, imgAddress + companyNewsItem.bigImagePath);
			}
			statusTv= (TextView) v.findViewById(R.id.status_tv);
			// Hidden until canceled entries are found below.
			statusTv.setVisibility(View.GONE);
			newsTimeTv= (TextView) v.findViewById(R.id.news_time_tv);
			newsTimeTv.setText(TimeUtil.getTimeString(companyNewsItem.createDate));
			fragment_content.addView(v);
			// canceledCompanyVoice must be non-null. Each canceled entry becomes an extra greyed
			// row under the current one.
			if(companyNewsItem.canceledCompanyVoice.size() > 0){//有撤销的
				statusTv.setVisibility(View.VISIBLE);//已撤销的标志
				statusTv.setBackgroundResource(R.drawable.msg_updated);//显示对应图片
				// The shared view fields are reassigned on every pass, so afterwards they point at
				// the last canceled row. The share handler reads newsImageIv from there.
				for(CompanyNewsItem item:companyNewsItem.canceledCompanyVoice){
					String code ;
					if(TextUtils.isEmpty(item.stockcode)){
						code = item.stockCode;
					}else{
						code = item.stockcode;
					}
					View v1 = mInflater.inflate(R.layout.content_companynews, null);
					companyNameTv= (TextView) v1.findViewById(R.id.company_name_tv);
					companyNameTv.setText(new StringBuilder(String.valueOf(item.shortName)).append("(").append(
							code).append(")").toString());
					statusTv= (TextView) v1.findViewById(R.id.status_tv);
					newsContentTv = (TextView) v1.findViewById(R.id.news_content_tv);
					newsImageIv= (NetworkImageView) v1.findViewById(R.id.news_image_iv);
					if(TextUtils.isEmpty(item.imagePath)){//没有图片
						newsImageIv.setVisibility(View.GONE);
					}else{//有图片
						newsImageIv.setVisibility(View.VISIBLE);
						ImageUtil.loadImageByVolley(newsImageIv, imgAddress + item.imagePath, 0, R.drawable.no_photo);
						setOnclickListener(newsImageIv, imgAddress + item.bigImagePath);
					}
					newsTimeTv = (TextView) v1.findViewById(R.id.news_time_tv);
					// Top padding is zeroed so the canceled rows sit flush under the row above.
					v1.setPadding(v1.getPaddingLeft(), 0, v1.getPaddingRight(), v1.getPaddingBottom());
					fragment_content.addView(v1);
					newsContentTv.setText(item.content.trim());
					companyNameTv.setTextColor(Color.parseColor("#ff999999"));//更改样式
					newsContentTv.setTextColor(Color.parseColor("#ff999999"));//更改样式
					statusTv.setBackgroundResource(R.drawable.msg_canceled);//撤销的图片
					newsTimeTv.setText(TimeUtil.getTimeString(item.createDate));
				}
			}else{//没有撤销的动态
				statusTv.setVisibility(View.GONE);
			}
			shareMainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	 
    /**
     * Refetches on every resume, so counters and flags reflect changes made on other screens.
     */
    @Override  
    public void onResume()  
    {  
        super.onResume();
		// A company item, with QUESTION_TYPE at -1, takes the company fetch.
		if (QUESTION_TYPE == TYPE_REPLY || QUESTION_TYPE == TYPE_QUESTION)
			doRequest();
		else
			doComVoiceRequest();
    } 

 
	/**
	 * 请求最新数据
	 */
	private void doRequest() {
		try {
			// An absent account or blank token returns without a request, so the counters keep
			// their layout defaults.
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (DataUtils.isBlank(access_token))
				return;

			HashMap<String, String> params = new HashMap<String, String>();
			// questionId is preferred; id is the fallback when it is empty.
			if (!TextUtils.isEmpty(questionItem.questionId))
				params.put("questionid", questionItem.questionId);
			else
				params.put("questionid", questionItem.id);
			params.put("access_token", access_token);

			// The reply arrives in parseNetworkResponse as a Question.
			request("http://interaction.example/ircs/v/ircs/viewQuestion", params, Question.class,
					REQUEST_TYPE_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求公司动该内容
	 */
	private void doComVoiceRequest() {
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (DataUtils.isBlank(access_token))
				return;

			HashMap<String, String> params = new HashMap<String, String>();
			// Company content is looked up by the item's groupId; the reply arrives as a
			// CompanyNew.
			params.put("groupId", companyNewsItem.groupId);
			params.put("access_token", access_token);

			request("http://interaction.example/ircs/v/ircs/viewPublish", params, CompanyNew.class,
					REQUEST_TYPE_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * View fields filled by initContent. In the company branch they are reassigned for each row.
	 */
	TextView questionerNameTv;//提问者名称
	TextView questionContentTv;//问题内容
	TextView  questionTimeTv;//问题时间 
	TextView  questionPortTv;//问题端口号
	TextView  questionStatusTv;//问题状态图片
	
	TextView replyComTv;
	TextView replyStatusTv;
	TextView replyContentTv;//回复内容
	TextView replyTimeTv;//回复时间
	TextView replyPortTv;//回复端口号
	
	TextView companyNameTv;
	TextView newsContentTv;
	TextView newsTimeTv; 
	NetworkImageView newsImageIv;
	TextView statusTv;
	
	/**
	 * Each control registers this fragment as its click listener; myOnClick handles their ids.
	 */
	private void initShareViews(View view){
		//点赞
		praiseLayout = (RelativeLayout) view.findViewById(R.id.praise_layout);
		praiseLayout.setOnClickListener(this);
		praiseTv = (TextView) view.findViewById(R.id.praise_tv);
		praiseNoTv = (TextView) view.findViewById(R.id.praise_no_tv);
		//分享
		shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);
		shareNoTv = (TextView) view.findViewById(R.id.share_no_tv);
		//收藏
		collectLayout = (RelativeLayout) view.findViewById(R.id.collect_layout);
		collectLayout.setOnClickListener(this);
		collectNoTv = (TextView) view.findViewById(R.id.collect_no_tv);
		collectTv = (TextView) view.findViewById(R.id.collect_tv);
	}
	
	@Override
	protected void onTitleLeftBtnClick() {
		// The back button defers to the host activity's back handling.
		mParent.onBackPressed();
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object o,
			MyResponseError error, int requestType) {
		// The favorite control is re-enabled on every reply, success or failure, after myOnClick
		// disabled it while the request was pending.
		super.parseNetworkResponse(isSucced, o, error, requestType);
		LogUtil.d(TAG, "parseNetworkResponse()");
		setLoadingViewVisibility(View.GONE);
		collectLayout.setClickable(true);
		
		if (isSucced) {
			// For a Question, the counters and buttons update only for answered items; a plain
			// question just hands the data to ContentActivity.
			if (o instanceof Question) {
				question = (Question) o;
				if (question.code == 200) {
					if(QUESTION_TYPE == TYPE_REPLY){
						praiseNoTv.setText(String.valueOf(question.assistCount));
						shareNoTv.setText(String.valueOf(question.forwardCount));
						collectNoTv.setText(String.valueOf(question.favoriteCount));
						setPraiseBtn();
						setCollectBtn();
					}
					if (mParent instanceof ContentActivity) {
						((ContentActivity) mParent).showData(question);
					}
				} else {
					mParent.toastMsg(R.string.server_error);
				}
			}else if(o instanceof CompanyNew){
				companyNew = (CompanyNew) o;
				if (companyNew.code == 200) {
					// groupId is copied from the item into the reply because doRequestIsCollect
					// reads it from companyNew.items.
					companyNew.items.groupId = companyNewsItem.groupId;
					praiseNoTv.setText(String.valueOf(companyNew.praiseCount));
					shareNoTv.setText(String.valueOf(companyNew.forwardCount));
					collectNoTv.setText(String.valueOf(companyNew.favoriteCompanyVoiceNumber));
					setPraiseBtn();
					setCollectBtn();
					if (mParent instanceof ContentActivity) {
						((ContentActivity) mParent).showData(companyNew);
					}
				} else {
					mParent.toastMsg(R.string.server_error);
				}
			}else{
				// Any other reply, from praise, share or favorite requests, is treated as a
				// BaseBean with a result code.
				BaseBean result = (BaseBean) o;
				if (result.code == 200) {
					// requestType picks the feedback: the praise label, or the favorite toast plus
					// an adjustment of the cached favoriteCount.
					if (requestType == REQUEST_TYPE_PRAISE) {
						praiseTv.setText(R.string.praised);
						praiseTv.setTextColor(Color.GRAY);
						Toast.makeText(mParent, "赞成功", Toast.LENGTH_SHORT).show();
					} else if (requestType == REQUEST_TYPE_ADD_COLLECT) {
						// Mirrors the server change in the locally cached profile count, when a
						// profile is loaded.
						if (EasyIRApplication.myInfo != null) {
							EasyIRApplication.myInfo.items.favoriteCount++;
						}
						Toast.makeText(mParent, "收藏成功", Toast.LENGTH_SHORT).show();
					} else if (requestType == REQUEST_TYPE_REMOVE_COLLECT) {
						if (EasyIRApplication.myInfo != null) {
							EasyIRApplication.myInfo.items.favoriteCount--;
						}
						Toast.makeText(mParent, "取消收藏成功", Toast.LENGTH_SHORT).show();
					} 
					// After any successful action, the counts and flags are refetched, so the
					// buttons come from server state rather than local guesses.
					if (QUESTION_TYPE == TYPE_REPLY) {
						doRequest();
					}else{
						doComVoiceRequest();
					}
				} else {
					// A failed praise is reported as already praised; other failed actions give no
					// message.
					if (requestType == REQUEST_TYPE_PRAISE) {
						Toast.makeText(mParent, "你已经赞过", Toast.LENGTH_SHORT).show();
					}
				}
			} 
		} else {
			  // Transport-level failure: the error message is shown as is.
			  mParent.toastMsg(error.errorMsg);
		}
	}
	@Override
	public void onDestroyView() {
		// When leaving, the host list page's title is restored, but only in these two activities.
		if (mParent instanceof CompanyModuleActivity
				|| mParent instanceof InvestorModuleActivity) {
			// For example: an answered item with no page marker gets latest replies, a question or
			// page 0 gets latest questions, and anything else gets company news.
			if (QUESTION_TYPE == TYPE_REPLY && page_type == -1) {
				mParent.initTitleBar(R.drawable.back_bg, R.string.homepage_latestreply,
						R.drawable.publish_btn_selector);
			} else if(QUESTION_TYPE == TYPE_QUESTION || page_type == TYPE_QUESTION){
				mParent.initTitleBar(R.drawable.back_bg, R.string.homepage_latestquestion,
						R.drawable.publish_btn_selector);
			}else {
				mParent.initTitleBar(R.drawable.back_bg, R.string.homepage_companynews,
						R.drawable.publish_btn_selector);
			}
		}
		super.onDestroyView();
	}
	
	/**
	 * 根据端口号获取字符串相应的id
	 * @param port 端口号
	 * @return 返回资源id
	 */
	private  int getBefromResId(String port){
		// Non-digit text falls back to 1; for example, "3" gives 3 and "web" gives 1. Callers only
		// pass non-empty strings.
		int temp = 1 ;
		if(TextUtils.isDigitsOnly(port)){
			temp = Integer.parseInt(port);
		}
		return DataUtils.getBefromStrResId(temp);
	}
	/**
	 * 添加收藏或移除收藏
	 * @param isAdd  true为添加收藏  false为移除收藏
	 * @param type 收藏的类型（type=1:问答 其他:公司动态）
	 */
	private void doRequestIsCollect(boolean isAdd ,int type){
		// Same token guard as the fetches: no token means no request.
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (DataUtils.isBlank(access_token))
				return;
			
			String path;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", access_token);
			// Type 1 (TYPE_REPLY) means the question item; any other value uses the loaded
			// companyNew.
			if (type == 1) {  //问答
				if (!TextUtils.isEmpty(questionItem.questionId))
					params.put("questionid", questionItem.questionId);
				else
					params.put("questionid", questionItem.id);
				path = isAdd ? "http://interaction.example/ircs/v/ircs/favoriteQuestion"
						: "http://interaction.example/ircs/v/ircs/removeFQuestion";
				// The request code tells parseNetworkResponse which toast and counter adjustment
				// to apply.
				int requestCode = !isAdd ? REQUEST_TYPE_REMOVE_COLLECT : REQUEST_TYPE_ADD_COLLECT;
				request(path, params, BaseBean.class, requestCode, false);
			} else {  //公司动态
				// Both parameters carry groupId, which is taken from companyNew, so a company
				// reply must already have arrived.
				params.put("groupid", companyNew.items.groupId);
				params.put("publishid", companyNew.items.groupId);
				path = isAdd ? "http://interaction.example/ircs/v/ircs/favoriteVoice"
						: "http://interaction.example/ircs/v/ircs/removeFVoice";
				int requestCode = !isAdd ? REQUEST_TYPE_REMOVE_COLLECT : REQUEST_TYPE_ADD_COLLECT;
				request(path, params, BaseBean.class, requestCode, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 点赞
	 * @param type 赞的类型（type=1:问题 type=2:公司动态）
	 */
	private void doRequestIsPraise(int type){
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (DataUtils.isBlank(access_token))
				return;
			
			String path;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", access_token);
			// Praising an answered question targets its first reply: apiReplies when non-null,
			// otherwise replies.
			if(type == 1){
				params.put("objType", "reply");
				params.put("objId", questionItem.apiReplies != null ? questionItem.apiReplies.get(0).replyId : questionItem.replies.get(0).replyId);
				params.put("questionId", TextUtils.isEmpty(questionItem.questionId) ? questionItem.id : questionItem.questionId);
			}else{//公司动态
				params.put("objType", "publish");
				// A missing company item sends empty strings instead of its ids.
				params.put("objId", companyNewsItem == null ? "" : companyNewsItem.groupId);
				params.put("publishId", companyNewsItem == null ? "" : companyNewsItem.publishId);
			}
			path = "http://interaction.example/ircs/v/ircs/addPraise";
			int requestCode =  REQUEST_TYPE_PRAISE;
			// The reply is handled by the BaseBean branch of parseNetworkResponse under
			// REQUEST_TYPE_PRAISE.
			request(path, params, BaseBean.class, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	@Override
	protected void myOnClick(View v) {
		super.myOnClick(v);
		Intent intent;
		// The tag set by setOnclickListener carries the stock code, account or image URL for each
		// target.
		switch (v.getId()) {    
		case R.id.irm_comlogo_iv://公司logo
		case R.id.company_namecode_tv://公司名称
		case R.id.company_name_tv:
			// A blank tag does nothing, so unlinked views can share these ids.
			if (!DataUtils.isBlank((String) v.getTag())) {
				intent = new Intent(v.getContext(), CompanyModuleActivity.class);
				intent.putExtra("stockcode", (String) v.getTag());
				v.getContext().startActivity(intent);			
			}
			break;
		// The tag is imgAddress plus bigImagePath, set in initContent.
		case R.id.news_image_iv: //公司动态的图片
			Intent intentZoom = new Intent(v.getContext(),ZoomImgActivity.class);
			intentZoom.putExtra("url", (String) v.getTag());
			v.getContext().startActivity(intentZoom);
			break;
		case R.id.questionername_tv:  //问题提问者
			if (!DataUtils.isBlank((String) v.getTag())) {
				if (!DataUtils.isBlank((String) v.getTag())) {
					intent = new Intent(v.getContext(),
							InvestorModuleActivity.class);
					intent.putExtra("account", (String) v.getTag());
					v.getContext().startActivity(intent);
				}
			}
			break;
		case R.id.repliername_tv: //被提问者
			intent = new Intent(v.getContext(),CompanyModuleActivity.class);
			intent.putExtra("stockcode", (String) v.getTag());
			v.getContext().startActivity(intent);
		   break;
		case R.id.reply_com_tv: //回复的公司
			Intent comIntent = new Intent(v.getContext(),CompanyModuleActivity.class);
			comIntent.putExtra("stockcode", (String) v.getTag());
			v.getContext().startActivity(comIntent);
			break;
		// The kind depends on whether a Question reply has arrived; before that, the company
		// branch is chosen. A NullPointerException is caught and printed.
		case R.id.praise_layout: 
			try {
				doRequestIsPraise(question != null ? TYPE_REPLY : TYPE_COMPANYVOICE);
			} catch (NullPointerException e) {
				 e.printStackTrace();
			}
			// Disabled at once. setPraiseBtn re-enables it after a refetch only while the item is
			// not yet praised.
			praiseLayout.setClickable(false);
			break;
			
		case R.id.share_layout:
			 // One listener per share. Its completion callbacks bump and report the share count.
			 DefaultListener mDefaultListener = new DefaultListener();
            if(questionItem != null){
            	// Share text for a question. The title is the question itself, and the content is
            	// prefixed with the company name and code.
            	String askContent = questionItem.questionContent != null ? questionItem.questionContent : questionItem.content;
    			String questionId = questionItem.questionId != null ? questionItem.questionId : questionItem.id;
    			String questioncontent = new StringBuilder("投资者问").append(questionItem.shortName)
    					.append("(").append(questionItem.stockCode).append("):").append(askContent).toString();
    			String title = new String(askContent);
    			// Titles longer than 15 characters are cut and end in "...".
    			if(title.length() >  SHARE_TITLE_MAX_LENGTH){
    				title = new StringBuilder(title.substring(0, SHARE_TITLE_MAX_LENGTH)).append("...").toString();
    			}
    			
    			// For example, 130 characters become the first 115 plus "...", while 40 characters
    			// become 41 with a trailing ".".
    			if(questioncontent.length() > SHARE_CONTENT_MAX_LENGTH){
    				questioncontent = new StringBuilder(questioncontent.substring(0, SHARE_CONTENT_MAX_LENGTH)).append("...").toString();
    			}else{
    				questioncontent = new StringBuilder(questioncontent).append(".").toString();
    			}
    			List<ApiReply> apiReplyList = questionItem.apiReplies != null ? questionItem.apiReplies : questionItem.replies;
    			// When any reply exists, the content appends a note that the company has answered.
    			if(apiReplyList != null && !apiReplyList.isEmpty()){
    				questioncontent = new StringBuilder(questioncontent).append(questionItem.shortName).
    						append("(").append(questionItem.stockCode).append(")").append("已答复,详见").toString();
    			}
    			
    			// The share SDK app key is read from the social config for this media type.
    			String appKey = SocialConfig.getInstance(mParent).getClientId(MediaType.BAIDU);
				//分享内容
				ShareContent mContent = new ShareContent();
				//富媒体分享：设置标题、内容、跳转链接
				mContent.setTitle(title);
				mContent.setContent(questioncontent);
				// The link carries the question id, with questionId preferred over id, and is
				// passed through domain2Ip.
				mContent.setLinkUrl(DataUtils.domain2Ip(new StringBuilder(
						"http://interaction.example/ircs/interaction/viewQuestionForSzse.do?questionId=")
						.append(questionId).toString()));
				//展示标准分享UI调用百度分享接口
				SocialShare.getInstance(mParent, appKey).show(
						mParent.getWindow().getDecorView(), mContent,
						SocialShare.UIWidgetStyle.DEFAULT, mDefaultListener);
				
			}else if(companyNewsItem != null){
				// Share text for a company item, truncated by the same rules, then followed by the
				// company name and code.
				String voiceContent = companyNewsItem.content;
    			String title = new String(voiceContent);
    			if(title.length() > SHARE_TITLE_MAX_LENGTH){
    				title = new StringBuilder(title.substring(0, SHARE_TITLE_MAX_LENGTH)).append("...").toString();
    			}
    			if(voiceContent.length() > SHARE_CONTENT_MAX_LENGTH){
    				voiceContent = new StringBuilder(voiceContent.substring(0, SHARE_CONTENT_MAX_LENGTH)).append("...").toString();
    			}else{
    				voiceContent = new StringBuilder(voiceContent).append(".").toString();
    			}
    			voiceContent = new StringBuilder(voiceContent).append(companyNewsItem.shortName)
    					.append("(").append(TextUtils.isEmpty(companyNewsItem.stockcode) ? companyNewsItem.stockCode : companyNewsItem.stockcode).append(")").append("，公司声音详见").toString();
    			
    			String appKey = SocialConfig.getInstance(mParent).getClientId(MediaType.BAIDU);
				//分享内容
				ShareContent mContent = new ShareContent();
				//富媒体分享：设置标题、内容、跳转链接
				mContent.setContent(voiceContent);
				mContent.setLinkUrl(DataUtils.domain2Ip(new StringBuilder(
						"http://interaction.example/ircs/interaction/viewMicroBlogForszse.do?publishId=")
						.append(companyNewsItem.groupId).toString()));
				mContent.setTitle(title);
				// An image is attached only when the item has an image path and the view is
				// visible with a drawable already loaded.
				String defaultImgUrl = !TextUtils.isEmpty(companyNewsItem.imagePath) ? companyNewsItem.imagePath : companyNewsItem.miniImgPath;
				if(!TextUtils.isEmpty(defaultImgUrl) && newsImageIv != null && newsImageIv.getVisibility() == View.VISIBLE){//说明有图片
					// The bitmap comes from whatever newsImageIv currently shows; after
					// initContent, that is the last row built.
					BitmapDrawable drawable = (BitmapDrawable) newsImageIv.getDrawable();
					if (drawable != null) {
						Bitmap bitmap = drawable.getBitmap();
						LogUtil.d(TAG, "分享图片大小：" + ImageUtil.getBitmapsize(bitmap));
						mContent.setImageData(bitmap);
					}
				}
				
				SocialShare.getInstance(mParent, appKey).show(
						mParent.getWindow().getDecorView(), mContent,
						SocialShare.UIWidgetStyle.DEFAULT, mDefaultListener);
			}
			break;
		case R.id.collect_layout: 
			try {
				// Toggles the favorite: it sends add when the server says not favorited, and
				// remove otherwise. This needs question or companyNew loaded.
				doRequestIsCollect(question != null ? !DataUtils.str2Boolean(question.isFavorite) : !DataUtils.str2Boolean(companyNew.isFavoriteVoice),
						question != null ? TYPE_REPLY : TYPE_COMPANYVOICE);
				// Stays disabled until parseNetworkResponse re-enables it. If the
				// NullPointerException is caught first, it is never disabled.
				collectLayout.setClickable(false);
		     } catch (NullPointerException e) {
		    	 e.printStackTrace();
		     }
			break;
		default:
			break;
		}
	}
	/**
	 * 设置点赞按钮布局
	 */
	private void setPraiseBtn(){
		// companyNew takes precedence, then question. Both are only called after a successful
		// reply has set one of them.
		boolean isAttention;
		if(companyNew != null){
			isAttention = DataUtils.str2Boolean(companyNew.isPraise);
		}else{
			isAttention = DataUtils.str2Boolean(question.isAssist);
		}
		
		praiseTv.setText(isAttention ? R.string.praised : R.string.praise);
		praiseTv.setTextColor(Color.parseColor(
				isAttention ? "#3c96d2" : "#333333"));
		praiseNoTv.setTextColor(Color.parseColor(
				isAttention ? "#3c96d2" : "#333333"));
		praiseTv.setCompoundDrawablesWithIntrinsicBounds(0,
				isAttention ? R.drawable.praised_selector
						: R.drawable.praise_selector, 0, 0);
		// Once praised, the control stays unclickable, because praise cannot be undone here.
		praiseLayout.setClickable(!isAttention);
	}
	/**
	 * 设置收藏按钮布局
	 */
	private void setCollectBtn(){	
		// Unlike praise, the favorite control stays clickable in both states so the user can
		// toggle it.
		boolean isAttention;
		if(companyNew != null){
			isAttention = DataUtils.str2Boolean(companyNew.isFavoriteVoice);
		}else{
			isAttention = DataUtils.str2Boolean(question.isFavorite);
		}
		collectTv.setText(isAttention ? R.string.collected : R.string.collect);
		collectTv.setTextColor(Color.parseColor(
				isAttention ? "#3c96d2" : "#333333"));
		collectNoTv.setTextColor(Color.parseColor(
				isAttention ? "#3c96d2" : "#333333"));
		collectTv.setCompoundDrawablesWithIntrinsicBounds(0,
				isAttention ? R.drawable.collected_bg
						: R.drawable.collect_bg, 0, 0);
	}
	/**
	 * 分享成功后分享数加1，并通知服务器记录分享
	 */
	private void requestIncreaseShareNum() {

		// Runs from the share listener's completion callbacks.
		Toast.makeText(mParent, "分享成功", Toast.LENGTH_SHORT).show();
		LogUtil.i(TAG, "微信分享成功，分享数加1。time=" + System.currentTimeMillis());

			// Without an account, the toast still shows but the count and server record are
			// unchanged.
			if (EasyIRApplication.account == null)
				return;
			// Relies on shareNoTv holding a number, as set from server counts in
			// parseNetworkResponse.
			int num = Integer.valueOf(shareNoTv.getText().toString());
			// The displayed count is bumped locally before the server records the share.
			shareNoTv.setText(String.valueOf(num + 1));
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", EasyIRApplication.account.access_token);
			
			// Questions report type "q" with questionId or id; company items report type "v" with
			// publishId.
			if(questionItem != null){
				if(!TextUtils.isEmpty(questionItem.questionId)) {
					params.put("id", questionItem.questionId);
				} else {
					params.put("id", questionItem.id);
				}
				params.put("type", "q");
			} else {
				params.put("id", companyNewsItem.publishId);
				params.put("type", "v");
			}
			request("http://interaction.example/ircs/v/ircs/addForward", params, BaseBean.class,
					REQUEST_TYPE_SHARE);
	}
	
	/**
	 * Share SDK callbacks. All three completion forms count the share; cancel only logs, and error
	 * shows a toast.
	 */
	private class DefaultListener implements IBaiduListener {

		/**	分享成功的回调，返回JSONObject
		 */
		@Override
		public void onComplete(JSONObject data) {
			LogUtil.d(TAG, "onComplete" + data.toString());
			requestIncreaseShareNum();
		}

		/**	分享成功的回调，返回JSONArray
		 */
		@Override
		public void onComplete(JSONArray data) {
			LogUtil.d(TAG, "onComplete" + data.toString());
			requestIncreaseShareNum();
		}

		/**	分享取消的回调
		 */
		@Override
		public void onCancel() {	
			LogUtil.d(TAG, "onCancel");
		}

		/**	分享失败的回调
		 */
		@Override
		public void onError(BaiduException ex) {
			LogUtil.d(TAG, "onError" + ex.toString());
			Toast.makeText(mParent, "分享失败", Toast.LENGTH_SHORT).show();	
		}

		/**	无回调参数的分享成功回调
		 */
		@Override
		public void onComplete() {
			LogUtil.d(TAG, "onComplete");
			requestIncreaseShareNum();
		}
	}
	
	/**
	 * Stores the key in the view tag for myOnClick and routes the view's clicks to this fragment.
	 */
	private void setOnclickListener(View v , String tag){
		v.setTag(tag);
		v.setOnClickListener(this);
	} 
	
	
	/**
	 * Uses the same title choice as initContent, based on QUESTION_TYPE.
	 */
	@Override
	public void initTitle() {
		if (QUESTION_TYPE == TYPE_REPLY) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.reply_content, R.drawable.publish_btn_selector);
		} else if (QUESTION_TYPE == TYPE_QUESTION) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.question_content, R.drawable.publish_btn_selector);
		} else {
			mParent.initTitleBar(R.drawable.back_bg, R.string.company_content, R.drawable.publish_btn_selector);
		}
		// Both title bar buttons register this fragment as their click listener.
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}
	
	@Override
	protected void onTitleRightBtnClick() {
		super.onTitleRightBtnClick();
		startActivity(new Intent(mParent, PublishActivity.class));
	}
	
	
}
