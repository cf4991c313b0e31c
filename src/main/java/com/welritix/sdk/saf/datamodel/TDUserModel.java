/*
 * Collects user accounts into an "accounts" JSON array: setDefaultsAccount fills it from the
 * stored user profile, while setUserAccount appends one account model per call and creates the
 * array on first use.
 */
package com.welritix.sdk.saf.datamodel;

import com.welritix.sdk.TDSDKSettings;
import com.welritix.sdk.common.UserProfile;
import com.welritix.sdk.module.ModuleSDKException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户数据模型
 * eg:
 * <p>
 * {@code
 * {
 * accounts:[
 * {        //用户1
 * name:UserName,        //账户名称
 * type:UserType,      //账户类型
 * targetApp:"xxxxxx",     //归因APP
 * extra1:extraA,       //自定义字段1
 * extra2:extraB        //自定义字段2
 * },
 * {       //用户2
 * name:UserName,        //账户名称
 * type:UserType,      //账户类型
 * targetApp:"xxxxxx",     //归因APP
 * extra1:extraA,       //自定义字段1
 * extra2:extraB        //自定义字段2
 * },
 * ...
 * ]
 * }
 * }
 * <p>
 */
public class TDUserModel extends TDModelBase {

    public static final String key_accounts = "accounts";

    public void setDefaultsAccount() {
        // If the profile returns null or an empty JSON container, nothing is stored; otherwise any
        // existing accounts entry is replaced.
        setObjcetToJson(key_accounts, UserProfile.getAccountsAsJson(TDSDKSettings.mContext));
    }

    public void setUserAccount(TDAccountModel _accountModel) {
        if (_accountModel != null && _accountModel.getJsonObject() != null) {
            // isNull is true both when the key is missing and when it holds JSON null, so the
            // first account starts a new array.
            if (this.jsonObject.isNull(key_accounts)) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(_accountModel.getJsonObject());
                setObjcetToJson(key_accounts, jsonArray);
            } else {
                try {
                    // Appends in place to the stored array; if the key holds a non-array value,
                    // the exception is reported and the account is dropped.
                    JSONArray ja = this.jsonObject.getJSONArray(key_accounts);
                    ja.put(_accountModel.getJsonObject());
                } catch (JSONException e) {
                    ModuleSDKException.postSDKError(e);
                    e.printStackTrace();
                }
            }
        }
    }

}
