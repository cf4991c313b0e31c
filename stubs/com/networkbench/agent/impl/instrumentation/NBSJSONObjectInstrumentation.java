package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

/** Stand-in for the NetworkBench (Tingyun) agent's JSONObject hook: passes the call through. */
public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
