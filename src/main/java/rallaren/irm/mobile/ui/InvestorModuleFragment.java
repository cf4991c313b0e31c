/*
 * Shows counts for one investor (questions, follows and followed companies) from the Investor
 * passed in the arguments, and opens three sub-pages in InvestorModuleActivity's container through
 * farward. newInstance stores the Investor as a parcelable, and initViews reads it back, fills in
 * the three counts and makes only the first three rows clickable. Each click passes this fragment
 * as the one to hide, so Back returns here.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Investor;
import rallaren.irm.mobile.util.CommonUtils;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;

public class InvestorModuleFragment extends BaseFragment {

    private String TAG = "InvestorModuleFragment";

    private Investor investor;

    private TextView mTxtQuestionNumber;

    private TextView mTxtAttentionNumber;

    private TextView mTxtComNumber;

    private TextView mTxtResponse;

    private TextView mTxtCompanyVoice;

    /**
     * Six rows in layout order; the first three get click listeners and the last three are made
     * invisible.
     */
    private RelativeLayout[] mLayouts= new RelativeLayout[6];

    /**
     * The key "Investor" must match the one initViews reads back.
     */
    static InvestorModuleFragment newInstance(Investor investor) {
        InvestorModuleFragment f = new InvestorModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Investor", investor);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState()");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView()");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initLayout() {
        // Picks the layout that holds the count fields and the six rows bound in initViews.
        layoutId = R.layout.fragment_module_layout;
    }

    @Override
    public void initViews(View view) {

        mTxtQuestionNumber = (TextView) view.findViewById(R.id.txt_question_number);

        mTxtAttentionNumber = (TextView) view.findViewById(R.id.txt_response_number);

        mTxtComNumber = (TextView) view.findViewById(R.id.txt_company_voice_number);

        mTxtResponse = (TextView) view.findViewById(R.id.txt_response);

        mTxtResponse.setText(R.string.notice_investor);

        mTxtCompanyVoice = (TextView) view.findViewById(R.id.txt_company_voice);

        mTxtCompanyVoice.setText(R.string.notice_company);
        
        int[] resId=  {
                R.id.question_layout,
                R.id.response_layout,
                R.id.company_voice_layout,
                R.id.investor_relationship_layout,
                R.id.hot_question_layout,
                R.id.big_event_layout
               }; 
        
        // The resId array and mLayouts both have six entries, so index i is valid in both.
        for(int i=0;i<resId.length;i++){
            
            mLayouts[i]=(RelativeLayout) view.findViewById(resId[i]);
            // Indices 3 to 5 are the last three rows, which are hidden and get no listener.
            if(i>2){
                mLayouts[i].setVisibility(View.INVISIBLE);
            }else{
                mLayouts[i].setOnClickListener(this);
            }
        }

        // Without this argument, investor stays null and the counts keep their layout text.
        if (getArguments() != null && getArguments().containsKey("Investor")) {

            investor =
                    (Investor) getArguments().getParcelable("Investor");

            mTxtQuestionNumber.setText(investor.items.questionCount + "");
            mTxtAttentionNumber.setText(investor.items.attentionCount + "");
            mTxtComNumber.setText(investor.items.compAttentionCount + "");
        }
    }

    @Override
    protected void myOnClick(View v) {
        // isFastClick filters out rapid repeated taps, so one tap does not open a page twice.
        if (!CommonUtils.isFastClick()) {
            switch (v.getId()) {

                case R.id.question_layout://投资者问题

                    ((InvestorModuleActivity) mParent).farward(
                            "LatestQuestionsFragment",
                            QuestionsFragment.newInstance((!DataUtils.isBlank(investor.items.account) ? investor.items.account
                                    : investor.items.loginName)), this);
                    break;

                case R.id.response_layout://他的关注

                    ((InvestorModuleActivity) mParent).farward(
                            InvestorFragment.class.getSimpleName(),
                            InvestorFragment.newInstance(Constant.INVESTOR_TYPE_OTHER, investor.items.account), this);
                    break;

                case R.id.company_voice_layout://关注公司

                    ((InvestorModuleActivity) mParent).farward(
                            CompanyFragment.class.getSimpleName(),
                            CompanyFragment.newInstance(
                                    2, investor.items.account), this);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onTitleLeftBtnClick() {
        // Back is handed to the activity, which pops the back stack entry that farward added.
        mParent.onBackPressed();

    }

    @Override
    protected void onTitleRightBtnClick() {
        startActivity(new Intent(mParent, PublishActivity.class));
    }

}
