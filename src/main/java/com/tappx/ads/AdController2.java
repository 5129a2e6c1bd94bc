package com.tappx.ads;

import android.content.Context;

/**
 * Ad controller lifecycle: start, then load ads, then destroy.
 */
public interface AdController2 {

    /**
     * Initializes the controller.
     */
    void start();

    /**
     * Loads an ad.
     * @param uiContext Context in which to load
     * @param ad Ad
     */
    void load(Context uiContext, AdContainer ad);

    /**
     * Destroys the controller.
     */
    void destroy();
}
