package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/** Stand-in for the NetworkBench (Tingyun) agent's Gson hooks: passes each call through. */
public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
