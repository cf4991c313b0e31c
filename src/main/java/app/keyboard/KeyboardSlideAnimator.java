package app.keyboard;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class KeyboardSlideAnimator implements SafetyKeyboardPopup.LineSwitchListener {
    public final PAKeyBoardEditText editText;

    public KeyboardSlideAnimator(PAKeyBoardEditText editText) {
        this.editText = editText;
    }

    public void showSlide(int index) {
        if (index == 1) {
            editText.auxFlipper.setInAnimation(editText.context, AnimRes.push_up_in);
            editText.auxFlipper.setOutAnimation(editText.context, AnimRes.push_up_out);
            editText.auxFlipper.setDisplayedChild(0);
        } else if (index == 2) {
            editText.auxFlipper.setInAnimation(editText.context, AnimRes.push_down_in);
            editText.auxFlipper.setOutAnimation(editText.context, AnimRes.push_down_out);
            editText.auxFlipper.setDisplayedChild(1);
        }
    }
}
