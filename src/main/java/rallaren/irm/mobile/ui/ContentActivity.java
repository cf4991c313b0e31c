/*
 * Shows the detail screen for either a question or a company news item and lets the user follow or
 * unfollow the related company. onCreate reads the list item from the launching intent, loads its
 * company logo and hosts a ContentFragment given the same extras. showData later receives the full
 * Question or CompanyNew and fills in the company code, follower count and follow button. A tap on
 * the follow button sends an add or cancel request based on the current flag, and on server code
 * 200 parseNetworkResponse flips that flag, the follower count and the signed-in user's
 * followed-company total.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.CompanyNew;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.Question;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;

import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;

/**
 * 详情界面，显示问题或公司快讯的内容
 *
 */
public class ContentActivity extends BaseActivity{

	private String TAG = "ContentActivity";
	
	/**
	 * stockcode and shortName are filled by showData, and stockcode is the value sent in follow
	 * and unfollow requests, so those requests carry a code only after showData has run.
	 */
	private String stockcode,comlogo,shortName;
	private TextView mTxtComCode;
	private TextView mTxtNoticeNumber;
	private ImageView mImgComLogo;
	private TextView mBtnNotice;
	/**
	 * Request type ids passed to request(); parseNetworkResponse treats both alike, since it never
	 * reads requestType.
	 */
	private static final int REQUEST_TYPE_CONTENT = 4;
	private static final int REQUEST_TYPE_COMPANY_INFO=6;
	/**
	 * Set from the intent's "Object" extra in initData; at most one of the two is non-null, and it
	 * only decides which logo initViews loads.
	 */
	private QuestionItem questionItem;
	private CompanyNewsItem companyNewsItem;
	/**
	 * Set by showData; the follow logic reads question first and falls back to companyNew, so one
	 * of them must be set before the follow button is used.
	 */
	private CompanyNew companyNew;
	private Question question;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");

