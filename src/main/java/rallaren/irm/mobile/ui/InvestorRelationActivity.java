package rallaren.irm.mobile.ui;

import androidx.fragment.app.Fragment;

/**
 * 投资者关系 for a visitor: the investor-relations documents of all companies.
 */
public class InvestorRelationActivity extends GuestActivity {
	@Override
	protected Fragment newFragment() {
		return new InvestorRelationFragment();
	}
}
