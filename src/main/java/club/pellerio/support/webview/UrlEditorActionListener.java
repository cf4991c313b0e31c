/*
 * Editor action listener that submits the held UrlTestActivity when the keyboard's Go action fires
 * and returns true to consume it; any other action returns false so default handling runs.
 */
package club.pellerio.support.webview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class UrlEditorActionListener implements TextView.OnEditorActionListener {

    public final UrlTestActivity activity;

    public UrlEditorActionListener(UrlTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            UrlTestActivity.submit(activity);
            return true;
        }
        return false;
    }
}
