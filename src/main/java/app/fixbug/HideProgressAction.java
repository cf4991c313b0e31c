/*
 * Its run method dismisses the ProgressDialogHelper dialog tied to the activity given at
 * construction.
 */
package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class HideProgressAction implements io.reactivex.functions.Action {

  public final Activity activity;

  public HideProgressAction(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ProgressDialogHelper.INSTANCE.dismiss(activity);
  }
}
