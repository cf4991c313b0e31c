/*
 * FrameLayout for an error state whose message TextView, the child with id error_tip, is found in
 * onFinishInflate. The text setters write to that TextView, while the click listener goes on the
 * whole layout.
 */
package cn.pellerio.support.appcompat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ui.kit.support.common.R;

/**
 * <pre>{@code
 * <cn.pellerio.support.appcompat.ui.ErrorLayout
 *         android:id="@+id/error_view"
 *         android:layout_width="match_parent"
 *         android:layout_height="match_parent"
 *         android:visibility="gone" />
 * }</pre>
 */
public class ErrorLayout extends FrameLayout {
    public TextView contentView;

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after children are inflated, so contentView is null until then and the setters
        // throw NullPointerException if called earlier or if no error_tip child exists.
        contentView = findViewById(R.id.error_tip);
    }

    /**
     * set error text
     *
     * @param resId res id
     */
    public void setErrorText(@StringRes int resId) {
        contentView.setText(resId);
    }

    /**
     * set error text
     *
     * @param text text
     */
    public void setErrorText(CharSequence text) {
        contentView.setText(text);
    }

    /**
     * OnErrorClickListener
     *
     * @param l click listener
     */
    public void setOnErrorClickListener(OnClickListener l) {
        this.setOnClickListener(l);
    }
}
