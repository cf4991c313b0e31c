/*
 * Lets the user choose an app skin from a radio group and applies it to the parent activity at
 * once. A radio button's child index selects the same index in Skin.SkinType.values(), so the
 * button order must follow the enum. Four labels beside the buttons check the matching button,
 * which routes every choice through onCheckedChanged.
 */
package rallaren.irm.mobile.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.Skin;
import rallaren.irm.mobile.util.SkinUtil;

public class ThemeFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup skinRadioGroup;

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_theme;
	}

	@Override
	public void initViews(View layout) {
		skinRadioGroup = (RadioGroup) layout
				.findViewById(R.id.themeui_radiogroup);
		// The listener is registered before the saved skin's button is checked, so that check can
		// fire onCheckedChanged and apply the current skin again.
		skinRadioGroup.setOnCheckedChangeListener(this);

		// 初始化皮肤设置
		((RadioButton) skinRadioGroup
				.getChildAt(SkinUtil.currentSkinIndex)).setChecked(true);
		TextView txt_view;
		// Label ids are listed in radio-button order; myOnClick maps each one to the button at the
		// same index.
		int[] ids = { R.id.themeui_defaultskin_tv, R.id.themeui_skin_tv,
				R.id.themeui_skin2_tv, R.id.themeui_skin3_tv };
		for (int i = 0; i < ids.length; i++) {
			txt_view = (TextView) layout.findViewById(ids[i]);
			txt_view.setOnClickListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int size = group.getChildCount();
		for (int i = 0; i < size; i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				SkinUtil.setCurrentSkinType(Skin.SkinType.values()[i], mParent);
				SkinUtil.applyCurrentSkin(mParent);
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void initTitle() {
		mParent.initTitleBar(R.drawable.back_bg, R.string.themeui_title, 0);
		mParent.leftTextView.setOnClickListener(this);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		// Goes back within the tab that is currently selected in the application.
		mParent.onBackInTab(EasyIRApplication.getInstance().currentTab);
	}

	@Override
	protected void myOnClick(View v) {
		// Checking a button here triggers onCheckedChanged, so tapping a label applies its skin
		// just as tapping the button does.
		super.myOnClick(v);
		switch (v.getId()) {
		case R.id.themeui_defaultskin_tv:
			((RadioButton) skinRadioGroup.getChildAt(0)).setChecked(true);
			break;
		case R.id.themeui_skin_tv:
			((RadioButton) skinRadioGroup.getChildAt(1)).setChecked(true);
			break;
		case R.id.themeui_skin2_tv:
			((RadioButton) skinRadioGroup.getChildAt(2)).setChecked(true);
			break;
		case R.id.themeui_skin3_tv:
			((RadioButton) skinRadioGroup.getChildAt(3)).setChecked(true);
			break;
		}
	}
}
