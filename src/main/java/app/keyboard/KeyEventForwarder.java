/*
 * Delivers keyboard key events to a PAKeyBoardEditText, keeping its upper-case flag in step with
 * left-shift presses.
 */
package app.keyboard;

import android.util.Log;
import android.view.KeyEvent;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

public class KeyEventForwarder implements SafetyKeyboardPopup.KeyEventTarget {
    public final PAKeyBoardEditText editText;

    public KeyEventForwarder(PAKeyBoardEditText editText) {
        this.editText = editText;
    }

    /**
     * The shift toggle runs before any dispatch, so the edit text already sees the new
     * letterUpperCase value while handling the shift event. Each call then sends an ACTION_DOWN
     * event with KEYCODE_UNKNOWN, logs the real key code under tag keyCode, and finally dispatches
     * the given event.
     */
    public void onKeyEvent(final KeyEvent event) {
        // left shift toggles the upper-case state
        if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
            editText.letterUpperCase = !editText.letterUpperCase;
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN);
        editText.dispatchKeyEvent(downEvent);
        Log.i( "keyCode",event.getKeyCode()+"");
        editText.dispatchKeyEvent(event);
    }
}
