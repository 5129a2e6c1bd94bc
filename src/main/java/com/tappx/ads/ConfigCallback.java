package com.tappx.ads;

import android.content.Context;

/**
 * Forwards the second message value, together with the stored context and ad unit,
 * to the {@link AdFactory}.
 */
public final class ConfigCallback implements AdFactory.ConfigListener {

    public final AdFactory callback;
    public final Context context;
    public final String adUnit;

    public ConfigCallback(AdFactory callback, Context context, String adUnit) {
        this.callback = callback;
        this.context = context;
        this.adUnit = adUnit;
    }

    /**
     * Start and end events need no handling.
     */
    @Override
    public final void onStart() {}

    @Override
    public final void onMessage(String jsonObject, String jsonError) {
        // The context and ad unit stored at construction are sent along with the second message
        // value.
        AdFactory.onConfigReceived(callback,
                                context,
                                adUnit,
                                jsonError);
    }

    @Override
    public final void onEnd() {}
}
