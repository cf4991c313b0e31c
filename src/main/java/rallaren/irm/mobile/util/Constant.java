/*
 * Holds app-wide constants: server result codes, preference keys, input limits, paging, fragment
 * tags and statistics event names. Everything is static and read directly by callers, and the
 * class has no behaviour beyond its field initialisers. SD_PATH is computed once, when the class
 * loads, from the external storage directory, and fragmentArra gets the tab fragment class names
 * at the same time. Some fields are not final, such as SKIN_CHANGE, the plate codes and the
 * investor types, so code elsewhere can reassign them at run time.
 */
package rallaren.irm.mobile.util;

import android.os.Environment;

import rallaren.irm.mobile.ui.CompanyFragment;
import rallaren.irm.mobile.ui.LatestRepliesFragment;
import rallaren.irm.mobile.ui.MoreFragment;
import rallaren.irm.mobile.ui.MyPageFragment;
import rallaren.irm.mobile.ui.TopOrderFragment;

import java.io.File;

public class Constant {
	/**
	 * SD卡根目录
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/hdy";
	
	public static final int INFO_UNCHECKED = 0;     //未审核
	public static final int INFO_CHECKED = 1;       //已审核
	public static final int INFO_DEL = 2;       //审核不通过，被删除
	
	/**下拉刷新列表：默认的关注公司*/
	public static final int ATTENTION_DEFAULT = 1;
	/**下拉刷新列表：我的关注的公司*/
	public static final int ATTENTION_MY = 0;
	
	public static final String PREFERENCE_USERNAME = "Preference_UserName";
	public static final String PREFERENCE_PASSWORD = "Preference_UserPwd";
	public static final String PREFERENCE_FIRST_IN = "Preference_First_In";
	
	public static final int REQUEST_SUCCESS = 200;
	public static final int REQUEST_FAILURE = 400;
	public static final int TOKEN_EXPIRE= 4001;
	/**
	 * Evaluates to 15 * 1000 = 15000 milliseconds.
	 */
	public static final int TIMEOUT_MILLIS = 15 * 1000;
	
	/**
	 * Login and registration error codes in the 401–407 range; no constant here takes 406.
	 */
	public static final int USERNAME_ERROR = 401;
	public static final int VAILDATE_CODE_ERROR = 402;
	public static final int PASSWORD_ERROR = 402;
	public static final int USERNAME_EXIST = 403;
	public static final int NICKNAME_EXIST = 404;
	public static final int NICKNAME_ERROR = 405;
	public static final int OLD_PWD_ERROR = 407;
	
	public static final String PREFERENCE_ACCOUNT = "Preference_Account";
	
	public static final int PUBLISH_MAX_INPUT_NUM = 200;//发布最多输入文字
	
	/**
	 * 入口fragment的intent extra键
	 */
	public static final String EXTRA_ENTRY_FRAGMENT = "entry_fragment";
	
	/**
	 * Debug开关
	 */
	public static final boolean DEBUG = false;
	/**
	 * 密码最小长度
	 */
	public static final int PWD_MIN_LEN = 8;
	/**
	 * 密码最大长度
	 */
	public static final int PWD_MAX_LEN = 16;
	/**
	 * 一天的毫秒数
	 */
	public static final long ONE_DAY_MILLSECOND = 24*60*60*1000;
	/**
	 * Index order matters: entry i names the fragment for tab i, and Statistics.tabHostEventArray
	 * holds that tab's event id and name at the same index. For example, index 2 is
	 * CompanyFragment here and {company, 公司} there. Adding or moving a tab means changing both
	 * arrays the same way.
	 */
	public static final String[] fragmentArra = {LatestRepliesFragment.class.getName(),
			MyPageFragment.class.getName(),
			CompanyFragment.class.getName(),
			TopOrderFragment.class.getName(),
			MoreFragment.class.getName()
			};
	/**
	 * 换肤索引------直接将此标志为false，即可关闭换肤功能
	 */
	public static boolean SKIN_CHANGE = false;
	
	/**
	 * 每页数据长度
	 */
	public static final int PAGE_SIZE = 10; 
	/**
	 * 开始日期
	 */
	public static final String DATEFROM = "2010-01-01";
	/**
	 * 结束日期
	 */
	public static final String DATETO = "2014-01-01";
	/**
	 * IRM平台网址
	 */
	public final static String IRM_WEBPAGE_URL = "http://irm.example";	
	
	/**
	 * 图片内存缓存占分配内存大小百分比
	 */
	public static final Float IMG_MEM_CACHE_SIZE_PERSENT = 0.2f;
	
	/**
	 * 图标png文件后缀
	 */
	public final static String PNG_IMG_FILE_SUFFIXNAME = "png";	
	/**
	 * 所有行业
	 */
	public static String PLATE_TYPE_ALL = "000000";
	/**
	 * 上证B股
	 */
	public static String PLATE_TYPE_SSZB = "012002";
	/**
	 * 上证中小板
	 */
	public static String PLATE_TYPE_SSZXB = "012003";
	/**
	 * 深圳A股
	 */
	public static String PLATE_TYPE_HSZB = "012001";
	/**
	 * 创业板
	 */
	public static String PLATE_TYPE_CYB = "012015";
	/**
	 * 中概股
	 */
	public static String PLATE_TYPE_ZGCGPQY = "012008";
	
	
	public final static String JS_FILE_NAME = "stocklist.js";
	
