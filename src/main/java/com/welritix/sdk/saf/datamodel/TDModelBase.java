/*
 * Base for models that build a JSON payload in one shared public object; subclasses add entries
 * through setObjcetToJson and hand it out through getJsonObject, which they may override.
 */
package com.welritix.sdk.saf.datamodel;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TDModelBase {
    public JSONObject jsonObject = new JSONObject();

    public Object getJsonObject() {
        return this.jsonObject;
    }

    /**
     * Only a JSONObject or JSONArray with no entries counts as empty; any other type returns
     * false.
     */
    public boolean isJsonObjectIsEmpty(Object json) {
        if (json instanceof JSONObject) {
            if (((JSONObject) json).length() <= 0) {
                return true;
            }
        } else if (json instanceof JSONArray) {
            if (((JSONArray) json).length() <= 0) {
                return true;
            }
        }
        return false;
    }

    public void removeObjectFromJson(String remove_key, JSONObject json) {
        if (remove_key == null) {
            return;
        }
        try {
            if (json.has(remove_key)) {
                json.remove(remove_key);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Null values and empty JSON containers are skipped, so the key keeps any earlier value;
     * errors from put are swallowed.
     */
    public void setObjcetToJson(String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            if (isJsonObjectIsEmpty(value)) {
                return;
            }
            jsonObject.put(key, value);
        } catch (Throwable t) {
        }
    }

}
