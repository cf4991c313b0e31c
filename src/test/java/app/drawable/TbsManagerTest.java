/*
 * Puts a new LiveData into TbsManager's static state so that no value from an earlier test leaks
 * in. It runs initTbs and drains the main looper before reading state.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set-up of the X5 document viewer: the stand-in core is ready, and set-up runs once. */
@RunWith(RobolectricTestRunner.class)
public class TbsManagerTest {

    @Test
    public void withTheX5CoreStateIsReadyAndInitRunsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        TbsManager.state = new MutableLiveData<>();
        TbsManager.initTbs(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(TbsManager.stateReady), TbsManager.state.getValue());

        // Setting stateFailed before a second initTbs shows that the second call leaves state
        // alone. A second set-up would have moved it back to ready.
        TbsManager.state.setValue(TbsManager.stateFailed);
        TbsManager.initTbs(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(TbsManager.stateFailed), TbsManager.state.getValue());
        // A fresh LiveData again, so later tests do not find this test's value in the static
        // field.
        TbsManager.state = new MutableLiveData<>();
    }
}
