package com.elvomex.irm.gesture;

import android.os.Bundle;
import android.view.View;

import rallaren.irm.mobile.R;

/**
 * Sets a gesture up (drawn twice), opened for a result by the page bridge's setGestureEnable:
 * RESULT_OK once set; its close button leaves without one.
 */
public class GestureInputWithCloseActivity extends GestureVerifyActivity {

    {
        setup = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View close = findViewById(R.id.gesture_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> finish());
    }
}
