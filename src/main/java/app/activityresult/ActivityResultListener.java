/*
 * Callback that receives the result code and result Intent of a launch.
 */
package app.activityresult;

import android.content.Intent;

public interface ActivityResultListener {

    /**
     * 回调
     */
    void onResult(int resultCode, Intent data);
}
