/*
 * Passes every touch on the attached view to SafetyKeyboardPopup.handleRepeatTouch with the stored
 * keyboard, then returns false so the view's own touch handling still runs.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;

public class ButtonTouchListener implements View.OnTouchListener{
    public final SafetyKeyboardPopup keyboard;

    public ButtonTouchListener(SafetyKeyboardPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SafetyKeyboardPopup.handleRepeatTouch(keyboard,view,event);
        return false;
    }
}
