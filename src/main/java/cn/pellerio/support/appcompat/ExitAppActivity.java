package cn.pellerio.support.appcompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Ends the app: started on top of a cleared task, it finishes at once and takes the task with it.
 */
public class ExitAppActivity extends Activity {

    public static void exit(Activity activity) {
        Intent intent = new Intent(activity, ExitAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
