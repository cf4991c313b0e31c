/*
 * Wraps the list of AppInfo entries, with the field kept under shrinking.
 */
package cn.elvomex.app;

import androidx.annotation.Keep;

import java.util.List;

public class AppResult {
    @Keep
    public List<AppInfo> appList;
}
