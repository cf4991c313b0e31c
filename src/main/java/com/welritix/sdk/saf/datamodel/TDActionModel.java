/*
 * Builds a custom action payload whose domain and name are set once by the constructor, with an
 * optional map nested under "data".
 */
package com.welritix.sdk.saf.datamodel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义行为数据模型
 * eg:
 * <p>
 * {@code
 * {
 * "domain":"xxx",
 * "name":"xxxx",
 * "data":{
 * key1:value1,
 * key2:value2,
 * ...
 * }
 * }
 * }
 * <p>
 */
public class TDActionModel extends TDModelBase {

    public TDActionModel(String _domain, String _name) {
        setObjcetToJson("domain", _domain);
        setObjcetToJson("name", _name);
    }

    public void setData(Map<String, Object> _data) {
        if (_data != null) {
            // A null map is skipped, and an empty map becomes an empty JSON object, which
            // setObjcetToJson drops.
            JSONObject jsonObject = new JSONObject(_data);
            setObjcetToJson("data", jsonObject);
        }
    }
}
