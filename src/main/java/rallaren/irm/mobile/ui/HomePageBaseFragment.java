/*
 * Base fragment for the home-page screens that lets a signed-in user switch between seven list
 * filters from a popup under the title bar. Tapping the title opens the popup and marks the entry
 * at secletedPositon as selected. A tap on an entry sets the title text and replaces the parent's
 * fragment through switchFragment. The right title button opens PublishActivity for a signed-in
 * user and otherwise the parent's options menu. The popupWindow field holds the open popup and is
 * cleared on dismiss, so only one popup is open at a time.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.widget.MyPopupWindow;

public class HomePageBaseFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {

	private String TAG = "HomePageFragment";
	
	public void initLayout() {
	}

	public void initViews(View v) {
	}

	public void initTitle() {

	}

	private PopupWindow popupWindow;

	@Override
	protected void onTitleContentClick() {

		// Signed in here means an account with a non-null, non-empty nickName and password; anyone
		// else gets no popup.
		if (EasyIRApplication.account != null && EasyIRApplication.account.nickName!=null
				&& !"".equals(EasyIRApplication.account.nickName) && EasyIRApplication.account.password!=null
				&& !"".equals(EasyIRApplication.account.password)) {
			// Prevents a second popup while one is shown; onDismiss resets the field.
			if (popupWindow != null)
				return;

			View layout = LayoutInflater.from(mParent).inflate(R.layout.popwin_homepage, null);

			// Every entry gets the current skin's item background and the shared click listener.
			for (int i = 0; i < filterItemViewId.length; ++i) {
				View textView = layout.findViewById(filterItemViewId[i]);
				textView.setBackgroundResource(SkinUtil.getPopWinItemResId());
				textView.setOnClickListener(popWinItemClickListener);
			}

			popupWindow = new MyPopupWindow(layout);
			int popwinWidth = getResources().getDimensionPixelSize(R.dimen.homepage_popwin_width);
			popupWindow.setWidth(popwinWidth);
			popupWindow.setOnDismissListener(this);
			View titleLayout = mParent.getTitleView();
			int[] size = DataUtils.getScreeSize(mParent);
			
			// The horizontal offset is half the gap between size[0] and the popup width; for
			// example 1080 and 600 give 240.
			popupWindow.showAsDropDown(titleLayout, (size[0] - popwinWidth) / 2, 0);

			// secletedPositon indexes filterItemViewId, so it must be between 0 and 6.
			layout.findViewById(filterItemViewId[secletedPositon]).setSelected(true);
		}

	}

	protected int secletedPositon;

	protected void setSecletedPositon(int secletedPositon) {
		this.secletedPositon = secletedPositon;
	}

	/**
	 * Popup entry ids, in the same order as filterNames in the click listener.
	 */
	private int[] filterItemViewId = { R.id.popwin_latestreply_tv, R.id.popwin_latestquestion_tv,
			R.id.popwin_companynews_layout, R.id.popwin_hotquestion_tv, R.id.popwin_mostsatisfatoryreply_tv,
			R.id.popwin_irinfo_tv, R.id.popwin_myattention_layout };

	@Override
	protected void onTitleRightBtnClick() {
		if (EasyIRApplication.account != null&&EasyIRApplication.account.nickName!=null
				&& !"".equals(EasyIRApplication.account.nickName) && EasyIRApplication.account.password!=null
				&& !"".equals(EasyIRApplication.account.password)) {
			
			Intent intent = new Intent(mParent, PublishActivity.class);
			startActivity(intent);
		} else {
			// Without a signed-in account only these three parent types open their options menu;
			// any other parent ignores the tap.
			if (mParent instanceof InvestorRelationActivity) {
				((InvestorRelationActivity) mParent).openOptionsMenu();
			} else if (mParent instanceof LatestQuestionsActivity) {
				((LatestQuestionsActivity) mParent).openOptionsMenu();
			} else if (mParent instanceof CompanyNewsActivity) {
				((CompanyNewsActivity) mParent).openOptionsMenu();
			}
		}


	}

	@Override
	protected void onTitleLeftBtnClick() {
		// Only these three parent types are finished; for any other parent the button does
		// nothing.
		if (mParent instanceof InvestorRelationActivity) {
			mParent.finish();
		} else if (mParent instanceof CompanyNewsActivity) {
			mParent.finish();
		} else if (mParent instanceof LatestQuestionsActivity) {
			mParent.finish();
		}
	}

	@Override
	public void onPause() {
		// Stops the title left button's rotation before pausing; skipped when the fragment has no
		// parent.
		if (mParent != null)
			mParent.stopRotateTitleLeftBtn();
		super.onPause();
	}

	@Override
	public void onDismiss() {
		if (popupWindow != null)
			popupWindow = null;
	}

	private View.OnClickListener popWinItemClickListener = new View.OnClickListener() {

		private int[] filterNames = { R.string.homepage_latestreply, R.string.homepage_latestquestion,
				R.string.homepage_companynews, R.string.homepage_hotquesion, R.string.homepage_mostsatisfactory,
				R.string.homepage_irinfo, R.string.homepage_myattention };

		@Override
		public void onClick(View v) {
			// Ignores taps once the popup has been dismissed and the field cleared.
			if (popupWindow != null) {
				// Each entry's tag must be a numeric string from 0 to 6, which indexes filterNames
				// for the new title.
				mParent.titleTextView.setText(filterNames[Integer.parseInt((String) v.getTag())]);
				popupWindow.dismiss();
				switch (v.getId()) {
				case R.id.popwin_latestreply_tv:
					mParent.switchFragment(new LatestRepliesFragment(), 0);
					break;
				case R.id.popwin_latestquestion_tv:
					mParent.switchFragment(new LatestQuestionsFragment(), 0);
					break;
				case R.id.popwin_companynews_layout:
					mParent.switchFragment(new CompanyNewsFragment(), 0);
					break;
				case R.id.popwin_hotquestion_tv:
					mParent.switchFragment(new HotQuestionsFragment(), 0);
					break;
				case R.id.popwin_mostsatisfatoryreply_tv:
					mParent.switchFragment(new MostSatisfactoryRepliessFragment(), 0);
					break;
				case R.id.popwin_irinfo_tv:
					mParent.switchFragment(new InvestorRelationFragment(), 0);
					break;
				// The attention entry reuses MyModuleFragment with the my_attention flag set to
				// true.
				case R.id.popwin_myattention_layout:
					Fragment fragment = new MyModuleFragment();
					Bundle bundle = new Bundle();
					bundle.putBoolean("my_attention", true);
					fragment.setArguments(bundle);
					mParent.switchFragment(fragment, 0);
					break;
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

}
