package rallaren.irm.mobile.ui;

import androidx.fragment.app.Fragment;

/**
 * 公司新闻 for a visitor: the news of all companies.
 */
public class CompanyNewsActivity extends GuestActivity {
	@Override
	protected Fragment newFragment() {
		return new CompanyNewsFragment();
	}
}
