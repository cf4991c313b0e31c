/*
 * Shows one of five ranked lists (three of companies, two of investors) in a single
 * pull-to-refresh list, and switches between them with a drop-down popup under the title. dataType
 * picks the active list, and each list has its own PageListData holding the page index, the items
 * loaded so far and a saved scroll position. doRequest builds the URL and paging parameters from
 * dataType. parseNetworkResponse then sends the reply to handleComNetData or
 * handleInvestorsNetData, which replace or append items, cache a list's first results and decide
 * whether pull-up stays enabled. Switching lists reuses data already in memory, or else shows the
 * file cache and fetches page 1.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.MyPopWinAdapter;
import rallaren.irm.mobile.adapter.TopCompaniesAdapter;
import rallaren.irm.mobile.adapter.TopInvestorsAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.Companies;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.Investors;
import rallaren.irm.mobile.data.PageListData;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.widget.MyPopupWindow;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOrderFragment extends BaseFragment implements PopupWindow.OnDismissListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Also the prefix of the cache keys, which are TAG + requestType; the reply-companies list,
	 * for example, is cached under "TopOrderFragment2".
	 */
	private String TAG = "TopOrderFragment";

	/**
	 * Initial containers that initViews wraps in the five pages; setPageObject later replaces a
	 * page's object with response or cache objects.
	 */
	private Companies mostAttentionCompanies = new Companies();
	private Investors mostAttentionInvestors = new Investors();
	private Companies mostReplyCompanies = new Companies();
	private Investors mostAskInvestors = new Investors();
	private Companies mostNoReplyCompanies = new Companies();

	/**
	 * Index of the list on screen, from 0 to 4. It matches the DATATYPE_ constants, the index into
	 * filterStrResId and the popup row position, because onItemClick assigns the clicked row
	 * position to it directly.
	 */
	private int dataType = 0;

	private PageListData<Companies> mostAttentionComPage; // 最受关注公司
	private PageListData<Investors> mostAttentionInvestorsPage; // 最受关注投资人
	private PageListData<Companies> mostReplyComPage; // 最活跃公司
	private PageListData<Investors> mostAskInvestorsPage; // 最提问投资人
	private PageListData<Companies> mostNoReplyComPage; // 最不活跃公司

	private ListView listView;
	private PopupWindow popupWindow;
	private String[] filterNames;
	private MyPopWinAdapter myPopWinAdapter;

	/**
	 * The order must follow the DATATYPE_ values, since initTitle and the popup both index this
	 * array by data type.
	 */
	private int[] filterStrResId = new int[] { R.string.topui_most_attention_company,
			R.string.topui_most_attention_investor, R.string.topui_most_reply_company,
			R.string.topui_most_question_investor, R.string.topui_most_noreply_company };

	/**
	 * Inner list of pullToRefreshListView; a new adapter is set on it whenever the shown list
	 * changes.
	 */
	private ListView mTopLiistView;
	private TopCompaniesAdapter topCompaniesAdapter;
	private TopInvestorsAdapter topInvestorsAdapter;

	protected static final String DATATYPE_EXTRA = "dataType";

	/**
	 * The values double as popup row positions; 0, 2 and 4 are company lists and 1 and 3 are
	 * investor lists, a split that onItemClick tests directly.
	 */
	private static final int DATATYPE_ATTENTION_COM = 0x0; // 最受关注公司
	private static final int DATATYPE_ATTENTION_INVESTOR = 0x1; // 最受关注投资人
	private static final int DATATYPE_REPLY_COM = 0x2; // 最活跃公司
	private static final int DATATYPE_QUESTION_INVESTOR = 0x3; // 最提问投资人
	private static final int DATATYPE_NO_REPLY = 0x4; // 最不活跃公司
	private PullToRefreshListView pullToRefreshListView;

	@Override
	public void initViews(View view) {
		// The pages are created here, before any request, because every page helper dereferences
		// them.
		mostAttentionComPage = new PageListData<Companies>(mostAttentionCompanies);
		mostAttentionInvestorsPage = new PageListData<Investors>(mostAttentionInvestors);
		mostReplyComPage = new PageListData<Companies>(mostReplyCompanies);
		mostAskInvestorsPage = new PageListData<Investors>(mostAskInvestors);
		mostNoReplyComPage = new PageListData<Companies>(mostNoReplyCompanies);

		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		pullToRefreshListView.setOnRefreshListener(this);

		mTopLiistView = pullToRefreshListView.getRefreshableView();
		mTopLiistView.setOnItemClickListener(this);

		// First load of the list selected by dataType, which is 0 for a new fragment.
		doRequest();
	}

	private void doRequest() {

		// Both directions are re-enabled on every request; the handlers narrow this to
		// PULL_FROM_START once every item has been loaded.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		setNoDataViewVisible(false);
		String url = null;
		// Companies is the default response type, and only the two investor cases override it.
		Type objType = Companies.class;
		switch (dataType) {
		case DATATYPE_ATTENTION_COM:
			url = "http://api.example/ircs/v/ircs/mostAttenCompanies";
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			url = "http://api.example/ircs/v/ircs/mostAttenInvestors";
			objType = Investors.class;
			break;
		case DATATYPE_REPLY_COM:
			url = "http://api.example/ircs/v/ircs/mostReplyCompanies";
			break;
		case DATATYPE_QUESTION_INVESTOR:
			url = "http://api.example/ircs/v/ircs/mostQuesInvestors";
			objType = Investors.class;
			break;
		case DATATYPE_NO_REPLY:
			url = "http://api.example/ircs/v/ircs/mostNoReplyComs";
			break;
		default:
			break;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Uses the active page's index, which onPullUpToRefresh has already incremented; each
		// request asks for 10 items.
		params.put("currentPageNo", String.valueOf(getPageCurrentPageNo(dataType)));
		params.put("pageSize", String.valueOf(10));

		// Without an account no request is sent, so the refresh indicator is stopped here instead
		// of in the response callback.
		if (EasyIRApplication.account != null) {
			params.put("access_token", EasyIRApplication.account.access_token);
			// dataType is passed as the request type, so the reply is stored in the list it was
			// requested for even if the user switches lists in between.
			request(url, params, objType, dataType, false);
		} else {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
		try {
			super.parseNetworkResponse(isSucced, responseObj, error, requestType);

			// Every outcome ends the pull animation before any branching.
			pullToRefreshListView.onRefreshComplete();
			if (isSucced) {
				setLoadingViewVisibility(View.GONE);
				// Any reply that is not Companies is cast to Investors; a failed cast falls into
				// the catch below.
				if (responseObj instanceof Companies) {
					Companies responseComs = (Companies) responseObj;
					if (responseComs.code == 200) {
						handleComNetData(responseComs, requestType);
					} else {
						// Rolls back the increment from onPullUpToRefresh so the next pull-up asks
						// for the same page again; a failure on page 4 resets it to 3, and page 1
						// is never lowered.
						if (getPageCurrentPageNo(requestType) > 1) {
							setPageCurrentPageNo(requestType, getPageCurrentPageNo(requestType) - 1);
						}
						mParent.toastMsg(R.string.server_error);
					}
				} else {
					Investors response = (Investors) responseObj;
					if (response.code == 200) {
						handleInvestorsNetData(response, requestType);
					} else {
						if (getPageCurrentPageNo(requestType) > 1) {
							setPageCurrentPageNo(requestType, getPageCurrentPageNo(requestType) - 1);
						}
						mParent.toastMsg(R.string.server_error);
					}
				}
			} else {
				if (getPageCurrentPageNo(requestType) > 1) {
					setPageCurrentPageNo(requestType, getPageCurrentPageNo(requestType) - 1);
				}
				mParent.toastMsg(error.errorMsg);
			}
		} catch (Exception e) {
			// Any exception thrown while handling the reply ends in a generic server-error toast,
			// with the page index left as it is.
			mParent.toastMsg(R.string.server_error);

		}
	}

	/**
	 * Returns 1 for a request type outside the five constants.
	 */
	private int getPageCurrentPageNo(int requestType) {
		int pageNo = 1;
		switch (requestType) {
		case DATATYPE_ATTENTION_COM:
			pageNo = mostAttentionComPage.currentPageIndex;
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			pageNo = mostAttentionInvestorsPage.currentPageIndex;
			break;
		case DATATYPE_REPLY_COM:
			pageNo = mostReplyComPage.currentPageIndex;
			break;
		case DATATYPE_QUESTION_INVESTOR:
			pageNo = mostAskInvestorsPage.currentPageIndex;
			break;
		case DATATYPE_NO_REPLY:
			pageNo = mostNoReplyComPage.currentPageIndex;
			break;
		}
		return pageNo;
	}

	private void setPageCurrentPageNo(int requestType, int pageNo) {
		switch (requestType) {
		case DATATYPE_ATTENTION_COM:
			mostAttentionComPage.currentPageIndex = pageNo;
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			mostAttentionInvestorsPage.currentPageIndex = pageNo;
			break;
		case DATATYPE_REPLY_COM:
			mostReplyComPage.currentPageIndex = pageNo;
			break;
		case DATATYPE_QUESTION_INVESTOR:
			mostAskInvestorsPage.currentPageIndex = pageNo;
			break;
		case DATATYPE_NO_REPLY:
			mostNoReplyComPage.currentPageIndex = pageNo;
			break;
		}
	}

	/**
	 * Returns null for an unknown type or for a page that holds no object.
	 */
	private Object getPageObject(int requestType) {
		Object object = null;
		switch (requestType) {
		case DATATYPE_ATTENTION_COM:
			object = mostAttentionComPage.object;
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			object = mostAttentionInvestorsPage.object;
			break;
		case DATATYPE_REPLY_COM:
			object = mostReplyComPage.object;
			break;
		case DATATYPE_QUESTION_INVESTOR:
			object = mostAskInvestorsPage.object;
			break;
		case DATATYPE_NO_REPLY:
			object = mostNoReplyComPage.object;
			break;
		}
		return object;
	}

	/**
	 * Returns null for an unknown type; onItemClick dereferences the result, so callers must pass
	 * 0 to 4.
	 */
	private PageListData<?> getPage(int requestType) {
		PageListData<?> page = null;
		switch (requestType) {
		case DATATYPE_ATTENTION_COM:
			page = mostAttentionComPage;
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			page = mostAttentionInvestorsPage;
			break;
		case DATATYPE_REPLY_COM:
			page = mostReplyComPage;
			break;
		case DATATYPE_QUESTION_INVESTOR:
			page = mostAskInvestorsPage;
			break;
		case DATATYPE_NO_REPLY:
			page = mostNoReplyComPage;
			break;
		}
		return page;
	}

	/**
	 * An object that is null, of another type, or has null or zero items all count as empty.
	 */
	private boolean isPageEmpty(int requestType) {
		boolean result = true;
		Object object = getPageObject(requestType);
		if (object instanceof Companies) {
			Companies companies = (Companies) object;
			if (companies == null || companies.items == null || companies.items.size() <= 0) {
				result = true;
			} else {
				result = false;
			}
		} else if (object instanceof Investors) {
			Investors investors = (Investors) object;
			if (investors == null || investors.items == null || investors.items.size() <= 0) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * A null object, or one of the wrong type for the slot, leaves the stored object unchanged.
	 */
	private void setPageObject(int requestType, Object object) {
		switch (requestType) {
		case DATATYPE_ATTENTION_COM:
			if (object instanceof Companies) {
				mostAttentionComPage.object = (Companies) object;
			}
			break;
		case DATATYPE_ATTENTION_INVESTOR:
			if (object instanceof Investors) {
				mostAttentionInvestorsPage.object = (Investors) object;
			}
			break;
		case DATATYPE_REPLY_COM:
			if (object instanceof Companies) {
				mostReplyComPage.object = (Companies) object;
			}
			break;
		case DATATYPE_QUESTION_INVESTOR:
			if (object instanceof Investors) {
				mostAskInvestorsPage.object = (Investors) object;
			}
			break;
		case DATATYPE_NO_REPLY:
			if (object instanceof Companies) {
				mostNoReplyComPage.object = (Companies) object;
			}
			break;
		}
	}

	private void handleComNetData(Companies responseComs, int requestType) {

		// On page 1, companies stays null, so a non-empty response becomes the list; on later
		// pages it is the stored object, and the new items are appended to it.
		Companies companies = null;
		if (getPageCurrentPageNo(requestType) == 1) { // 首页
			setPageObject(requestType, null);
		} else {
			companies = (Companies) getPageObject(requestType);
		}

		// An empty response adds nothing; if no list was held, the check below then shows the
		// no-data view.
		if (responseComs.items != null && responseComs.items.size() > 0) {

			if (companies == null) {
				setLoadingViewVisibility(View.GONE);

				companies = responseComs;
				// The adapter is rebuilt only when the reply belongs to the list on screen;
				// otherwise the data is only stored.
				if (requestType == dataType) {
					topCompaniesAdapter = new TopCompaniesAdapter(mParent, companies, getTopCompanyType(dataType));
					mTopLiistView.setAdapter(topCompaniesAdapter);
				}

				// Stores the response that starts a list, keyed by TAG + requestType; onItemClick
				// and onResume read it back to show something before the network answers.
				FileUtil.saveCache(mContext, TAG + requestType, responseComs);

			} else {
				// Appends the next page and takes the newest page metadata, so totalCount always
				// comes from the latest reply.
				companies.items.addAll(responseComs.items);
				companies.page = responseComs.page;
				topCompaniesAdapter.notifyDataSetChanged();

			}
		}

		if (companies == null || companies.items == null || companies.items.isEmpty()) {
			setNoDataViewVisible(true);

		} else {
			// With totalCount 23 and pages of 10, the third page brings 23 items, 23 >= 23, and
			// only pull-down remains.
			if (companies.items.size() >= companies.page.totalCount) {
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

		}

		// Saves the result back so later pages, list switches and isPageEmpty see it.
		setPageObject(requestType, companies);
	}

	/**
	 * Investor counterpart of handleComNetData with the same replace-or-append, caching and
	 * pull-mode rules, using the investor adapter.
	 */
	private void handleInvestorsNetData(Investors responseInvestors, int requestType) {

		Investors investors = null;
		if (getPageCurrentPageNo(requestType) == 1) { // 首页
			setPageObject(requestType, null);
		} else {
			investors = (Investors) getPageObject(requestType);
		}

		if (responseInvestors.items != null && responseInvestors.items.size() > 0) {
			if (investors == null) {
				setLoadingViewVisibility(View.GONE);

				investors = responseInvestors;
				if (requestType == dataType) {
					topInvestorsAdapter = new TopInvestorsAdapter(mParent, investors, getTopInvestorType(dataType));
					mTopLiistView.setAdapter(topInvestorsAdapter);
				}

				FileUtil.saveCache(mContext, TAG + requestType, responseInvestors);

			} else {
				investors.items.addAll(responseInvestors.items);
				investors.page = responseInvestors.page;
				topInvestorsAdapter.notifyDataSetChanged();

			}

		}

		if (investors == null || investors.items == null || investors.items.isEmpty()) {
			setNoDataViewVisible(true);

		} else {

			if (investors.items.size() >= investors.page.totalCount) {
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

		}

		setPageObject(requestType, investors);
	}

	/**
	 * 获取 TopCompanyType
	 * <p>
	 * 
	 * @param dataType
	 * @return TopCompanyType
	 */
	private TopCompaniesAdapter.TopCompanyType getTopCompanyType(int dataType) {
		// Data types that are not company lists fall back to TYPE_MOST_ATTENTION.
		TopCompaniesAdapter.TopCompanyType topCompanyType = TopCompaniesAdapter.TopCompanyType.TYPE_MOST_ATTENTION;
		switch (dataType) {
		case DATATYPE_ATTENTION_COM:
			topCompanyType = TopCompaniesAdapter.TopCompanyType.TYPE_MOST_ATTENTION;
			break;
		case DATATYPE_REPLY_COM:
			topCompanyType = TopCompaniesAdapter.TopCompanyType.TYPE_MOST_REPLY;
			break;
		case DATATYPE_NO_REPLY:
			topCompanyType = TopCompaniesAdapter.TopCompanyType.TYPE_MOST_NO_REPLY;
			break;
		default:
			break;
		}
		return topCompanyType;
	}

	/**
	 * 获取 TopInvestorType
	 * <p>
	 * 
	 * @param dataType
	 * @return TopInvestorType
	 */
	private TopInvestorsAdapter.TopInvestorType getTopInvestorType(int dataType) {
		// Data types that are not investor lists fall back to TYPE_MOST_ATTENTION.
		TopInvestorsAdapter.TopInvestorType topInvestorType = TopInvestorsAdapter.TopInvestorType.TYPE_MOST_ATTENTION;
		switch (dataType) {
		case DATATYPE_ATTENTION_INVESTOR:
			topInvestorType = TopInvestorsAdapter.TopInvestorType.TYPE_MOST_ATTENTION;
			break;
		case DATATYPE_QUESTION_INVESTOR:
			topInvestorType = TopInvestorsAdapter.TopInvestorType.TYPE_MOST_QUESTION;
			break;
		default:
			break;
		}
		return topInvestorType;
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_toporder;
	}

	@Override
	protected void onTitleContentClick() {
		// The popup is built once, lazily, and only when the account has a non-empty nick name and
		// password; later clicks reuse it.
		if (EasyIRApplication.account != null && EasyIRApplication.account.nickName != null
				&& !"".equals(EasyIRApplication.account.nickName) && EasyIRApplication.account.password != null
				&& !"".equals(EasyIRApplication.account.password)) {

			if (popupWindow == null) {
				View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_listview, null);
				listView = (ListView) mainView;
				// Names are resolved in filterStrResId order so that a row's position equals its
				// data type.
				filterNames = new String[filterStrResId.length];
				for (int i = 0; i < filterNames.length; i++) {
					filterNames[i] = getString(filterStrResId[i]);
				}
				popupWindow = new MyPopupWindow(listView);

				List<String> dataSource = Arrays.asList(filterNames);
				myPopWinAdapter = new MyPopWinAdapter(getActivity(), dataSource);
				listView.setAdapter(myPopWinAdapter);
				// The fragment listens to both the popup list and the main list; onItemClick tells
				// them apart by adapter type.
				listView.setOnItemClickListener(this);
				listView.setSelection(dataType);
				popupWindow.setOnDismissListener(this);

			}
		}
		// the filter popup only exists for logged-in accounts
		if (popupWindow == null) {
			return;
		}
		// Size and background are reapplied on every show. The x offset is (screen width - popup
		// width) / 2, so a 1080-pixel screen and a 400-pixel popup give 340.
		int popwinWidth = getResources().getDimensionPixelSize(R.dimen.homepage_popwin_width);
		int popwinHeight = getResources().getDimensionPixelSize(R.dimen.top_popwin_height);
		popupWindow.setWidth(popwinWidth);
		popupWindow.setHeight(popwinHeight);
		listView.setBackgroundResource(SkinUtil.getPopWinBgResId());
		View titleLayout = mParent.getTitleView();
		int[] srceenSize = DataUtils.getScreeSize(mParent);
		popupWindow.showAsDropDown(titleLayout, (srceenSize[0] - popwinWidth) / 2, 0);

	}

	@Override
	protected void onTitleRightBtnClick() {
		startActivity(new Intent(mParent, PublishActivity.class));
	}

	@Override
	protected void onTitleLeftBtnClick() {
		// Reloads the current list from page 1 with the loading view shown; the handlers replace
		// the old items with the new response.
		super.onTitleLeftBtnClick();
		setPageCurrentPageNo(dataType, 1);
		setLoadingViewVisibility(View.VISIBLE);
		doRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> apt, View arg1, int position, long id) {
		// A MyPopWinAdapter means a filter row was picked; any other adapter belongs to the
		// ranking list.
		Adapter obj = apt.getAdapter();
		if (obj instanceof MyPopWinAdapter) {
			popupWindow.dismiss();
			// Picking the list already shown only closes the popup.
			if (dataType != position) {
				myPopWinAdapter.setPos(position);
				myPopWinAdapter.notifyDataSetChanged();
				((BaseActivity) getActivity()).titleTextView.setText(filterNames[position]);
				// Saves the scroll position of the list being left before dataType changes, so it
				// can be restored when the user returns to it.
				int index = mTopLiistView.getFirstVisiblePosition();
				getPage(dataType).firstVisiablePosition = index;
				dataType = position;

				// Nothing is loaded yet, so the cached first page is shown if there is one,
				// otherwise the loading view, and page 1 is fetched.
				if (isPageEmpty(position)) {
					// Data types 0, 2 and 4 hold companies and 1 and 3 hold investors.
					Type t = ((dataType == 0) || (dataType == 2) || (dataType == 4)) ? Companies.class
							: Investors.class;
					Object object = FileUtil.readCacheData(mContext, TAG + dataType, t);
					showData(object, dataType);
					if (object == null) {
						setLoadingViewVisibility(View.VISIBLE);
					}
					setPageCurrentPageNo(dataType, 1);
					doRequest();
				} else {
					// The list is already in memory, so it is shown without a request: the adapter
					// is rebuilt on the stored object, the pull mode is recomputed and the saved
					// scroll position is restored.
					int itemPosition = getPage(dataType).firstVisiablePosition;
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

					if ((dataType == 0) || (dataType == 2) || (dataType == 4)) {
						Companies companies = (Companies) getPageObject(dataType);
						topCompaniesAdapter = new TopCompaniesAdapter(mParent, companies,
								getTopCompanyType(dataType));
						mTopLiistView.setAdapter(topCompaniesAdapter);
						if (companies.items.size() >= companies.page.totalCount) {
							pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					} else {
						Investors investors = (Investors) getPageObject(dataType);
						topInvestorsAdapter = new TopInvestorsAdapter(mParent, investors,
								getTopInvestorType(dataType));
						mTopLiistView.setAdapter(topInvestorsAdapter);
						if (investors.items.size() >= investors.page.totalCount) {
							pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
					mTopLiistView.setSelection(itemPosition);
				}

			}

		} else {
			// A company row opens CompanyModuleActivity with its stock code, and an investor row
			// opens InvestorModuleActivity with its login name; other item types do nothing.
			if (obj.getItem(position) instanceof CompanyItem) {
				CompanyItem item = (CompanyItem) obj.getItem(position);
				Intent intent = new Intent(getActivity(), CompanyModuleActivity.class);
				intent.putExtra("stockcode", item.stockCode);
				startActivity(intent);

			} else if (obj.getItem(position) instanceof InvestorItem) {
				InvestorItem item = (InvestorItem) obj.getItem(position);
				Intent intent = new Intent(getActivity(), InvestorModuleActivity.class);
				intent.putExtra("account", item.loginName);
				startActivity(intent);

			}
		}

	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// entry_fragment is a one-time flag: it resets the view to list 0, marks row 0 in the
			// popup if the popup exists, and is removed so that later resumes do not repeat this.
			boolean entryFlag = bundle.getBoolean("entry_fragment", false);
			if (entryFlag) {
				dataType = 0;
				if (myPopWinAdapter != null) {
					myPopWinAdapter.setPos(0);
					myPopWinAdapter.notifyDataSetChanged();
				}
				bundle.remove("entry_fragment");

				// Only cached data is shown here; no request is made.
				Object object = FileUtil.readCacheData(mContext, TAG + dataType, Companies.class);
				showData(object, dataType);

			}
		}
	}

	/**
	 * 数据读取
	 * <p>
	 * 
	 * @param object
	 * @param dataType
	 */
	private void showData(Object object, int dataType) {
		// Null or any other type does nothing, which is why callers check for null and show the
		// loading view themselves.
		if (object instanceof Companies) {

			Companies cacheCompanies = (Companies) object;
			// The cached object becomes the page's stored object, so later appends and isPageEmpty
			// work on it.
			setPageObject(dataType, cacheCompanies);

			setLoadingViewVisibility(View.GONE);
			topCompaniesAdapter = new TopCompaniesAdapter(mParent, (Companies) getPageObject(dataType),
					getTopCompanyType(dataType));
			mTopLiistView.setAdapter(topCompaniesAdapter);

		} else if (object instanceof Investors) {

			Investors investors = (Investors) object;
			setPageObject(dataType, investors);

			topInvestorsAdapter = new TopInvestorsAdapter(mParent, (Investors) getPageObject(dataType),
					getTopInvestorType(dataType));
			mTopLiistView.setAdapter(topInvestorsAdapter);

		}
	}

	@Override
	public void onDestroy() {
		if (popupWindow != null) {
			// Drops the reference; the next title click rebuilds the popup.
			popupWindow = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		// Pull-down restarts at page 1, so the handler replaces the list instead of appending.
		setPageCurrentPageNo(dataType, 1);
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		// The page is incremented before the request; parseNetworkResponse lowers it again if the
		// request fails.
		setPageCurrentPageNo(dataType, getPageCurrentPageNo(dataType) + 1);
		doRequest();
	}

	@Override
	public void initTitle() {
		// The title text comes from filterStrResId[dataType], and the fragment is registered as
		// click listener on the left and right title views.
		mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg, filterStrResId[dataType], 0, this);
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}
}
