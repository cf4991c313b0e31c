/*
 * Gives each popup fragment its host as an ActionListener, captured on attach; a host that does
 * not implement it fails with a RuntimeException.
 */
package popup.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 弹窗Fragment基类
 */
public abstract class BaseActionFragment extends Fragment {

    public ActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement IActionListener");
        }
    }
}
