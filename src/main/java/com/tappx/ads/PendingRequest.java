/*
 * Holds one request's fixed priority and target, plus response, timestamp, id and URL fields that
 * are left unset by the constructor.
 */
package com.tappx.ads;

public final class PendingRequest {
    
    public final int priority;

    
    public final RequestTarget target;

    
    public ResultStatus response;

    
    public long timestamp;

    
    public String requestId;

    
    public String url;

    public PendingRequest(int priority, RequestTarget target) {
        this.priority = priority;
        this.target = target;
    }
}
