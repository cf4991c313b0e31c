/*
 * Fragment-based upgrade prompt shown by UpgradeManager.showUpgradeFragment. It reads the Upgrade
 * from its arguments, shows its version and HTML update tip, and forwards the two button clicks to
 * a FragmentCallback. The manager assigns that callback right after show(); because show() only
 * commits a transaction, the callback is in place before onCreate runs. Without the callback the
 * fragment closes itself.
 */
package app.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.pellerio.support.upgrade.Upgrade;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UpgradeDialogFragment extends androidx.fragment.app.DialogFragment {
  /**
   * Read from the "arg_upgrade" argument in onCreate; onViewCreated relies on it being set.
   */
  public Upgrade upgrade;

  /**
   * Neither saved in the arguments nor in the instance state, so it is null whenever the system
   * recreates the fragment.
   */
  public FragmentCallback callback;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int theme = UpgradeStyles.AppTheme_UpgradeDialog;
    setStyle(STYLE_NO_TITLE, theme);

    // Back press cannot close it, so the dialog is left through one of its two buttons.
    setCancelable(false);

    Bundle args = getArguments();
    // Restored after a restart without its callback: the screen's own check shows it again.
    if (args == null || callback == null) {
      dismiss();
      return;
    }

    upgrade = args.getParcelable("arg_upgrade");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    TextView title = view.findViewById(UpgradeIds.title);
    title.setText(getString(UpgradeStrings.upgrade_dialog_title, upgrade.version));
    TextView content = view.findViewById(UpgradeIds.content);
    // A null updateTip clears the text; otherwise the tip is rendered from HTML.
    content.setText(upgrade.updateTip != null ? Html.fromHtml(upgrade.updateTip) : null);
    view.findViewById(UpgradeIds.btn_upgrade).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
        // The instrumentation enter and exit calls bracket the callback, so they stay paired
        // around it.
        NBSActionInstrumentation.onClickEventEnter(it, this);
        callback.onUpgradeClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view.findViewById(UpgradeIds.btn_exit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
        NBSActionInstrumentation.onClickEventEnter(it, this);
        callback.onExitClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout has to provide the title, content, btn_upgrade and btn_exit views looked up in
    // onViewCreated.
    return inflater.inflate(LineSwitchHost.upgrade_fragment_dialog, container, false);
  }
  public interface FragmentCallback {

    void onUpgradeClick();

    void onExitClick();
  }
}