	public static String KEY = "YOUR_16BYTE_KEY_";  //加密key
	
	
	/**
	 * 我的评论
	 */
	public static int INVESTOR_TYPE_MY = 0;
	/**
	 * 我的粉丝
	 */
	public static int INVESTOR_TYPE_FANS = 1;
	/**
	 * 我的关注
	 */
	public static int INVESTOR_TYPE_OTHER = 2;
	
	/**
	 * 通知发布字数限制
	 */
	public final static int NOTICE_LIMIT_NUMBER = 300;
	
	public static final int COMPANY_TYPE_ALL = 0;//公司界面全部公司按钮
	public static final int COMPANY_TYPE_MY = 1;//公司界面我的关注按钮
	public static final int COMPANY_TYPE_OTHER = 2;//公司界面你可能感兴趣的按钮
	
	public static final String PREFERENCE_NAME_DOWNLOAD = "download_list";
	
	/**
	 * A non-static inner class used only as a namespace; its fields are compile-time constants, so
	 * DownloadStatus.PAUSE can be read without an instance. The values run from 0 to 3 in download
	 * order.
	 */
	public class DownloadStatus {
		public static final int NOT_DOWNLOAD = 0;//未下载
		public static final int DOWNLOADING = 1;//下载中
		public static final int PAUSE = 2;//暂停下载
		public static final int DOWNLOADED = 3;//下载完成
	}
	
	/**
	 * Names of the preferences file and the key inside it, plus a separate name for stored JSON.
	 */
	public class SharedpreferencesConstant {
		public static final String SHARE_FILENAME = "share";
		public static final String PUBLISH_TYPE_KEY = "publish_type";
		public static final String JSON_FILENAME = "irm_json";
	}
	
	/**
	 * 定时倒数计时
	 */
	public static final long COUNT_DOWN_INTERVAL = 1000;
	/**
	 * 60 * 1000 = 60000 ms; with COUNT_DOWN_INTERVAL at 1000 ms, a countdown built from these two
	 * ticks 60 times, once per second.
	 */
	public static final long MILLIS_IN_FUTURE = 1000 * 60; 
	
	/**
	 * fragment标志 
	 */
	public static final String FRAGMENT_RELATIONS_TAG = "InvestorRelationFragment";//返回最新问答先返回到投资者关系
	public static final String FRAGMENT_INVESTOR_MODULE_TAG = "InvestorModuleFragment";//返回投资者模块
	public static final String FRAGMENT_MODULE_TAG = "CompanyModuleFragment";//返回公司模块
	public static final String FRAGMENT_CONTENT_TAG = "ContentFragment";
	
	/**
	 * Most tags equal the simple name of the fragment they label, but FRAGMENT_VOICE_TAG holds
	 * CompanyNewsFragment instead.
	 */
	public static final String FRAGMENT_BIGEVENT_TAG = "BigEventFragment";
	public static final String FRAGMENT_VOICE_TAG = "CompanyNewsFragment";
	public static final String FRAGMENT_QUESTION_TAG = "LatestQuestionsFragment";
	public static final String FRAGMENT_REPLY_TAG = "LatestRepliesFragment";
	public static final String FRAGMENT_COMPANY_TAG = "CompanyFragment";
	public static final String FRAGMENT_HOTQUESTION_TAG = "HotQuestionsFragment";
	public static final String FRAGMENT_INVESTOR_TAG = "InvestorFragment";
	
	/**
	 * 在线统计
	 */
	public static class Statistics {
		/**
		 * Each screen pairs an event id with a display label. tabHostEventArray below stacks these
		 * pairs as {id, name} rows in tab order, starting with homepage and leaving out search and
		 * publish.
		 */
		public static final String EVENTID_HOMEPAGE = "homepage";//首页
		public static final String EVENTNAME_HOMEPAGE = "首页";

		public static final String EVENTID_MYPAGE = "mine";//我的
		public static final String EVENTNAME_MYPAGE = "我的";

		public static final String EVENTID_COMPANY = "company";//公司
		public static final String EVENTNAME_COMPANY = "公司";

		public static final String EVENTID_TOPORDER = "ranking";//排行
		public static final String EVENTNAME_TOPORDER = "排行";

		public static final String EVENTID_MORE = "more";//更多
		public static final String EVENTNAME_MORE = "更多";

		public static final String EVENTID_SEARCH = "search";//搜索
		public static final String EVENTNAME_SEARCH = "搜索";
		
		public static final String EVENTID_PUBLISH = "publish";//发布
		public static final String EVENTNAME_PUBLISH = "发布";
		
		public static final String[][] tabHostEventArray = {
			{EVENTID_HOMEPAGE, EVENTNAME_HOMEPAGE},
			{EVENTID_MYPAGE, EVENTNAME_MYPAGE}, 
			{EVENTID_COMPANY, EVENTNAME_COMPANY},
			{EVENTID_TOPORDER, EVENTNAME_TOPORDER},
			{EVENTID_MORE, EVENTNAME_MORE}
		};
		
	}

}
