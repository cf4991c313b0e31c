/*
 * Holds one app entry: its name, download link, package MD5 and size, creation time, home and
 * detail pages, and a tag. forceUpdate starts true when the source gives no value, and @Keep
 * preserves every field's name under shrinking.
 */
package cn.elvomex.app;

import androidx.annotation.Keep;

public class AppInfo {
    /**
     * 强制更新
     */
    @Keep
    public boolean forceUpdate = true;

    /**
     * 应用名称
     */
    @Keep
    public String appName;
    /**
     * 下载地址
     */
    @Keep
    public String appPackageDownloadUrl;
    /**
     * 安装包 MD5
     */
    @Keep
    public String md5;
    /**
     * 应用大小
     */
    @Keep
    public long appPackageSize;

    @Keep
    public long createDate;

    @Keep
    public String homePage;
    @Keep
    public String detailPage;

    @Keep
    public String tag;
}
