/*
 * Reacts to TbsManager.state for one file viewer activity. No state or loading shows the loading
 * view and asks for a download check, and the first failure retries the same way. Later failures
 * show the service error, and ready opens the file.
 */
package app.drawable;

import club.pellerio.support.tbs.TbsFileLookActivity;

import android.view.View;

import androidx.lifecycle.Observer;
import e.w.Helpers;

import java.io.File;

import app.log.LogFacade;

public class TbsStateObserver implements Observer<Integer> {

	public final TbsFileLookActivity activity;

	public final File file;

	/**
	 * Counts the failed notifications this observer has seen; only the first one, at count 0,
	 * triggers a retry.
	 */
	public int retryCount;

	public TbsStateObserver(TbsFileLookActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onChanged(Integer value) {
		LogFacade.debug("tbs", "observe onChanged " + value + " " + retryCount);
		// The null test comes first so the comparisons below never unbox a null Integer.
		if (value == null || value == TbsManager.stateLoading) {
			TbsFileLookActivity.showLoading(activity);
			TbsManager.checkDownload(activity.getApplicationContext());
		} else if (value == TbsManager.stateFailed) {
			if (retryCount == 0) {
				TbsFileLookActivity.showLoading(activity);
				TbsManager.checkDownload(activity.getApplicationContext());
			} else {
				// second failure: show the service error instead of retrying
				Helpers.setVisibility(activity.loadingLayout, View.GONE);
				Helpers.setVisibility(activity.progressView, View.GONE);
				Helpers.setVisibility(activity.errorLayout, View.VISIBLE);
				Helpers.setVisibility(activity.contentLayout, View.GONE);
				activity.errorText.setText(TbsStringIds.tbs_error_service);
				activity.errorLayout.setClickable(false);
			}
			retryCount++;
		} else if (value == TbsManager.stateReady) {
			activity.openFile(file);
		}
	}
}
