/*
 * Abstract HTTP response whose subclasses supply the content, the originating call, the request
 * and response timestamps, the status and the headers; it is also a coroutine scope.
 */
package app.http.response;

import client.HttpCall;
import date.Timestamp;
import dispatch.CoroutineScope;

import io.ktor.http.a0_2;
import io.ktor.http.c0_2;
import io.ktor.http.u_2;
import io.ktor.utils.io.t_2;

public abstract class HttpResponseBase implements u_2, CoroutineScope {

    public abstract t_2 getContent();

    public abstract HttpCall getRequest();

    public abstract Timestamp getRequestTime();

    public abstract Timestamp getResponseTime();

    public abstract c0_2 getStatus();

    public abstract a0_2 getHeaders();

    @Override
    public final String toString() {
        // Gives HttpResponse[<url>, <status>], with the URL taken from the helper's result for
        // this response.
        return "HttpResponse[" + com.bumptech.glide.d.J(this).getUrl() + ", " + getStatus() + "]";
    }
}
