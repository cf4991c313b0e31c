/*
 * Checks a remote XML descriptor for a newer app version and offers to download and install it.
 * checkVersion sets a static busy flag, shows a spinner for manual checks and starts
 * GetVersionXmlStrTask, which fetches the XML off the UI thread and passes a two-element result
 * (success flag, then body or error text) to downloadCb. downloadCb reads the info element's
 * children and compares new_ver with the current version via compareVersion. It then either opens
 * the upgrade dialog or, for manual checks, says the app is current. Confirming starts a
 * DownloadTask into a local file, which the progress dialog's view click installs.
 */
package rallaren.irm.mobile.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.pellerio.support.appcompat.FileProviderSupport;
import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.dialog.MyDialog;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.XMLParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateManager {
    private Activity context;
    private String versionStr; // 用于提示的当前版本号
    /**
     * Overwritten in checkVersion from the application's versionStr before each check.
     */
    private String versionName = "1.0"; // 用于比较的当前版本号
    /**
     * Static, so it is shared by every UpdateManager in the process: while one check is pending,
     * checkVersion on any instance does nothing. downloadCb clears it when it finishes or when
     * parsing yields no document.
     */
    private static boolean isChecking = false;
    /**
     * Set only when the user confirms the upgrade; onCancelDownloadApk reads it.
     */
    private DownloadTask downloadApkTask;
    private boolean isManual; // 是否手动检测
    /**
     * Created only for manual checks; downloadCb dismisses and clears it first thing.
     */
    private ProgressDialog progressDialog;

    public UpdateManager(Activity context) {
        this.context = context;
    }

    /**
     * The left button only closes the dialog. The right one opens a progress dialog and starts
     * downloading url into the app's download file named hdy.apk. memo is appended to the prompt
     * as given.
     */
    private void showNerVersionDialog(final String url, String memo) {
        String title = context.getString(R.string.confirm_version_title);
        String content = context.getString(R.string.confirm_newversion_content) + memo;
        String leftBtnStr = context.getString(R.string.cancel);
        String rightBtnStr = context.getString(R.string.confirm);
        MyDialog.showAlertDialog(context,
                title,
                content,
                leftBtnStr,
                rightBtnStr,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Final so the install listener and the DownloadTask share this one path,
                        // which ties the installed file to the downloaded one.
                        final String filePath = FileUtil.getDownloadFile(context, "hdy.apk").getPath();
                        String title = context.getString(R.string.confirm_title_updateversion);
                        MyDialog.MyProgressDialog myDialog = MyDialog.showProgressDialog(context,
                                title,
                                new DialogInterface.OnClickListener() {
                                    // Cancel closes the dialog and only flags the running
                                    // DownloadTask; how it stops is up to that task.
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onCancelDownloadApk();
                                    }
                                },
                                new View.OnClickListener() {
                                    public void onClick(final View v) {
                                        installApk(filePath);
                                    }
                                });
                        downloadApkTask = new DownloadTask(context, myDialog, filePath, url);
                        downloadApkTask.execute(url);
                    }
                }, null);
    }

    /**
     * Guards against a cancel arriving before any download task was created.
     */
    private void onCancelDownloadApk() {
        if (downloadApkTask != null) {
            downloadApkTask.setCanceled(true);
        }
    }

    /**
     * Opens the file through a provider content URI with the APK MIME type. The read-permission
     * flag lets the installer open that URI, and NEW_TASK starts it outside the current task.
     */
    private void installApk(String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderSupport.getUriForFile(context, new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 版本检测
     *
     * @param versionStr 用于提示的当前版本号
     */
    public void checkVersion(String versionStr, boolean isManual) {
        // A call made while any check is pending is dropped, even a manual one that would have
        // shown a dialog.
        if (!isChecking) {
            this.isManual = isManual;
            isChecking = true;
            this.versionStr = versionStr;
            // The compared version comes from the application, not from the versionStr argument,
            // which only feeds the latest-version message.
            versionName = EasyIRApplication.getInstance().versionStr;
            if (isManual)
                progressDialog = ProgressDialog.show(context, null, context.getString(R.string.checking_version));
            // doInBackground builds its own URL and does not read this argument.
            new GetVersionXmlStrTask(downloadCb).execute("http://portal.example/szse/update/appUpdateInfo.xml");
        }
    }

    /**
     * Inner class so it can read context for strings. It returns {"true", body} on HTTP 200 and
     * otherwise {"false", message}.
     */
    class GetVersionXmlStrTask extends AsyncTask<String, Integer, String[]> {
        IGetVersionXmlStrFinish callback;

        public GetVersionXmlStrTask(IGetVersionXmlStrFinish callback) {
            this.callback = callback;
        }

        @Override
        protected String[] doInBackground(String... params) {
            // Default failure result, kept for non-200 responses and for exceptions other than the
            // two mapped below.
            String[] res = new String[]{"false", context.getString(R.string.nomal_error_msg)};
            BufferedReader in = null;
            HttpURLConnection conn = null;
            try {
                URL myUrl = new URL(DataUtils.domain2Ip(new String("http://portal.example/szse/update/appUpdateInfo.xml")));
                conn = (HttpURLConnection) myUrl.openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                // 请求地址已换成IP，需带上原域名
                conn.setRequestProperty("Host", new URI("http://portal.example/ircs/v/ircs/modifyInvestorImage").getHost());
                conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml");
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder strEntity = new StringBuilder();
                    String inputLine = null;
                    // readLine drops line terminators, so the body is the lines joined with
                    // nothing between them.
                    while (null != (inputLine = in.readLine())) {
                        strEntity.append(inputLine);
                    }
                    res[0] = "true";
                    res[1] = strEntity.toString();
                }
            } catch (Exception e) {
                // Only these two exception types get specific messages; any other keeps the
                // generic message from the default result.
                if (e instanceof SocketTimeoutException) {
                    res[1] = "网络连接超时，请重试。";
                } else if (e instanceof NoRouteToHostException) {
                    res[1] = "网络连接异常，请重试。";
                }
                LogUtil.e("XMLParser", "download xml error");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                        in = null;
                    } catch (IOException e) {
                        LogUtil.e("XMLParser", "download xml error");
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }

            }
            return res;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (callback != null)
                callback.onGetVersionXmlStrFinish(result);
        }
    }

    private IGetVersionXmlStrFinish downloadCb = new IGetVersionXmlStrFinish() {

        @Override
        public void onGetVersionXmlStrFinish(String[] xmlStr) {
            if (isManual && progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // A failure ends in a toast only on manual checks. On automatic checks the failure
            // text goes to the parser like a body, and a null document ends the check silently.
            if (!xmlStr[0].endsWith("false") || !isManual) {
                Document doc = XMLParser.getDomElement(xmlStr[1]); // 获取DOM
                if (doc == null) {
                    isChecking = false;
                    return;
                }
                // Reads the children of the first info element only.
                NodeList infoNodeList = doc.getElementsByTagName("info").item(0).getChildNodes();

                // With no new_ver element this stays "0". compareVersion("0", "1.0") returns -1,
                // so no upgrade is offered.
                String newVersion = "0";
                String url = null;
                String deployDate = null;
                String memo = null;
                for (int j = 0; j < infoNodeList.getLength(); j++) {
                    // Skips whitespace text and other non-element children; each matched element's
                    // value is its first child node's value.
                    if (infoNodeList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Element el = (Element) infoNodeList.item(j);
                        if ("new_ver".equals(el.getNodeName())) {
                            newVersion = el.getFirstChild().getNodeValue();
                        } else if ("url".equals(el.getNodeName())) {
                            url = el.getFirstChild().getNodeValue();
                        } else if ("deployDate".equals(el.getNodeName())) {
                            deployDate = el.getFirstChild().getNodeValue();
                        } else if ("memo".equals(el.getNodeName())) {
                            memo = el.getFirstChild().getNodeValue();
                        }
                    }
                }
                // Example: new_ver 1.10 against 1.9 compares 10 with 9 numerically and returns 1,
                // so the dialog opens and hasNerVersion is set.
                if (!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(versionName)
                        && compareVersion(newVersion, versionName) > 0) {
                    // 有新版本提示升级
                    showNerVersionDialog(url, memo);
                    EasyIRApplication.getInstance().hasNerVersion = true;
                } else if (isManual) {
                    // 提示已经是最新版本了
                    MyDialog.showConfirmDialog(context, context.getString(R.string.confirm_version_title),
                            context.getString(R.string.confirm_latest_version, versionStr));
                }
            } else {
                Toast.makeText(context, xmlStr[1], Toast.LENGTH_SHORT).show();
            }
            isChecking = false;
        }
    };

    /**
     * Compares dotted versions segment by segment, padding the shorter one with "0", so "1.2"
     * equals "1.2.0". Segments that both parse as long compare numerically to -1, 0 or 1;
     * otherwise String.compareTo decides and may return any positive or negative int, e.g. "2a"
     * against "10" is positive. Callers use only the sign.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                long la = Long.parseLong(sa);
                long lb = Long.parseLong(sb);
                c = la < lb ? -1 : (la == lb ? 0 : 1);
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Receives the task's two-element result: success flag, then XML body or error message.
     */
    interface IGetVersionXmlStrFinish {
        void onGetVersionXmlStrFinish(String[] versionStr);
    }
}
