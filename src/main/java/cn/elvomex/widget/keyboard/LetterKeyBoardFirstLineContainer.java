/*
 * Takes the measured width of the first key in the top keyboard row and hands it to each
 * registered lower-row container, so all rows share one key width.
 */
package cn.elvomex.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘第一排动态控制宽度
 */
public class LetterKeyBoardFirstLineContainer extends LinearLayout {
    public List<LetterKeyBoardNormalLineContainer> normalLineContainers = new ArrayList<>();

    public LetterKeyBoardFirstLineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //将第一排按键的宽度同步给其他行
        int keyWidth = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        // The list starts empty and must be filled by the owner; if this row has no keys, width 0
        // is sent.
        for (int i = 0; i < normalLineContainers.size(); i++) {
            normalLineContainers.get(i).setKeyButtonWidth(keyWidth);
        }
    }


}
