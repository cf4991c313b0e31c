/*
 * Popup window that gives its content view the current skin's popup background, uses the skin's
 * item selector when the content is a ListView, sizes itself to its content, and takes focus while
 * open.
 */
package rallaren.irm.mobile.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.util.SkinUtil;

public class MyPopupWindow extends PopupWindow {

	private int animationStyle = R.style.default_popwin_anim_style;

	public MyPopupWindow(View contentView) {
		super(contentView);

		contentView.setBackgroundResource(SkinUtil.getPopWinBgResId());
		if (contentView instanceof ListView) {
			((ListView) contentView)
					.setSelector(SkinUtil.getPopWinItemResId());
		}

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(animationStyle);

		setFocusable(true);
		// A transparent drawable lets the popup handle outside touches and dismissal without
		// drawing a visible frame.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		setOutsideTouchable(true);
	}
}
