/*
 * Shows and edits the signed-in account's profile: a grid of up to three portrait images, a name,
 * phone and email fields, and two notification checkboxes. onCreate reuses the MyInfo cached on
 * EasyIRApplication or requests it, and parseNetworkResponse dispatches on the request type to
 * fill the views or apply the results of the modify, set-portrait and delete requests. dataSource
 * backs the grid adapter and is indexed in step with myInfo.items.logoList, plus an optional
 * trailing placeholder entry (status -1) that opens the image-source dialog. A picked image goes
 * through onActivityResult, with an optional crop, into UploadImgTask, which posts a multipart
 * form. operatingPosition and oldCheckedPosition carry the tapped index from setImg and
 * deleteImgInternal into the response handling.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.HeadPortraitAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.HeadPortrait;
import rallaren.irm.mobile.data.MyInfo;
import rallaren.irm.mobile.data.MyInfoItem;
import rallaren.irm.mobile.dialog.MyDialog;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		HeadPortraitAdapter.IHeadPortraitOperation,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Request type codes passed to request() and handed back as requestType, so
	 * parseNetworkResponse can tell which call finished.
	 */
	private static final int REQUEST_TYPE_SET_PORTRAIT = 3;
	private static final int REQUEST_TYPE_DELETE_PORTRAIT = 2;
	private static final int REQUEST_TYPE_MODIFY_INFO = 1;
	private static final int REQUEST_TYPE_MYINFO = 0;
	protected static final String EXTRA_MYINFO = "myInfo";
	/**
	 * Upper bound on grid entries; the upload placeholder is added only while the list is below
	 * it.
	 */
	private static final int HEADPORTRAIT_MAX_COUNT = 3;
	private GridView headPortraitGridView;
	private HeadPortraitAdapter adapter;
	/**
	 * Adapter data for the grid; holds the real portraits in logoList order, followed by at most
	 * one placeholder with status -1.
	 */
	private ArrayList<HeadPortrait> dataSource;
	private TextView nameTextView;
	private EditText phoneEditText;
	private EditText emailEditText;
	private CheckBox phoneCheckBox;
	private CheckBox emailCheckBox;
	private MyInfo myInfo;
	private ProgressDialog progressDialog;
	/**
	 * Index of the portrait being set or deleted, read back when that request's response arrives.
	 */
	private int operatingPosition;
	/**
	 * Cache file name for the picked image; it is regenerated before cropping, and UploadImgTask
	 * reads whichever name is current.
	 */
	private String uploadFileName;
	/**
	 * Index that had status 2 before setImg changed it, or -1 if none; used to restore the grid if
	 * the set request fails.
	 */
	private int oldCheckedPosition = -1;
	private ScrollView setting_sv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();

		// The cached object is shared by reference, so later edits to myInfo.items also change
		// EasyIRApplication.myInfo.
		myInfo = EasyIRApplication.myInfo;
		// Fetches fresh data when nothing is cached, or when TimeUtil.isFiveMinuInterval returns
		// true for the time it was cached; otherwise it draws from the cache at once.
		if (myInfo == null
				|| TimeUtil.isFiveMinuInterval(EasyIRApplication.myInfoInTimeMilli)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", EasyIRApplication.account.access_token);
			request("http://service.example/ircs/v/ircs/myInformation", params, MyInfo.class, REQUEST_TYPE_MYINFO);
		} else {
			setLoadingViewVisibility(View.GONE);
			showData();
		}

	}

	private void initViews() {
		initTitleBar(R.drawable.back_bg, R.string.setui_title,
				R.drawable.btn_confirm);
		rightTextView.setText(R.string.confirm_btn);
		rightTextView.setTextColor(getResources().getColor(
				R.color.confirm_textcolor));
		headPortraitGridView = (GridView) findViewById(R.id.setui_headimg_gv);
		nameTextView = (TextView) findViewById(R.id.setui_nickname_tv);
		findViewById(R.id.setui_modifypwd_layout).setOnClickListener(this);
		phoneEditText = (EditText) findViewById(R.id.setui_phone_tv);
		emailEditText = (EditText) findViewById(R.id.setui_email_tv);
		phoneCheckBox = (CheckBox) findViewById(R.id.setui_acceptphone_cb);
		emailCheckBox = (CheckBox) findViewById(R.id.setui_acceptemail_cb);
		phoneCheckBox.setOnCheckedChangeListener(this);
		emailCheckBox.setOnCheckedChangeListener(this);
		dataSource = new ArrayList<HeadPortrait>();
		adapter = new HeadPortraitAdapter(this, dataSource, this);
		// A transparent selector stops the grid from drawing its default press highlight over the
		// portraits.
		headPortraitGridView.setSelector(new ColorDrawable(0));
		headPortraitGridView.setAdapter(adapter);
		headPortraitGridView.setOnItemLongClickListener(this);
		headPortraitGridView.setOnItemClickListener(this);
		setting_sv = (ScrollView) findViewById(R.id.setting_sv);
		// Any touch on the scroll view hides the soft keyboard; returning false leaves the touch
		// to the scroll view, so scrolling still works.
		setting_sv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) SettingActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(setting_sv.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.setui_modifypwd_layout:
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}

	/**
	 * 处理标题右边按钮点击事件
	 *
	 */
	@Override
	protected void onTitleRightBtnClick() {
		// Nothing is sent until profile data has loaded and validate() passes.
		if (myInfo != null && validate()) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", EasyIRApplication.account.access_token);
			// The login name is taken from the loaded profile, not from a field, because
			// nameTextView is display-only.
			params.put("loginName", myInfo.items.name);
			params.put("mobile", phoneEditText.getText().toString().trim());
			params.put("email", emailEditText.getText().toString().trim());
			// Checkbox states are sent as "1" or "0".
			params.put("isReplyAlert",
					phoneCheckBox.isChecked() ? "1" : "0");
			params.put("receiveEmailFlag",
					emailCheckBox.isChecked() ? "1" : "0");
			request("http://service.example/ircs/v/ircs/modifyInvestor", params,
					BaseBean.class, REQUEST_TYPE_MODIFY_INFO, false);
			// The dialog is shown after the request is queued and is dismissed at the start of
			// parseNetworkResponse.
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.commiting));
		}
	}

	/**
	 * @Title: validate
	 * @Description: 校验
	 * @return boolean 校验结果
	 */
	private boolean validate() {
		boolean valid = false;
		String phoneStr = phoneEditText.getText().toString().trim();
		String emailStr = emailEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneStr) && !DataUtils.verifyNumber(phoneStr)) {
			Toast.makeText(this, "您输入的手机号码有错，请重新输入", Toast.LENGTH_SHORT)
					.show();
		} else if (!TextUtils.isEmpty(emailStr)
				&& !DataUtils.verifyEmail(emailStr)) {
			Toast.makeText(this, "您输入的邮箱地址有错，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			valid = validateCheckbox(phoneCheckBox.isChecked(),
					emailCheckBox.isChecked());
		}
		return valid;
	}

	/**
	 * @Title: requestSetPortrait
	 * @Description: 请求设置头像
	 * @param imgId
	 *            头像id
	 */
	private void requestSetPortrait(int imgId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", EasyIRApplication.account.access_token);
		params.put("imgId", String.valueOf(imgId));
		request("http://service.example/ircs/v/ircs/setFace", params, BaseBean.class,
				REQUEST_TYPE_SET_PORTRAIT, false);
	}

	/**
	 * Only a tap on the last cell, and only while that cell is the placeholder, starts a pick;
	 * taps on real portraits are ignored here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击上传图片
		if (position == dataSource.size() - 1
				&& dataSource.get(dataSource.size() - 1).status == -1) {
			// Names the target cache file from the current millisecond time plus ".png", so each
			// pick gets a new file.
			uploadFileName = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).append(".")
					.append("png").toString();
			ImageUtil.showImgSourceDialog(this, uploadFileName);
		}
	}

	/*
	 * 显示数据
	 */
	private void showData() {
		// Appends one grid entry per logo, then a placeholder if fewer than three; dataSource is
		// not cleared first.
		MyInfoItem myInfoItem = myInfo.items;
		List<MyInfoItem.MyHeadPortrait> myHeadPortraits = myInfoItem.logoList;
		// 显示头像列表
		if (myHeadPortraits != null) {
			for (MyInfoItem.MyHeadPortrait myHeadPortrait : myHeadPortraits) {
				// Status 2 marks the logo whose path equals the profile's current logoPath, 0 a
				// logo whose own status is "0", and 1 any other.
				int status = 0;
				if (!TextUtils.isEmpty(myInfoItem.logoPath)
						&& myInfoItem.logoPath.equals(myHeadPortrait.logoPath)) {
					status = 2;
				} else if (myHeadPortrait.status.equals("0")) {
					status = 0;
				} else {
					status = 1;
				}
				String logoUrl = null;
				if (!TextUtils.isEmpty(myHeadPortrait.logoPath)) {
					// Image URL is szseAddress with the logo's relative path appended; an empty
					// path leaves the URL null.
					logoUrl = new StringBuilder(String.valueOf(myInfo.szseAddress))
							.append(myHeadPortrait.logoPath).toString();
				}
				HeadPortrait headPortrait = new HeadPortrait(logoUrl, status, myHeadPortrait.imgId);
				dataSource.add(headPortrait);
			}
		}
		// Example: two logos give two entries plus the placeholder, three cells in total; three
		// logos give no placeholder.
		if (dataSource.size() < HEADPORTRAIT_MAX_COUNT) {
			HeadPortrait toAdd = new HeadPortrait(null, -1, 0);
			dataSource.add(toAdd);
		}
		chageGridViewSize();
		adapter.notifyDataSetChanged();

		// 显示文本
		nameTextView.setText(myInfoItem.name);
		phoneEditText.setText(myInfoItem.mobile);
		phoneCheckBox
				.setChecked(DataUtils.str2Boolean(myInfoItem.isReplyAlert));
		emailEditText.setText(myInfoItem.email);
		emailCheckBox.setChecked(DataUtils
				.str2Boolean(myInfoItem.receiveEmailFlag));
		// 若账号为手机号码则手机号不可修改，否则邮箱不可修改
		if (TextUtils.isDigitsOnly(EasyIRApplication.account.account)) {
			phoneEditText.setFocusable(false);
			phoneEditText.setBackgroundResource(0);
		} else {
			emailEditText.setFocusable(false);
			emailEditText.setBackgroundResource(0);
		}
	}

	/**
	 * 处理网络请求结果
	 */
	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		// Every response closes the progress dialog first, whichever request it answers.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (isSucced) {
			if (requestType == REQUEST_TYPE_MYINFO) {
				myInfo = (MyInfo) responseObj;
				if (myInfo.code == 200) {
					setLoadingViewVisibility(View.GONE);
					EasyIRApplication.myInfo = myInfo;
					// Stores the fetch time so onCreate can decide whether the cache is still
					// usable.
					EasyIRApplication.myInfoInTimeMilli = System.currentTimeMillis();
					showData();
				} else {
					toastMsg(R.string.server_error);
				}
			} else if (REQUEST_TYPE_MODIFY_INFO == requestType) {
				BaseBean result = (BaseBean) responseObj;
				if (result.code == 200) {
					Toast.makeText(this, R.string.succed_operate,
							Toast.LENGTH_SHORT).show();
					// Copies the submitted values into the shared profile so a later screen built
					// from the cache shows them without refetching.
					myInfo.items.mobile = phoneEditText.getText().toString().trim();
					myInfo.items.isReplyAlert = DataUtils.bool2Str(phoneCheckBox
							.isChecked());
					myInfo.items.email = emailEditText.getText().toString().trim();
					myInfo.items.receiveEmailFlag = DataUtils
							.bool2Str(emailCheckBox.isChecked());
				} else {
					Toast.makeText(this, R.string.failed_operate,
							Toast.LENGTH_SHORT).show();
				}
			} else if (REQUEST_TYPE_SET_PORTRAIT == requestType) {
				BaseBean result = (BaseBean) responseObj;
				// setImg already updated the grid, so success only records the new current path
				// from logoList at the same index.
				if (result.code == 200) {// 成功向myInfo中更新集合
					myInfo.items.logoPath = myInfo.items.logoList
							.get(operatingPosition).logoPath;
				} else {
					// Reverts the change setImg made. Example: portrait 0 was current and 1 was
					// chosen; failure sets 0 back to 2 and 1 back to 1.
					if (oldCheckedPosition != -1) {// 失败更新列表
						dataSource.get(oldCheckedPosition).status = 2;
					}
					dataSource.get(operatingPosition).status = 1;
					adapter.notifyDataSetChanged();
					Toast.makeText(this, R.string.failed_set_img,
							Toast.LENGTH_SHORT).show();
				}
			} else if (REQUEST_TYPE_DELETE_PORTRAIT == requestType) {
				if (((BaseBean) responseObj).code == 200) {// 删除成功更新列表
					// After removal, a placeholder is appended only if the last entry is a real
					// portrait, i.e. the list was full. Example: three real entries, delete one,
					// leaving two plus a placeholder.
					dataSource.remove(operatingPosition);
					if (!dataSource.isEmpty()) {
						HeadPortrait lastItem = dataSource.get(dataSource
								.size() - 1);
						if (lastItem.status != -1) {
							addToUploadItem();
						} else {
							chageGridViewSize();
						}
					} else {
						addToUploadItem();
					}
					adapter.notifyDataSetChanged();
					Toast.makeText(this, R.string.succed_operate,
							Toast.LENGTH_SHORT).show();
					// Removes the same index from logoList so both lists stay aligned.
					myInfo.items.logoList.remove(operatingPosition);
				} else {
					Toast.makeText(this, R.string.failed_operate,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Any failed request shows the error message; request-specific state is left as it
			// was.
			toastMsg(error.errorMsg);
		}
	}

	/**
	 * @Title: addToUploadItem
	 * @Description: 在集合末尾添加上传按钮
	 */
	private void addToUploadItem() {
		// Placeholder entries have no URL, status -1 and id 0.
		HeadPortrait toAdd = new HeadPortrait(null, -1, 0);
		dataSource.add(toAdd);
		chageGridViewSize();
	}

	/**
	 * @Title: chageGridViewSize
	 * @Description: 改变GridView的大小
	 */
	private void chageGridViewSize() {
		// Width is n cells plus n-1 gaps. Example: three entries give three item widths plus two
		// gap widths.
		headPortraitGridView.getLayoutParams().width = dataSource.size()
				* (int) getResources().getDimension(R.dimen.setui_griditem_size)
				+ (dataSource.size() - 1)
				* (int) getResources().getDimension(R.dimen.setui_grid_gap);
		// 重新设置列数,实现居中
		headPortraitGridView.setNumColumns(dataSource.size());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press turns editing off on an item already editing, and otherwise turns it on
		// only for status 1 or 2, so the placeholder and status-0 entries never enter editing.
		HeadPortrait headPortrait = dataSource.get(position);
		int status = headPortrait.status;
		if (headPortrait.isEditing) {
			headPortrait.isEditing = false;
			adapter.notifyDataSetChanged();
		} else if (status == 1 || status == 2) {
			headPortrait.isEditing = true;
			adapter.notifyDataSetChanged();
		}
		// Returning true consumes the long press.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled or failed pick or crop does nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Codes 1 and 3 (3 is the crop started below) start the upload straight away.
		case 1:
		case 3:
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.commiting));
			new UploadImgTask().execute("");
			break;
		case 2:
			// Crops the picked file to a 1:1 square scaled to 320 by 320 pixels.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(Uri.fromFile(FileUtil.getImgCacheFile(
					this, uploadFileName)), "image/*");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("outputX", 320);
			cropIntent.putExtra("outputY", 320);
			cropIntent.putExtra("noFaceDetection", true);
			cropIntent.putExtra("crop", "true");
			// A new name is made only after the input URI is set, so the crop reads the original
			// file and writes a separate one that the upload then reads.
			uploadFileName = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".").append("png").toString();
			cropIntent.putExtra("output", Uri.fromFile(FileUtil.getImgCacheFile(
					this, uploadFileName)));
			startActivityForResult(cropIntent, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示删除对话框
	 */
	@Override
	public void deleteImg(final int postion) {
		// Asks for confirmation; only the right button goes on to deleteImgInternal, and the left
		// one just closes the dialog.
		String title = getString(R.string.prompt);
		String content = "确定删除该头像？";
		String leftBtnStr = getString(R.string.cancel);
		String rightBtnStr = getString(R.string.confirm);
		MyDialog.showAlertDialog(this, title, content, leftBtnStr, rightBtnStr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteImgInternal(postion);
					}
				}, null);
	}

	/**
	 * @Title: deleteImgInternal
	 * @Description: 删除头像内部方法
	 * @param postion
	 *            位置
	 */
	private void deleteImgInternal(final int postion) {
		// Saves the index because the delete response needs it to remove the same entry from
		// dataSource and logoList.
		operatingPosition = postion;
		int imgId = dataSource.get(postion).imgId;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", EasyIRApplication.account.access_token);
		params.put("imgId", String.valueOf(imgId));
		request("http://service.example/ircs/v/ircs/removeFace", params, BaseBean.class,
				REQUEST_TYPE_DELETE_PORTRAIT, false);
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.commiting));
	}

	/**
	 * 设置头像
	 */
	@Override
	public void setImg(int postion) {
		// Updates the grid before the server replies; parseNetworkResponse rolls it back on
		// failure.
		operatingPosition = postion;
		oldCheckedPosition = -1;
		for (int i = 0; i < dataSource.size(); i++) {
			HeadPortrait headPortrait = dataSource.get(i);
			// Status 2 is checked before the chosen index is set, so choosing the current portrait
			// demotes it and then restores it, and oldCheckedPosition ends up equal to postion.
			if (headPortrait.status == 2) {
				oldCheckedPosition = i;
				headPortrait.status = 1;
			}
			if (postion == i) {
				headPortrait.status = 2;
			}
		}
		adapter.notifyDataSetChanged();
		// The id is read after the loop, but the loop changes only status, so it is still the
		// tapped entry's id.
		int imgId = dataSource.get(postion).imgId;
		requestSetPortrait(imgId);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking a box is validated; if its field is empty, toggle() unchecks it again, and
		// that second callback is ignored because isChecked is false.
		if (isChecked) {
			if (buttonView.getId() == R.id.setui_acceptphone_cb) {
				if (!validateCheckbox(true, false)) {
					buttonView.toggle();
				}
			} else {
				if (!validateCheckbox(false, true)) {
					buttonView.toggle();
				}
			}
		}
	}

	/**
	 * @Title: validateCheckbox
	 * @Description: 校验复选框
	 * @param checkPhoneCb
	 *            校验电话
	 * @param checkEmailCb
	 *            校验邮箱
	 * @return boolean 校验结果
	 */
	private boolean validateCheckbox(boolean checkPhoneCb, boolean checkEmailCb) {
		// The phone rule is tested before the email rule, so at most one toast appears; true means
		// every requested rule passed.
		boolean valid = false;
		if (checkPhoneCb
				&& TextUtils.isEmpty(phoneEditText.getText().toString())) {
			Toast.makeText(this, R.string.setui_must_setphone,
					Toast.LENGTH_SHORT).show();
		} else if (checkEmailCb
				&& TextUtils.isEmpty(emailEditText.getText().toString())) {
			Toast.makeText(this, R.string.setui_must_setemail,
					Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Builds a multipart/form-data POST by hand with the fields access_token, imageType and
	 * userImage, and returns the parsed BaseBean or null on any failure.
	 */
	class UploadImgTask extends AsyncTask<String, Integer, BaseBean> {
		private static final String TWO_HYPHENS = "--";
		/**
		 * The boundary in this header must match BOUNDARY, or the server cannot split the parts.
		 */
		private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data; boundary=****************fD4fH3gL0hK7aI6";
		private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data; name=";
		private static final String CONTENT_TYPE_IMAGE = "Content-Type: image/png";
		private static final String LINE_END = "\r\n";
		private static final String BOUNDARY = "****************fD4fH3gL0hK7aI6";

        @Override
        protected BaseBean doInBackground(String... params) {

            HttpURLConnection conn = null;
            DataOutputStream dataOutputStream = null;
            BufferedReader reader = null;
            try {
                // The connection goes to the address from DataUtils.domain2Ip, while the Host
                // header below is set to the original host name.
                URL url = new URL(DataUtils.domain2Ip(new String("http://service.example/ircs/v/ircs/modifyInvestorImage")));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", CONTENT_TYPE_MULTIPART);
                conn.setRequestProperty("Host", new URI("http://service.example/ircs/v/ircs/modifyInvestorImage").getHost());

                dataOutputStream = new DataOutputStream(conn.getOutputStream());

                // Each part is the boundary line, a disposition header, a blank line, then the
                // value; the token part carries its own line end.
                String tokenValue = new StringBuilder(String.valueOf(EasyIRApplication.account.access_token)).append(LINE_END).toString();
                String fileName=new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".").append("png").toString();
                String fileNameValue = "Content-Disposition: form-data; name=" + "\"userImage\"; " + "filename=\"" + fileName + "\"" + LINE_END;
                dataOutputStream
                        .write(new StringBuilder().append(TWO_HYPHENS)
                                .append(BOUNDARY).append(LINE_END)
                                .append(CONTENT_DISPOSITION).append("\"")
                                .append("access_token").append("\"")
                                .append(LINE_END).append(LINE_END)
                                .append(tokenValue).append(TWO_HYPHENS)
                                .append(BOUNDARY).append(LINE_END)
                                .append(CONTENT_DISPOSITION).append("\"")
                                .append("imageType").append("\"")
                                .append(LINE_END).append(LINE_END)
                                .append("png").append(LINE_END)
                                .append(TWO_HYPHENS).append(BOUNDARY)
                                .append(LINE_END).append(fileNameValue).append(CONTENT_TYPE_IMAGE)
                                .append(LINE_END).append(LINE_END).toString()
                                .getBytes());
                // 获取二进制数据流
                try {
                    // Decodes the cache file named by uploadFileName, then writes it as compressed
                    // bytes at quality 75.
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getImgCacheFile(SettingActivity.this, uploadFileName).getPath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                    byte[] bis = baos.toByteArray();
                    dataOutputStream.write(bis);
                    StringBuilder sb = new StringBuilder();
                    sb.append(LINE_END);
                    // The final boundary ends with two extra hyphens, which closes the multipart
                    // body.
                    sb.append(TWO_HYPHENS).append(BOUNDARY)
                            .append(TWO_HYPHENS).append(LINE_END);
                    dataOutputStream.write(sb.toString().getBytes());
                } catch (IOException e) {
                    LogUtil.e("SettingActivity", "upload image error");
                    // An I/O error while writing returns null, and the finally block still closes
                    // the stream and disconnects.
                    return null;
                }
				// Only a 200 status is parsed as JSON; any other status falls through to return
				// null.
				int response = conn.getResponseCode();
				if (response == 200) {
					reader = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					// 读取服务器返回的响应
					while ((line = reader.readLine()) != null) {
						line += "\r\n";
						sb.append(line);
					}
					Gson gson = new Gson();
					return gson.fromJson(sb.toString(), BaseBean.class);
				}
			} catch (Exception e) {
				LogUtil.e("SettingActivity", "upload image error");
			} finally {
				try {
					if (dataOutputStream != null) {
						dataOutputStream.close();
					}
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					LogUtil.e("SettingActivity", "upload image error");
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(BaseBean responseObj) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// A null result covers both network errors and non-200 replies, and both show the same
			// failure toast.
			if (responseObj != null) {
				if (responseObj.code == 200) {
					Bitmap bitmap = BitmapFactory.decodeFile(FileUtil
							.getImgCacheFile(SettingActivity.this, uploadFileName)
							.getPath());
					// The last grid child is the placeholder cell that started the upload.
					ImageView imageView = (ImageView) headPortraitGridView
							.getChildAt(headPortraitGridView.getChildCount() - 1).
							findViewById(R.id.headportrait_iv);
					if (imageView != null && bitmap != null) {
						// Turns the placeholder into a status-0 entry and appends a matching
						// logoList entry so the two lists stay the same length.
						dataSource.get(dataSource.size() - 1).status = 0;
						//更新成功向myInfo中更新集合
						MyInfoItem.MyHeadPortrait myHeadPortrait=new MyInfoItem.MyHeadPortrait();
						myHeadPortrait.status=String.valueOf(0);
						myInfo.items.logoList.add(myHeadPortrait);
						// Example: one real entry plus the placeholder becomes two real entries,
						// so a new placeholder is added; two real entries plus the placeholder
						// become three, and none is added.
						if (dataSource.size() < HEADPORTRAIT_MAX_COUNT) {
							// 上传成功继续添加上传按钮
							addToUploadItem();
						}
						adapter.notifyDataSetChanged();
					}
					Toast.makeText(SettingActivity.this, R.string.succed_operate,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingActivity.this, R.string.failed_upload_img,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(SettingActivity.this, R.string.failed_upload_img,
						Toast.LENGTH_SHORT).show();
			}
		}
    }
}
