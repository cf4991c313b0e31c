/*
 * Counts down 60 seconds in one-second ticks on a TextView, disabling it meanwhile, showing the
 * seconds left beside the resend label, and re-enabling it with a new background at the end.
 */
package rallaren.irm.mobile.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import rallaren.irm.mobile.R;

public class TimeCount extends CountDownTimer {
	TextView count_down;
	Context context;
	public TimeCount(Context _context, TextView count_down) {
		super(60000, 1000);
		this.count_down =count_down;
		this.context = _context;
		count_down.setEnabled(false);
	}

	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 45300 ms left shows as (45S).
		count_down.setText(context.getString(R.string.re_send_psw)+"("+millisUntilFinished / 1000+"S)");
	}

	@Override
	public void onFinish() {
		count_down.setText(context.getString(R.string.re_send_psw));
		count_down.setBackgroundResource(R.drawable.btn_bg);
		count_down.setEnabled(true);
	}
}
