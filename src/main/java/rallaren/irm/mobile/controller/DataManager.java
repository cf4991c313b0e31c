/*
 * Wraps Volley requests so each one's outcome reaches a single IVolleyResponse, tagged with the
 * caller's request type. request() builds a GsonRequest with this object as both its success and
 * error listener. A successful BaseBean reply with code 4001 also starts a password-grant token
 * request using the stored account. That reply updates the stored access token and does not reach
 * the listener. The request type is held in one field, so each instance tracks only its most
 * recent request.
 */
package rallaren.irm.mobile.controller;

import rallaren.irm.mobile.data.Account;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.ui.BaseActivity;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SecurityUtil;
import rallaren.irm.mobile.util.VolleyErrorHelper;
import rallaren.irm.mobile.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DataManager<T> implements Response.Listener<T>, Response.ErrorListener {
	private static final String TAG = "DataManager";
	private BaseActivity activity;
	private int requestType;
	private boolean defaultErrEnable = false;

	public DataManager(BaseActivity activity, IVolleyResponse responseListener) {
		this.activity = activity;
		this.responseListener = responseListener;
	}
	
	public void setResponseListener(IVolleyResponse responseListener){
		this.responseListener = responseListener;
	}

	private IVolleyResponse responseListener;

	public void setDefaultErrEnable(boolean enable) {
		defaultErrEnable = enable;
	}


	
	public void request(String url, Map<String, String> map, Type objType, int requestType, String requestTag) {
		LogUtil.i(TAG, "request() url=" + url + (map!=null ? "\n" + map.toString() : ""));
		// The latest call overwrites this value. A second request sent before the first reply
		// arrives makes both replies report the second type.
		this.requestType = requestType;
		GsonRequest<T> myReq = new GsonRequest<T>(url,
				map, objType,this,
				this);
		// Caching is turned off, so every call goes to the network.
		myReq.setShouldCache(false);
		VolleyUtil.addToRequestQueue(myReq, requestTag);
	}
	
	/**
	 * Request type of the token request. onResponse keeps replies with this type away from the
	 * listener.
	 */
	private static final int REQUEST_RELOGIN = 99999999;

	@Override
	public void onErrorResponse(VolleyError error){
		LogUtil.e(TAG, "failed:" + error.getMessage());

		String errorMsg = VolleyErrorHelper.getMessage(error, activity);
		if (responseListener != null) {
			MyResponseError err;
			// Without a network response, as on a timeout or a refused connection, no HTTP status
			// exists, so 400 is reported.
			if (error != null && error.networkResponse != null) {
				err = new MyResponseError(error.networkResponse.statusCode, errorMsg);
			}else{
				err = new MyResponseError(400, errorMsg);
			}
			responseListener.parseNetworkResponse(false, null,
					err, requestType);
		}
	}

	@Override
	public void onResponse(T t) {
		LogUtil.i(TAG, "succed:" + t.toString());

		if (responseListener != null) {
			// Read before request() below replaces requestType with REQUEST_RELOGIN. This way the
			// 4001 reply itself is still delivered under its original type.
			int type = requestType;
			if (t instanceof BaseBean ) {
				// code 4001: log in again with the stored account
				if(((BaseBean) t).code == 4001){
					HashMap<String, String> reqPar = new HashMap<String, String>();
					reqPar.put("grant_type", "password");
					reqPar.put("username", EasyIRApplication.account.account);
					// The stored password is sent as its MD5 hash.
					reqPar.put("password", SecurityUtil.MD5(EasyIRApplication.account.password));
					request("http://auth.example/ircs/v/oauth/token", reqPar, Account.class, REQUEST_RELOGIN,"");
				}
			}
			if (type != REQUEST_RELOGIN) {
				responseListener.parseNetworkResponse(true, t,
						null, type);
			}else{
				// A token request's reply is an Account. The stored token is replaced only when
				// its code is 200.
				if(((Account) t).code == 200){
					EasyIRApplication.account.access_token = ((Account) t).access_token;
				}
			}
		}
	}
}
