/*
 * Wraps an IWBAPI instance that WBAPIFactory.createWBAPI builds from the given Activity at
 * construction.
 */
package app.share;

import android.app.Activity;

import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboHelper {
    public IWBAPI wbApi;

    public WeiboHelper(Activity context) {
        wbApi = WBAPIFactory.createWBAPI(context);
    }

}
