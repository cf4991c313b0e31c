package cn.pellerio.support.appcompat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ui.kit.support.common.R;

/**
 * <pre>{@code
 * <cn.pellerio.support.appcompat.ui.EmptyLayout
 *         android:id="@+id/empty_view"
 *         android:layout_width="match_parent"
 *         android:layout_height="match_parent"
 *         android:visibility="gone" />
 * }</pre>
 */
public class EmptyLayout extends FrameLayout {
    public TextView contentView;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.empty_tip);
    }

    /**
     * set empty icon
     *
     * @param id drawableResId
     */
    public void setEmptyIcon(final int id) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
    }

    /**
     * set empty icon
     *
     * @param icon {@link Drawable}
     */
    public void setEmptyIcon(final Drawable icon) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    /**
     * set empty text
     *
     * @param resId res id
     */
    public void setEmptyText(@StringRes int resId) {
        contentView.setText(resId);
    }


    /**
     * set empty text
     *
     * @param text text
     */
    public void setEmptyText(CharSequence text) {
        contentView.setText(text);
    }

    /**
     * OnEmptyClickListener
     *
     * @param l click listener
     */
    public void setOnEmptyClickListener(OnClickListener l) {
        this.setOnClickListener(l);
    }
}
