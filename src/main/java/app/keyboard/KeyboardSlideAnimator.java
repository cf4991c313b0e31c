/*
 * Switches flipper1 between its two children with a vertical slide animation, choosing the
 * direction from the index.
 */
package app.keyboard;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class KeyboardSlideAnimator implements SafetyKeyboardPopup.LineSwitchListener {
    public final PAKeyBoardEditText editText;

    public KeyboardSlideAnimator(PAKeyBoardEditText editText) {
        this.editText = editText;
    }

    /**
     * Index 1 slides up to child 0 and index 2 slides down to child 1; any other value does
     * nothing.
     */
    public void showSlide(int index) {
        if (index == 1) {
            // The in and out animations are set before setDisplayedChild because the flipper
            // applies whatever animations are current at the moment the child changes.
            editText.flipper1.setInAnimation(editText.context, AnimRes.push_up_in);
            editText.flipper1.setOutAnimation(editText.context, AnimRes.push_up_out);
            editText.flipper1.setDisplayedChild(0);
        } else if (index == 2) {
            editText.flipper1.setInAnimation(editText.context, AnimRes.push_down_in);
            editText.flipper1.setOutAnimation(editText.context, AnimRes.push_down_out);
            editText.flipper1.setDisplayedChild(1);
        }
    }
}
