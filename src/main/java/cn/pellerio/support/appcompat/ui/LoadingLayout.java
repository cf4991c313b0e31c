/*
 * A FrameLayout that adds nothing but the constructor XML inflation calls.
 */
package cn.pellerio.support.appcompat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
