/*
 * Ignores its argument and shows the ProgressDialogHelper dialog for its activity, with the same
 * body as ShowDialogConsumer.
 */
package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class ShowLoadingConsumer implements io.reactivex.functions.Consumer {

  public final Activity activity;

  public ShowLoadingConsumer(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object o) throws Exception {
    ProgressDialogHelper.INSTANCE.show(activity).show();
  }
}
