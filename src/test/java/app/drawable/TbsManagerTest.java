package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set-up of the X5 document viewer: without an X5 core it falls back to the download check, once. */
@RunWith(RobolectricTestRunner.class)
public class TbsManagerTest {

    @Test
    public void withoutX5CoreAndNothingToDownloadStateIsFailedAndInitRunsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        TbsManager.initTbs(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(TbsManager.stateFailed), TbsManager.state.getValue());

        TbsManager.state.setValue(TbsManager.stateReady);
        TbsManager.initTbs(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(TbsManager.stateReady), TbsManager.state.getValue());
    }
}
