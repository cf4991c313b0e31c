package com.welritix.sdk.saf.datamodel;

/**
 * 用户账号数据模型
 * eg:
 * <p>
 * {@code
 * {
 * accounts:[
 * {                        //用户1
 * name:UserName,        //账户名称
 * type:UserType,      //账户类型
 * extra1：UserExtra,  //自定义字段1
 * extra2：UserExtra,  //自定义字段2
 * },
 * {                      //用户2
 * name:UserName,        //账户名称
 * type:UserType,      //账户类型
 * extra1：UserExtra,  //自定义字段1
 * extra2：UserExtra,  //自定义字段2
 * },
 * ...
 * ]
 * }
 * }
 * <p>
 */
public class TDAccountModel extends TDModelBase {

    /**
     * Key names are public instance fields, so a caller can change the JSON key names for one
     * model before calling its setters.
     */
    public String key_type = "type";
    public String key_name = "name";
    public String key_extra1 = "extra1";
    public String key_extra2 = "extra2";
    public String key_targetApp = "targetApp";

    /**
     * A null argument is ignored, so it neither clears nor overwrites an earlier value for that
     * key.
     */
    public void setExtra1(String _extra1) {
        setObjcetToJson(key_extra1, _extra1);
    }

    public void setExtra2(String _extra2) {
        setObjcetToJson(key_extra2, _extra2);
    }

    public void setName(String _name) {
        setObjcetToJson(key_name, _name);
    }

    /**
     * targetApp:目标归因APP
     *
     * @param _targetApp 目标归因APP
     */
    public void setTargetApp(String _targetApp) {
        setObjcetToJson(key_targetApp, _targetApp);
    }

    public void setType(String _type) {
        setObjcetToJson(key_type, _type);
    }

}
