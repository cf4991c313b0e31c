/*
 * Insets listener for a ViewPager that dispatches insets to each child and returns them with each
 * side set to the smallest value seen. The result from ViewCompat.I seeds the rect, each child's
 * result from ViewCompat.c can only lower a side, and h builds the returned insets from the rect.
 * When g() is true, the first result is returned unchanged and the children are skipped.
 */
package e.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class b
        implements OnApplyWindowInsetsListener {

    public final ViewPager b;
    /**
     * Scratch rect that is reused across calls and reset from the parent result at the start of
     * each call.
     */
    public final Rect a;

    public b(ViewPager pager) {
        this.b = pager;
        this.a = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final WindowInsetsCompat windowInsets = ViewCompat.I(v, insets);
        if (windowInsets.g()) {
            return windowInsets;
        }

        this.a.left = windowInsets.b();
        this.a.top = windowInsets.d();
        this.a.right = windowInsets.c();
        this.a.bottom = windowInsets.a();

        for (int i = 0, count = b.getChildCount(); i < count; i++) {
            final WindowInsetsCompat childInsets = ViewCompat.c(b.getChildAt(i),
                    windowInsets);
            // Example: if the parent gives left, top, right, bottom of 0, 48, 0, 96 and a child
            // gives 0, 0, 0, 96, the rect becomes 0, 0, 0, 96.
            this.a.left = Math.min(childInsets.b(), this.a.left);
            this.a.top = Math.min(childInsets.d(), this.a.top);
            this.a.right = Math.min(childInsets.c(), this.a.right);
            this.a.bottom = Math.min(childInsets.a(), this.a.bottom);
        }

        return windowInsets.h(
                this.a.left,
                this.a.top,
                this.a.right,
                this.a.bottom);
    }

}
