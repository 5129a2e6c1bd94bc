/*
 * Fallback renderer that has no view and fails every load with a developer error through the
 * stored callback.
 */
package com.tappx.ads;

import android.os.Bundle;
import android.view.View;

public class ErrorAdRenderer implements AdRenderer {
    private Callbacks.AdCallback listener;

    @Override
    public void loadAd() {

        // setCallback must have run first, because the failure goes through the callback it
        // stores; destroy and onEvent do nothing.
        Logger3.logDebug("H/rVILrKlRts/uc0QGnmA4Hk17FLoSlHY2PnqDcbgWe1PU/zQugqYichQsbmZO3F");
        listener.onError(AdError2.DEVELOPER_ERROR);
    }

    @Override
    public void setCallback(Callbacks.AdCallback callback, Runnable onCanceled) {
        this.listener = callback;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onEvent(String event, int result, int type, Bundle data) {

    }

    @Override
    public View getView() {
        return null;
    }
}
