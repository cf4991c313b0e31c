/*
 * Inflates the popup title layout and sets its title text from the host's getActionTitle once the
 * view exists.
 */
package popup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rallaren.irm.mobile.R;

/**
 * 弹窗标题
 */
public class ActionTitleFragment extends BaseActionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_title, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleText = view.findViewById(R.id.title);
        // listener is already set here, because onAttach runs before any view callback.
        titleText.setText(listener.getActionTitle());
    }
}
