/*
 * Holds share state in an androidx ViewModel; fields default to null, null, false.
 */
package app.share;

import com.tencent.tauth.Tencent;

import androidx.lifecycle.ViewModel;

public class ShareViewModel extends ViewModel {

    public Tencent tencentApi;
    public WeiboHelper weiboHelper;
    public boolean pendingShare;

}
