/*
 * Popup for a key preview that caches the TextView inside its content view, so callers can set the
 * preview text directly.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class KeyPreviewPopup extends PopupWindow {

    public TextView keyText;

    public KeyPreviewPopup(View contentView, int width, int height) {
        super(contentView, width, height);
        // The content view must be a ViewGroup, or this cast throws; if it has no child with id
        // IdRes.key_text, keyText ends up null.
        ViewGroup content = (ViewGroup) getContentView();
        keyText = (TextView) content.findViewById(IdRes.key_text);
    }
}
