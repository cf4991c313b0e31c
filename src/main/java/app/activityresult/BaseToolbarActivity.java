/*
 * Base activity that puts every screen under a toolbar with a custom title view. onCreate inflates
 * a root layout through super.setContentView, makes its toolbar the action bar, hides the built-in
 * title and keeps the title view and content container. The setContentView overrides then send
 * subclass layouts into that container instead of replacing the toolbar. Subclasses must call them
 * after super.onCreate, while contentPanel is still null before that.
 */
package app.activityresult;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseToolbarActivity extends AppCompatActivity {
    public TextView titleView;
    public ViewGroup contentPanel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(LayoutRes.appcompat_activity_toolbar);// 加载带工具栏的根布局
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The built-in title is turned off, so this view shows the title; setTitle keeps it in
        // step.
        titleView = findViewById(IdRes.title);// 标题显示
        titleView.setText(getTitle());

        contentPanel = findViewById(IdRes.contentPanel);// content内容显示
    }

    public void onHomeClicked() {
        // Back button.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {// 左边Home按钮
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {// 显示在和Toolbar不同的容器
        getLayoutInflater().inflate(layoutResID, contentPanel);
    }

    @Override
    public void setContentView(View view) {
        contentPanel.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        contentPanel.addView(view, layoutParams);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle can run before onCreate has assigned titleView, so the view is updated only
        // when present.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    // 用自定义视图替换工具栏中的标题
    public void setTitleView(View view) {
        // The titleView field still points at the removed view, so later setTitle calls change
        // text that is no longer shown.
        Toolbar temp = findViewById(IdRes.toolbar);
        temp.removeView(titleView);
        temp.addView(view);
    }
}
