package com.elvomex.irm.gesture;

import android.os.Bundle;

/**
 * Changes the gesture (the page bridge's gestureModify): the lock set now is verified first, then a
 * new gesture is drawn twice.
 */
public class GestureModifyActivity extends GestureVerifyActivity {

    private static final String STATE_SETUP = "gesture_modify_setup";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SETUP, setup);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setup = savedInstanceState.getBoolean(STATE_SETUP, setup);
    }

    @Override
    public void onVerifySuccess() {
        if (setup) {
            super.onVerifySuccess();
        } else {
            setup = true;
            switchToGesture();
        }
    }
}
