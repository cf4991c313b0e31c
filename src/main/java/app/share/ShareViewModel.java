package app.share;

import com.tencent.tauth.Tencent;

import e.o.x;

/**
 * Fields start as null, null and false until a caller assigns them.
 */
public class ShareViewModel extends x {

    public Tencent tencentApi;
    public WeiboHelper weiboHelper;
    public boolean pendingShare;

}