		setContentView(R.layout.activity_content);
		// initData must run before initViews, which reads questionItem or companyNewsItem to build
		// the logo URL.
		initData();
		initViews();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ContentFragment fragment = new ContentFragment();
		Bundle bundle = new Bundle();
		// The fragment receives the same "Object" and "picAddress" extras the activity was started
		// with.
		bundle.putParcelable("Object", getIntent().getParcelableExtra("Object"));
		bundle.putString("picAddress", getIntent().getStringExtra("picAddress"));
		fragment.setArguments(bundle);
		try{
			ft.add(R.id.fragment_content, fragment);
			ft.commit();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	private void initData(){
		// With no intent or no "Object" extra both list items stay null and initViews loads no
		// logo.
		if(getIntent() == null || !getIntent().hasExtra("Object"))
			return;
		Parcelable object = getIntent().getParcelableExtra("Object");
		// Any other Parcelable type is ignored, leaving both fields null.
		if(object instanceof QuestionItem){
			questionItem = (QuestionItem)object;
			
		}else if(object instanceof CompanyNewsItem){
			companyNewsItem = (CompanyNewsItem)object;
		}
		
	}
	public void initViews() {
		
		mTxtComCode = (TextView) findViewById(R.id.txt_company_code);
		mTxtNoticeNumber = (TextView) findViewById(R.id.txt_notice_number);
		mImgComLogo = (ImageView) findViewById(R.id.img_company_logo);
		String picAddress = getIntent().getStringExtra("webAddress");
		
		if (questionItem != null) {
			ImageUtil.loadImageByVolley(mImgComLogo, picAddress + questionItem.companyLogo);
		} else if (companyNewsItem != null) {
			ImageUtil.loadImageByVolley(mImgComLogo, picAddress + companyNewsItem.companyLogo);
		}
		mBtnNotice = (TextView) findViewById(R.id.btn_notice);
		mBtnNotice.setOnClickListener(this);
	}
	
	@Override
	public void parseNetworkResponse(boolean isSucceed, Object obj,
			MyResponseError error, int requestType) {

		super.parseNetworkResponse(isSucceed, obj, error, requestType);

		LogUtil.d(TAG, "parseNetworkResponse()");
		// The button was made unclickable in addOrCancelNotice and is made clickable again here on
		// every outcome.
		setLoadingViewVisibility(View.GONE);
		mBtnNotice.setClickable(true);

		if(isSucceed){
			BaseBean baseBean = (BaseBean)obj;
			// Read before the toggle, so on a non-200 reply it still holds the state the user
			// tried to change and picks the matching failure message.
			boolean isAttentioned = false;
			if(question != null)
				isAttentioned = DataUtils.str2Boolean(question.isAttention);
			else
				isAttentioned = DataUtils.str2Boolean(companyNew.isConcerned);

			if(baseBean.code == 200){
				// Flags are stored as strings and flipped by writing "0" or "1"; a followed item
				// gets "0", so str2Boolean then yields false.
				if(question != null)
					question.isAttention = isAttentioned ? "0" : "1";
				else
					companyNew.isConcerned = isAttentioned ? "0" : "1";
				if(question != null)
					isAttentioned = DataUtils.str2Boolean(question.isAttention);
				else
					isAttentioned = DataUtils.str2Boolean(companyNew.isConcerned);
				setAttentionBtn();
				// isAttentioned now holds the new state, so true means the follow succeeded and
				// false means the unfollow succeeded.
				Toast.makeText(ContentActivity.this, isAttentioned?R.string.add_notice_success : R.string.cancel_notice_success, Toast.LENGTH_SHORT).show();
				int attention = 0;
				if(question != null){
					// The follower count moves with the new state: 5 followers and a new follow
					// give 6, and an unfollow gives 4.
					attention = isAttentioned?question.attentionCount + 1 : question.attentionCount - 1;
					question.attentionCount = attention;
					attention = question.attentionCount;
				}else{
					// For news the count is a string, so it is parsed, moved by one and written
					// back as text; a non-numeric value makes parseInt throw.
					attention = Integer.parseInt(companyNew.items.attentionCount);
					companyNew.items.attentionCount = (isAttentioned?attention+1 : attention-1)+"";
					attention = Integer.parseInt(companyNew.items.attentionCount);
				}

				// The signed-in user's followed-company total is kept in step, and
				// addOrCancelNotice checks it against the limit of 300.
				if(EasyIRApplication.myInfo != null){
					if(isAttentioned){
						EasyIRApplication.myInfo.items.companyCount++;
					}else{
						EasyIRApplication.myInfo.items.companyCount--;
					}
				}


				mTxtNoticeNumber.setText(attention+"");

			}else{
				Toast.makeText(ContentActivity.this, isAttentioned?R.string.cancel_notice_failure : R.string.add_notice_failure, Toast.LENGTH_SHORT).show();
			}

		}else{
			toastMsg(error.errorMsg);
		}

	}

	/**
	 * Shows the followed or not-followed text and background; companyNew takes precedence, and
	 * question must be non-null when companyNew is null.
	 */
	private void setAttentionBtn(){
		boolean attention = false;
		if(companyNew != null){
			attention = DataUtils.str2Boolean(companyNew.isConcerned);
			mBtnNotice.setText(attention?R.string.plus_noticed : R.string.plus_notice);
			mBtnNotice.setBackgroundResource(attention?R.drawable.unnotice_bg : R.drawable.notice_bg);
		}else{
			attention = DataUtils.str2Boolean(question.isAttention);
			mBtnNotice.setText(attention?R.string.plus_noticed : R.string.plus_notice);
			mBtnNotice.setBackgroundResource(attention?R.drawable.unnotice_bg : R.drawable.notice_bg);
		}
	}
	/**
	 * Sends a follow request when isAdd is true and an unfollow request otherwise, both for
	 * stockcode; the reply arrives in parseNetworkResponse.
	 */
	private void addOrCancelNotice(boolean isAdd) throws NullPointerException{
		try{
			String token = "";
			if (EasyIRApplication.account != null) {
				token = EasyIRApplication.account.access_token;
			}

			// Without a signed-in account or with a blank token nothing is sent and the button
			// stays clickable.
			if (DataUtils.isBlank(token))
				return;
			// Kept unclickable until parseNetworkResponse runs, so repeated taps cannot send
			// duplicate requests.
			mBtnNotice.setClickable(false);
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("access_token",token);
			if(isAdd){
				int companyCount = 0;
				if(EasyIRApplication.myInfo != null)
					companyCount = EasyIRApplication.myInfo.items.companyCount;
				// A follow is refused once the user already follows 300 companies; at 299 the
				// request is still sent.
				if (companyCount < 300) {
					params.put("stockcode",stockcode);
					params.put("stocktype","S");
					request("http://api.example/ircs/v/ircs/attentionCompany", params,
							BaseBean.class, REQUEST_TYPE_COMPANY_INFO);
				}else{
					Toast.makeText(this, "当前关注的公司超过300个！", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Unfollow sends the code under the key stockcodes and sends no stocktype.
				params.put("stockcodes",stockcode);
				request("http://api.example/ircs/v/ircs/canceCompany", params, BaseBean.class, REQUEST_TYPE_CONTENT);
			}
		}catch(Exception e){
			mBtnNotice.setClickable(true);
			e.printStackTrace();
		}

	}
	@Override
	protected void onTitleLeftBtnClick() {
		onBackPressed();
	}

	@Override
	protected void onTitleRightBtnClick() {
		startActivity(new Intent(this, PublishActivity.class));
	}

	@Override
	protected void myOnClick(View v) {
		super.myOnClick(v);
		switch(v.getId()){
		case R.id.btn_notice:
			try {
				boolean isAttentioned = false;
				if(question != null)
					isAttentioned = DataUtils.str2Boolean(question.isAttention);
				else
					isAttentioned = DataUtils.str2Boolean(companyNew.isConcerned);
				// Asks for the opposite of the current state: a followed item requests an
				// unfollow, otherwise a follow.
				addOrCancelNotice(!isAttentioned);
			} catch (NullPointerException e) {
				mBtnNotice.setClickable(true);
				e.printStackTrace();
			}
			break;
		}
	}


    TextView questionerNameTv;  //提问者姓名
    TextView questionTimeTv;   //提问时间
    TextView questionContentTv;  //问题内容
    TextView questionStatusTv;  //提问状态
    TextView questionPortTv;  //问题来源
    TextView replierNameCodeTv;  //回复人姓名
    TextView replyTimeTv;  //回复时间
    TextView replyContentTv;   //回复内容
    TextView replyStatusTv;  //回复状态
    NetworkImageView newsImageIv; //快讯图片
    TextView newsContentTv; //快讯文本部分
    TextView replyPortTv;  //回复来源

	/**
	 * Stores the loaded item as question when it is a Question and otherwise casts it to
	 * CompanyNew, then fills the header views from whichever is set.
	 */
	public void showData(Object object){
		setLoadingViewVisibility(View.GONE);
		if(object instanceof Question)
			question = (Question)object;
		else
			companyNew = (CompanyNew)object;

		String picAddress;
		if(question != null){
			picAddress = question.webAddress;
			stockcode = question.items.stockCode;
			shortName = question.items.shortName;
			// The logo prefers companyLogo and falls back to logoPath when companyLogo is null or
			// empty, joined to webAddress with a slash.
			if (!TextUtils.isEmpty(question.items.companyLogo))
				comlogo = picAddress + "/" + question.items.companyLogo;
			else
				comlogo = picAddress + "/" + question.items.logoPath;
			mTxtNoticeNumber.setText(question.attentionCount + "");
			setAttentionBtn();
		}else if(companyNew != null){
			picAddress = companyNew.webAddress;
            // News items may carry the code as stockcode or stockCode; the lowercase field wins
            // when it is non-null.
            stockcode = companyNew.items.stockcode != null ? companyNew.items.stockcode : companyNew.items.stockCode;
			shortName = companyNew.items.shortName;
			comlogo = picAddress + "/" + companyNew.items.companyLogo;
			mTxtNoticeNumber.setText(String.valueOf(companyNew.items.attentionCount));
			setAttentionBtn();
		}
		mTxtComCode.setText(shortName + "(" + stockcode + ")");
	}
}
