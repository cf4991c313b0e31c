/*
 * Switches the keyboard's flipper between three pages and records the chosen page number as the
 * keyboard type.
 */
package app.keyboard;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class KeyboardPageSwitcher implements SafetyKeyboardPopup.CharSwitchListener {
    public final PAKeyBoardEditText editText;

    public KeyboardPageSwitcher(PAKeyBoardEditText editText) {
        this.editText = editText;
    }

    /**
     * Page numbers do not match child indexes: page 1 shows child 1, page 2 shows child 0, and
     * page 3 shows child 2. Any other value changes nothing.
     */
    public void showPage(int page) {
        if (page == 1) {
            editText.safetyKeyboard.keyboardType = 1;
            editText.flipper.setDisplayedChild(1);
        } else if (page == 2) {
            editText.safetyKeyboard.keyboardType = 2;
            editText.flipper.setDisplayedChild(0);
        } else if (page == 3) {
            editText.safetyKeyboard.keyboardType = 3;
            editText.flipper.setDisplayedChild(2);
        }
    }
}
