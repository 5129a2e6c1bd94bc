/*
 * Routes every method call made on a java.lang.reflect.Proxy built with this handler to
 * DeveloperSettingsHelper.handleAdInspectorProxy, whose return value becomes the result of the
 * proxied call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class DeveloperSettingsProxyHandler implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return DeveloperSettingsHelper.handleAdInspectorProxy(proxy, method, args);
    }
}
