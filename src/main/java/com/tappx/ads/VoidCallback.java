package com.tappx.ads;

/**
 * A callback for an operation that does not yield any result; the result is ignored.
 */
public final class VoidCallback implements ResultDispatcher.Listener {
    /**
     * The body is empty, so the result is dropped.
     */
    @Override
    public final void onResult(Object result) {
    }
}
