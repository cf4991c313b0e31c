package com.elvomex.irm.gesture;

/**
 * Changes the gesture (the page bridge's gestureModify): the lock set now is verified first, then a
 * new gesture is drawn twice.
 */
public class GestureModifyActivity extends GestureVerifyActivity {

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
