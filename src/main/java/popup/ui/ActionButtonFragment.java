/*
 * Renders the popup's call-to-action button. A tap reports the popup as closed and stores optional
 * data in the key-value store. It then opens the destination chosen by the tag argument, passing
 * the path argument along, and finishes the host activity.
 */
package popup.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.pellerio.support.webview.WebActivity;

import rallaren.irm.mobile.R;

import com.elvomex.irm.main.MainActivity;

import app.install.TagFragment;
import base.storage.KvStore;

public class ActionButtonFragment extends BaseActionFragment {

    public TextView enterButton;
    public String tag;
    public String path;
    public String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        // Without arguments all three fields stay null, so a tap falls through to the web page
        // branch with a null tag and path.
        if (params == null) {
            return;
        }
        tag = params.getString("arg_tag");
        path = params.getString("arg_path");
        data = params.getString("arg_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_button, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        enterButton = view.findViewById(R.id.tv_enter);
        enterButton.setOnClickListener(v -> openAction());
        enterButton.setText(listener.getButtonText());
    }

    public final void openAction() {
        // The close report is queued on its own thread before the activity check, so it is sent
        // even when the fragment is already detached.
        ActionHelper.INSTANCE.closePopupAsync(listener.getAction());
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(data)) {
            KvStore.getDefault().encode("transferData", data);
        }

        Intent intent;
        if ("app_ircs".equals(tag)) {
            intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instance, which receives the
            // path through onNewIntent instead of a new instance being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("arg_path", path);
        } else {
            Bundle arguments = TagFragment.newArguments(tag, path);
            intent = WebActivity.newIntent(activity, TagFragment.class.getName(), arguments);
        }

        startActivity(intent);
        // The popup host is finished only after the next screen has been started.
        activity.finish();
    }
}
