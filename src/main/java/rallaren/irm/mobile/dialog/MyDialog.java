/*
 * Builds custom-layout Android dialogs: a two-button alert with an optional remember checkbox, a
 * one-button notice, and a download progress dialog. Each builder shows an AlertDialog first, then
 * swaps in its own layout and wires the buttons through getMyOnClickListener. That adapter
 * forwards clicks to DialogInterface listeners but never dismisses by itself. The progress dialog
 * receives download callbacks, updates its percent text and bar, and resets both when the download
 * ends.
 */
package rallaren.irm.mobile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.util.DataUtils;

public class MyDialog {
	/**
	 * The button listeners must dismiss the dialog themselves, because clicks only forward to
	 * them. A null rememberListener hides the checkbox row.
	 */
	public static void showAlertDialog(final Context context,
			String title,String content,String leftBtnStr,String rightBtnStr,
			final OnClickListener leftBtnListener,
			OnClickListener rightBtnListener, final View.OnClickListener rememberListener) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The layout is set after show() because AlertDialog installs its own content when first
		// shown, which would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alert_dialog);
		int[] scr = DataUtils.getScreeSize(context);
		// Integer maths on the first two entries from getScreeSize: for 1080 and 1920 this gives
		// 19*1080/20 = 1026 wide and 1920/3 = 640 high.
		window.setLayout(19 * scr[0] / 20, scr[1] / 3);
		TextView title_tv = (TextView) window.findViewById(R.id.alertdialog_title);
		title_tv.setText(title);
		TextView content_tv = (TextView) window.findViewById(R.id.alertdialog_content);
		content_tv.setText(content);
		Button left_btn = (Button) window.findViewById(R.id.alertdialog_left_btn);
		left_btn.setText(leftBtnStr);
		left_btn.setOnClickListener(getMyOnClickListener(dlg,leftBtnListener));
		Button right_btn = (Button) window.findViewById(R.id.alertdialog_right_btn);
		right_btn.setText(rightBtnStr);
		right_btn.setOnClickListener(getMyOnClickListener(dlg,rightBtnListener));
		View cb_layout = window.findViewById(R.id.alertdialog_cb_layout);
		if(rememberListener==null){
			cb_layout.setVisibility(View.GONE);
		}else{
			final CheckBox checkBox = (CheckBox) window.findViewById(R.id.alertdialog_checkbox);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only checking fires rememberListener, with the checkbox as the view;
					// unchecking does nothing.
					if(isChecked){
						rememberListener.onClick(checkBox);
					}
				}
			});
		}
	}
	
	public static void showConfirmDialog(Context context,String title,String content){
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.confirm_dialog);
		int[] scr = DataUtils.getScreeSize(context);
		// Half the second dimension, so it is taller than the two-button alert's third.
		window.setLayout(19 * scr[0] / 20, scr[1] / 2);
		TextView title_tv = (TextView) window.findViewById(R.id.alertdialog_title);
		title_tv.setText(title);
		TextView content_tv = (TextView) window.findViewById(R.id.alertdialog_content);
		content_tv.setText(content);
		Button btn = (Button) window.findViewById(R.id.alertdialog_one_btn);
		btn.setOnClickListener(getMyOnClickListener(dlg,new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}));
	}
	
	/**
	 * The view fields stay null until showProgressDialog assigns them, so it must run before the
	 * dialog is handed out as a download callback.
	 */
	public static class MyProgressDialog extends AlertDialog implements DownloadTask.IDownloadCallback {
		protected TextView persentTv;
		protected ProgressBar progressBar;
		protected View.OnClickListener finishListener;

		protected MyProgressDialog(Context context) {
			super(context);
		}

		@Override
		public void onDownloadFinish(boolean result, String url,String exception) {
			// The bar and text are reset to zero so a reused dialog starts clean.
			dismiss();
			persentTv.setText("0%");
			progressBar.setProgress(0);
			if(!result){
				// A failure without exception text ends silently, with no toast.
				if(!TextUtils.isEmpty(exception)){
					Toast.makeText(getContext(), "下载新版本失败，请重试", Toast.LENGTH_LONG).show();
				}
			}else{
				if(finishListener!=null){
					// A null view is passed, since no button caused this click.
					finishListener.onClick(null);
				}
			}
		}

		@Override
		public void onProgressUpdate(int persent, String url) {
			persentTv.setText(persent+"%");
			progressBar.setProgress(persent);
		}
	}
	
	public static MyProgressDialog showProgressDialog(Context context,String title,
			OnClickListener leftBtnListener, final View.OnClickListener finishListener) {
		MyProgressDialog dlg = new MyProgressDialog(context);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alert_dialog_progress);
		TextView title_tv = (TextView) window.findViewById(R.id.alertdialog_title);
		title_tv.setText(title);
		TextView persent_tv = (TextView) window.findViewById(R.id.alertdialog_persent);
		ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
		Button left_btn = (Button) window.findViewById(R.id.alertdialog_left_btn);
		left_btn.setOnClickListener(getMyOnClickListener(dlg,leftBtnListener));
		Button right_btn = (Button) window.findViewById(R.id.alertdialog_right_btn);
		// The right button only dismisses the dialog; nothing here stops the download.
		right_btn.setOnClickListener(getMyOnClickListener(dlg,new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}));
		dlg.persentTv=persent_tv ;
		dlg.progressBar=progressBar;
		dlg.finishListener=finishListener;
		return dlg;
	}
	
	/**
	 * Passes which = 0 for every button, so listeners cannot tell buttons apart by that argument.
	 */
	private static android.view.View.OnClickListener getMyOnClickListener(final AlertDialog dialog,
			final OnClickListener listener){
		return new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, 0);
			}
		} ;
	}
}
