/*
 * Lays out a lower keyboard row using the key width passed down through setKeyButtonWidth.
 * onMeasure forces each key to exactly that width and sizes the row as width times key count.
 * onLayout then places the keys side by side, shifted by half the unused width.
 */
package cn.elvomex.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 键盘非第一排动态控制居中
 */
public class LetterKeyBoardNormalLineContainer extends LinearLayout {

    public int keyButtonWidth;

    public LetterKeyBoardNormalLineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    //动态居中
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half the space left over after the keys, which centres the row; integer division drops
        // an odd pixel.
        int distance = (getMeasuredWidth() - getChildCount() * keyButtonWidth) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int startX = i * child.getMeasuredWidth() + distance;
            child.layout(startX, 0, startX + child.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    //按统一的按键宽度重新测量子按键
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width 0 means no width has been received yet, so the children keep the sizes from
        // super.onMeasure.
        if (keyButtonWidth != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                childAt.measure(View.MeasureSpec.makeMeasureSpec(keyButtonWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
        setMeasuredDimension(keyButtonWidth * (getChildCount()), getMeasuredHeight());
    }

    public void setKeyButtonWidth(int keyButtonWidth) {
        this.keyButtonWidth = keyButtonWidth;
        // Forces a new measure and layout pass so the new width takes effect.
        requestLayout();
    }
}
