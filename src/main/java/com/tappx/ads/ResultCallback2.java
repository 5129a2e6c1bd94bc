/*
 * Adapts success and failure callbacks into ResultHandler.handle, passing true on success and
 * false on failure and ignoring the Void values.
 */
package com.tappx.ads;

public final class ResultCallback2 implements LoadCallback<Void>, ErrorCallback2<Void> {
    public final ResultHandler listener;

    @Override
    public void onFailure(Void error) {
        listener.handle(false);
    }

    @Override
    public void onSuccess(Void value) {
        listener.handle(true);
    }

    public ResultCallback2(ResultHandler listener) {
        this.listener = listener;
    }
}
