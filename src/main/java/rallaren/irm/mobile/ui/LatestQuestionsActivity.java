package rallaren.irm.mobile.ui;

import androidx.fragment.app.Fragment;

/**
 * 最新提问 for a visitor: the latest replies list, which shows no cache and a back button here.
 */
public class LatestQuestionsActivity extends GuestActivity {
	@Override
	protected Fragment newFragment() {
		return new LatestRepliesFragment();
	}
}
