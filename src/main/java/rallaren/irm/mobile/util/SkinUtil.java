/*
 * Keeps the chosen UI skin as an index and applies per-skin drawables and layouts to activities.
 * The skin is stored by SkinType name in private SharedPreferences: init opens the store, loads
 * that name into currentSkinIndex and builds the Skin array, and setCurrentSkinType changes the
 * index and saves the new name. currentSkinIndex is a SkinType ordinal and indexes both allSkins
 * and every four-entry table below, so table order must follow SkinType order. applyCurrentSkin
 * restyles an activity's title and tab bars, and the static getters return other resources for the
 * same index.
 */
package rallaren.irm.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.RadioGroup;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Skin;
import rallaren.irm.mobile.data.Skin.SkinType;

public class SkinUtil {
	/** 当前的皮肤记录的键值 */
	public static final String PREF_CURRENT_SKIN_TYPE = "current_skin_type";
	
	/** 首选项的名字 */
	private static final String SHARED_PREFERENCES_NAME = "easyir_preferences";
	/**
	 * Starts at 0, the default skin slot. Changing it does not restyle views already shown; they
	 * change only when applyCurrentSkin runs again.
	 */
	public static int currentSkinIndex = 0;
	
	private static SharedPreferences skinPreference;
	private static Skin[] allSkins;
	
	/** 四套皮肤的对象*/
	private static final int[] SKIN_DATA_DEFAULT = {R.drawable.title, R.drawable.bottom_bar, R.drawable.text_bg_selector};
	private static final int[] SKIN_DATA_1 		 = {R.drawable.title_red, R.drawable.bottom_red, R.drawable.text_bg_selector_red};
	private static final int[] SKIN_DATA_2 		 = {R.drawable.title_darkblue, R.drawable.bottom_darkblue, R.drawable.text_bg_selector};
	private static final int[] SKIN_DATA_3 		 = {R.drawable.title_orange, R.drawable.bottom_orange, R.drawable.text_bg_selector_orange};
	
	/**
	 * Entry i of each of these tables belongs to the skin whose index is i.
	 */
	private static final int[] SKIN_POPWIN_BG  		   = {R.drawable.dialog_bg, R.drawable.dialog_bg_red, R.drawable.dialog_bg_darkblue, R.drawable.dialog_bg_yellow};
	private static final int[] SKIN_POPWIN_ITEM 	   = {R.drawable.popwin_item_selector, R.drawable.popwin_item_selector_red, R.drawable.popwin_item_selector_darkblue, R.drawable.popwin_item_selector_red};
	private static final int[] SKIN_POPWIN_SELECTED_ITEM = {R.drawable.popwin_item_selected, R.drawable.popwin_item_selected_red, R.drawable.popwin_item_selected_darkblue, R.drawable.popwin_item_selected_red};
	private static final int[] TO_ATTENTION_BTN_BG		   = {R.drawable.notice_bg, R.drawable.notice_bg, R.drawable.notice_bg, R.drawable.notice_bg};
	private static final int[] TO_CANCEL_ATTENTION_BTN_BG = {R.drawable.unnotice_bg, R.drawable.unnotice_bg, R.drawable.unnotice_bg, R.drawable.unnotice_bg};
	private static final int[] LOGOUT_BTN_BG		       = {R.drawable.btn_red_bg, R.drawable.btn_red_bg, R.drawable.btn_red_bg, R.drawable.btn_red_bg};	
	private static final int[] MYPAGE_BG			   = {R.drawable.mypage_blue, R.drawable.mypage_blue, R.drawable.mypage_blue, R.drawable.mypage_blue};
	private static final int[] SPINNER_ITEM 		   = {R.layout.spinner_item, R.layout.spinner_pink_item, R.layout.spinner_item, R.layout.spinner_item};
	
	/**
	 * 初始化
	 * @param context
	 */
	public static void init(Context context){
		initSharedPreferences(context);
		loadSkin();
	}
	
	/**
	 * 初始化以便于去读SharedPreferences中保存的值
	 * @param context
	 */
	private static void initSharedPreferences(Context context){
		if(skinPreference == null){
			skinPreference = context
					.getSharedPreferences(SHARED_PREFERENCES_NAME,
							Context.MODE_PRIVATE);
			// skinPreference is assigned first, so the nested initSharedPreferences call inside
			// getCurrentSkinType sees it set and returns at once instead of recursing.
			currentSkinIndex = getCurrentSkinType(context).ordinal();
		}
	}
	
