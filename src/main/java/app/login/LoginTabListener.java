/*
 * Adjusts the login screen when a tab changes. The selected tab's text uses tab_item_size and a
 * deselected one app_text_medium. Position 0 restores the form set by activity.loginMode and shows
 * the manager views. Any other position turns the account field into an 11-digit number input and
 * swaps the manager views for the investor views.
 */
package app.login;

import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import rallaren.irm.mobile.R;

import com.google.android.material.tabs.TabLayout;
import com.elvomex.irm.login.LoginActivity;

import e.w.Helpers;

/**
 * 登录tab监听器
 */
public class LoginTabListener implements TabLayout.OnTabSelectedListener {

    public final LoginActivity activity;

    public LoginTabListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabTextSize(tab, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabTextSize(tab, true);
        if (tab.getPosition() == 0) {
            if (activity.loginMode == 1) {
                activity.showAlternateLoginForm();
            } else {
                activity.showDefaultLoginForm();
            }
            Helpers.setVisibility(activity.managerFieldView, View.VISIBLE);
            Helpers.setVisibility(activity.managerOptionView, View.VISIBLE);
        } else {
            activity.accountInput.setHint(R.string.login_phone_hint);
            // setFilters replaces any filters already on the field, so after switching, this cap
            // of 11 characters is the only one.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
            activity.accountInput.setFilters(filters);
            activity.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            Helpers.setVisibility(activity.managerOptionView, View.GONE);
            Helpers.setVisibility(activity.managerFieldView, View.GONE);
            Helpers.setVisibility(activity.investorFieldView, View.VISIBLE);
            Helpers.setVisibility(activity.investorOptionView, View.VISIBLE);
            Helpers.setVisibility(activity.managerExtraView, View.GONE);
        }
    }

    /**
     * The custom tab view is inflated the first time and reused; sizes are set in pixels because
     * getDimensionPixelSize already converts the dimension.
     */
    public final void updateTabTextSize(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.layout_tab_item);
        }
        TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelect ?
                activity.getResources().getDimensionPixelSize(R.dimen.tab_item_size) : activity.getResources().getDimensionPixelSize(R.dimen.app_text_medium));
    }

}
