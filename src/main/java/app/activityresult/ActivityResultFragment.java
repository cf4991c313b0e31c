/*
 * Lets code launch another activity and get its result through an ActivityResultListener, without
 * overriding onActivityResult. The work runs in a fragment with no view, attached to a
 * FragmentActivity. obtain finds or adds that fragment under a fixed tag. startForResult stores
 * the listener and starts the intent with a fixed request code. onActivityResult passes the
 * matching result to the stored listener once. Only one listener is held at a time, so a second
 * startForResult before the first result arrives replaces the first listener.
 */
package app.activityresult;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 使用api简化onActivityResult的回调
 */
public class ActivityResultFragment extends Fragment {

    /**
     * The one request code this fragment uses; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CODE = 123;

    /**
     * Shared state between startForResult, which sets it, and onActivityResult, which reads it and
     * clears it.
     */
    public ActivityResultListener mListener;

    /**
     * 获取门面
     */
    public static ActivityResultFragment obtain(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The fixed tag makes repeated calls on the same activity return the same instance;
        // commitNow attaches a new one at once, so the next lookup finds it.
        ActivityResultFragment fragment = (ActivityResultFragment) manager.findFragmentByTag("ActivityResultRetainFragment");
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            // 禁止加入回退栈后立即执行该事务
            manager.beginTransaction().add(fragment, "ActivityResultRetainFragment").commitNow();
        }
        return fragment;
    }

    /**
     * The listener is cleared as it is called, so it fires at most once for each startForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            ActivityResultListener listener = mListener;
            if (listener != null) {
                // 释放引用 (before the call, so a listener that starts another request keeps it)
                mListener = null;
                // 结果回调
                listener.onResult(resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so mListener, across configuration changes instead of
        // recreating the fragment.
        setRetainInstance(true);
    }

    /**
     * 跳转到 Activity
     */
    public boolean startForResult(Intent intent, ActivityResultListener listener) {
        try {
            // 保存监听对象
            mListener = listener;
            startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
