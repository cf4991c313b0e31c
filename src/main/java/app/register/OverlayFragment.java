/*
 * Shows a TagFragment's web page over a dimmed backdrop by tinting its WebView once the view has
 * been created.
 */
package app.register;

import android.os.Bundle;
import android.view.View;

import app.install.TagFragment;

public class OverlayFragment extends TagFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 半透明黑色背景
        getWebView().setBackgroundColor(0x7F000000);
    }
}
