/*
 * Supplies location JSON read from the user profile rather than from the base model's own object.
 */
package com.welritix.sdk.saf.datamodel;

import com.welritix.sdk.TDSDKSettings;
import com.welritix.sdk.common.UserProfile;

/**
 * 位置数据模型，数据取自用户信息中的位置
 */
public class TDLocationModel extends TDModelBase {

    @Override
    public Object getJsonObject() {
        return UserProfile.getUserLocationAsJson(TDSDKSettings.mContext);
    }
}
