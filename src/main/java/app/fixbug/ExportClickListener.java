/*
 * Starts a ZIP export of the activity's folder when the dialog is clicked, whichever button it
 * was. ZipExportTask runs on the io scheduler, and its results come back on the main thread to
 * ExportSuccessConsumer or ExportErrorConsumer. A progress dialog shows on subscribe, and
 * HideDialogAction removes it after completion, error or disposal.
 */
package app.fixbug;

import android.content.DialogInterface;

import club.pellerio.support.fixbug.FixBugActivity;

import java.io.File;

public class ExportClickListener implements DialogInterface.OnClickListener {

    public final FixBugActivity activity;

    public ExportClickListener(FixBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File folder = activity.folder;
        ShowProgressConsumer showDialog = new ShowProgressConsumer(activity);
        ExportErrorConsumer onError = new ExportErrorConsumer(activity);
        ExportSuccessConsumer onNext = new ExportSuccessConsumer(activity);
        HideDialogAction onFinally = new HideDialogAction(activity);
        io.reactivex.Observable.create(new ZipExportTask(activity, folder)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(showDialog).doFinally(onFinally).subscribe(onNext, onError);
    }
}
