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
        // Fresh callbacks are built on every click, so no state is shared between exports. dialog
        // and which are not used.
        FixBugActivity activity = this.activity;
        File folder = activity.folder;
        ShowProgressConsumer showDialog = new ShowProgressConsumer(activity);
        ExportErrorConsumer onError = new ExportErrorConsumer(activity);
        // ExportSuccessConsumer casts its value to File, so the task below must deliver a File,
        // not a path string.
        ExportSuccessConsumer onNext = new ExportSuccessConsumer(activity);
        HideDialogAction onFinally = new HideDialogAction(activity);
        i.a.g_2.a(new ZipExportTask(activity, folder)).h(i.a.p.a.c).d(i.a.k.a.a.a()).c(showDialog).b(onFinally).e(onNext, onError);
    }
}
