/*
 * Wraps a PAKeyBoardEditText so it can be handed to the popup as its SureCallback.
 */
package app.keyboard;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class EditTextBinder implements SafetyKeyboardPopup.SureCallback {
    public final PAKeyBoardEditText editText;

    public EditTextBinder(PAKeyBoardEditText editText) {
        this.editText = editText;
    }
}
