/*
 * Hook pair run around a reflective method call; the second call also receives its result.
 */
package com.welritix.sdk.common;

import java.lang.reflect.Method;

public interface TDRefectionCallBack {

    void beforeMethodInvoke(Object impl, Method m, Object[] args);

    void afterMethodInvoked(Object impl, Method m, Object[] args, Object invokeResult);

}
