/*
 * Wraps a PAKeyBoardEditText so it can be handed to the popup as its DeleteListener.
 */
package app.keyboard;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class EditTextHolder implements SafetyKeyboardPopup.DeleteListener {
    public final PAKeyBoardEditText editText;

    public EditTextHolder(PAKeyBoardEditText editText) {
        this.editText = editText;
    }
}
