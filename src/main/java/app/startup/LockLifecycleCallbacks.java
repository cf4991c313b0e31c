/*
 * Tracks visible activities for the gesture lock through the shared LockManager: each start
 * increments activityCount and each stop decrements it. When a stop of an activity that is not an
 * UnlockListener brings the count to zero for a role-2 user, the time is recorded and needUnlock
 * is set. The next start of an activity that is not a LockSettingsListener then either opens
 * GestureVerifyActivity, or clears needUnlock, first logging a role-2 user out to LoginActivity if
 * the lock was pending and enabled. Starting MainActivity also verifies the token; the remaining
 * callbacks only log.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.elvomex.irm.gesture.GestureVerifyActivity;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.main.MainActivity;

import e.w.Helpers;

import app.log.LogFacade;

import app.auth.verify.LockManager;
import app.auth.verify.UnlockListener;
import app.auth.verify.LockSettingsListener;
import app.login.LoginService;

public class LockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final void log(String s) {
        LogFacade.delegate.debug("activity", s);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity + " onCreate has savedInstanceState " + (savedInstanceState != null) + " taskId:" + activity.getTaskId());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity + " onActivityStarted");
        // Counting in start/stop pairs keeps the count above zero while switching between the
        // app's own activities, because the incoming activity's onStart runs before the outgoing
        // one's onStop.
        LockManager lockManager = LockManager.INSTANCE;
        lockManager.activityCount++;
        String count = "activityCount:" + lockManager.activityCount;
        LogFacade.delegate.debug("LockManager", count);
        // Activities implementing LockSettingsListener skip the lock check entirely and leave
        // needUnlock unchanged.
        if (!(activity instanceof LockSettingsListener)) {
            String unlock = "unlock:" + lockManager.needUnlock;
            LogFacade.delegate.debug("LockManager", unlock);
            // Opens the gesture screen when a lock is pending and enabled, and either Helpers.isLockEnabled() holds
            // or the lock timed out. needUnlock stays true here.
            if (lockManager.needUnlock && lockManager.isLockEnabled() && (Helpers.isLockEnabled() || lockManager.isVerifyExpired())) {
                Intent intent = new Intent(activity, GestureVerifyActivity.class);
                intent.putExtra("unlock", true);
                activity.startActivity(intent);
            } else {
                // Reaching here with a pending, enabled lock means neither Helpers.isLockEnabled() nor the timeout
                // held. For role 2 this logs out and restarts at login in a fresh task.
                if (lockManager.needUnlock && lockManager.isLockEnabled() && UserRepository.getRole() == 2) {
                    LoginService.getInstance(activity).logout();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("forgetPw", true);
                    activity.startActivity(intent);
                }
                // Cleared in this branch whether or not a logout happened, so the check does not
                // repeat on later starts until a stop arms it again.
                lockManager.needUnlock = false;
            }
        }

        if (activity instanceof MainActivity) {
            // Runs on every start of MainActivity, including a return from the background, not
            // only on its first creation.
            LoginService.getInstance(activity).verifyToken(null);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity + " onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity + " onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity + " onActivityStopped");
        LockManager lockManager = LockManager.INSTANCE;
        lockManager.activityCount--;
        String count = "activityCount:" + lockManager.activityCount;
        LogFacade.delegate.debug("LockManager", count);
        // Stopping an UnlockListener activity never arms the lock, although it still lowers the
        // count above.
        if (!(activity instanceof UnlockListener)) {
            LogFacade.delegate.debug("LockManager", "lock");
            // Only the drop to zero visible activities arms the lock, and only for role 2;
            // elapsedRealtime counts from boot, so wall-clock changes do not shift lastVerifyTime.
            if (lockManager.activityCount == 0 && UserRepository.getRole() == 2) {
                lockManager.lastVerifyTime = SystemClock.elapsedRealtime();
                lockManager.needUnlock = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity + " onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity + " onDestroy");
    }
}
