// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// the callback of a share.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
	void onComplete();

	void onComplete(JSONObject data);

	void onComplete(JSONArray data);

	void onCancel();

	void onError(BaiduException e);
}
