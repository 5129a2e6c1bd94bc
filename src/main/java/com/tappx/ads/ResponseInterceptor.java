/*
 * Single hook that produces a response for a request or throws InterceptException.
 */
package com.tappx.ads;

public interface ResponseInterceptor {
    Response2 intercept(Request2 request) throws InterceptException;
}
