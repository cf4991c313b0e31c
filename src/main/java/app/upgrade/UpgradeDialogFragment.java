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

public class UpgradeDialogFragment extends e.m.d.c_2 {
  public Upgrade upgrade;

  public FragmentCallback callback;

  @Override
  public void N(Bundle savedInstanceState) {
    super.N(savedInstanceState);
    int theme = UpgradeStyles.AppTheme_UpgradeDialog;
    this.Z = 1;
    if (theme != 0) {
      this.b0 = theme;
    }

    this.c0 = false;
    Dialog dialog = this.f0;
    if (dialog != null) {
      dialog.setCancelable(false);
    }

    Bundle args = this.f_4;
    if (args == null) {
      w0(false, false);
      return;
    }

    upgrade = args.getParcelable("arg_upgrade");
  }

  @Override
  public void Z(View view, Bundle savedInstanceState) {
    TextView title = view.findViewById(UpgradeIds.title);
    title.setText(C(UpgradeStrings.upgrade_dialog_title, upgrade.version));
    TextView content = view.findViewById(UpgradeIds.content);
    content.setText(upgrade.updateTip != null ? Html.fromHtml(upgrade.updateTip) : null);
    view.findViewById(UpgradeIds.btn_upgrade).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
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
  public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LineSwitchHost.upgrade_fragment_dialog, container, false);
  }
  public interface FragmentCallback {

    void onUpgradeClick();

    void onExitClick();
  }
}