	/**
	 * 加载皮肤对象数组
	 */
	private static void loadSkin(){
		// Rebuilt only when missing or when the SkinType count no longer matches; each Skin is
		// stored at the slot equal to its type's ordinal.
		if(allSkins == null || (allSkins.length != SkinType.values().length)){
			allSkins = new Skin[SkinType.values().length];
			Skin skinDefault = new Skin(SkinType.TYPE_DEFAULT, SKIN_DATA_DEFAULT[0], SKIN_DATA_DEFAULT[1], SKIN_DATA_DEFAULT[2]);
			allSkins[0] = skinDefault;
			Skin skin1 = new Skin(SkinType.TYPE_1, SKIN_DATA_1[0], SKIN_DATA_1[1], SKIN_DATA_1[2]);
			allSkins[1] = skin1;
			Skin skin2 = new Skin(SkinType.TYPE_2, SKIN_DATA_2[0], SKIN_DATA_2[1], SKIN_DATA_2[2]);
			allSkins[2] = skin2;
			Skin skin3 = new Skin(SkinType.TYPE_3, SKIN_DATA_3[0], SKIN_DATA_3[1], SKIN_DATA_3[2]);
			allSkins[3] = skin3;
		}
		
	}
	
	/**
	 * 应用当前设定的皮肤
	 */
	public static void applyCurrentSkin(Activity act){
		if(act != null){
			// loadSkin runs here too, so this works even if init was never called; in that case
			// currentSkinIndex is still 0.
			loadSkin();
			Skin skin = allSkins[currentSkinIndex];
			//设置标题
			View titleLayoutView = act.findViewById(R.id.title_layout);
			if(titleLayoutView != null){
				titleLayoutView.setBackgroundResource(skin.getTitleBgResId());
			}
			
			//设置底部导航
			RadioGroup bottomBarView = (RadioGroup) act.findViewById(R.id.tabs_rg);
			if(bottomBarView != null){
				bottomBarView.setBackgroundResource(skin.getBottomBgResId());
				//导航上的每一项
				int rbCount = bottomBarView.getChildCount();
				// Every child of the tab RadioGroup gets the same tab item background.
				for(int i = 0; i < rbCount; i++){
					bottomBarView.getChildAt(i).setBackgroundResource(skin.getTabItemBgResId());
				}
			}
		}
	}
	
	public static SkinType getCurrentSkinType(Context context){
		initSharedPreferences(context); 
		
		String skinTypeName = skinPreference.getString(PREF_CURRENT_SKIN_TYPE, SkinType.TYPE_DEFAULT.name());
		// A stored name that matches no SkinType constant makes valueOf throw
		// IllegalArgumentException.
		return SkinType.valueOf(skinTypeName);
	}
	
	public static void setCurrentSkinType(SkinType currentSkinType, Context context){
		// The index changes before the write, and commit saves synchronously; no view is touched
		// here.
		currentSkinIndex = currentSkinType.ordinal();
		initSharedPreferences(context); 
		Editor skinTypeEditor = skinPreference.edit();
		skinTypeEditor.putString(PREF_CURRENT_SKIN_TYPE, currentSkinType.name());
		skinTypeEditor.commit();
	}
	
	/**
	 * Each getter reads its table at currentSkinIndex, so an index outside 0 to 3 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getPopWinBgResId(){
		return SKIN_POPWIN_BG[currentSkinIndex];
	}
	
	public static int getPopWinItemResId(){
		return SKIN_POPWIN_ITEM[currentSkinIndex];
	}
	
	public static int getPopWinItemSelectedResId(){
		return SKIN_POPWIN_SELECTED_ITEM[currentSkinIndex];
	}
	
	public static int getToAttentBgResId(){
		return TO_ATTENTION_BTN_BG[currentSkinIndex];
	}
	
	public static int getToCancelAttentBgResId(){
		return TO_CANCEL_ATTENTION_BTN_BG[currentSkinIndex];
	}
	
	public static int getLogoutBtnBgResId(){
		return LOGOUT_BTN_BG[currentSkinIndex];
	}
	
	public static int getMyPageBgResId(){
		return MYPAGE_BG[currentSkinIndex];
	}
	
	public static int getSpinnerItemBgResId(){
		return SPINNER_ITEM[currentSkinIndex];
	}
}
