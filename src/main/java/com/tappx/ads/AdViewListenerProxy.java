/*
 * Forwards view events from an OrientationMonitor to the AdLoadListener held by an
 * AdViewController. Each callback fetches the listener again through AdViewController.getListener,
 * so a replaced or cleared listener takes effect on the next event, and events are dropped while
 * it is null.
 */
package com.tappx.ads;

import android.view.View;

public final class AdViewListenerProxy implements OrientationMonitor.ViewEvents {
    public final AdViewController controller;

    
    public AdViewListenerProxy(AdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewClick(View view) {
        // A fixed string is logged before the click is forwarded.
        Logger3.log("v5lNHAiXCIZ1hAylTNDUIT+qLa9pGoGxoSFqUJi0Wwg");
        final AdInstance.AdLoadListener listener = AdViewController.getListener(controller);
        if (listener != null) {
            listener.onViewClick(view);
        }
    }

    @Override
    public void onAdShown() {
        final AdInstance.AdLoadListener listener = AdViewController.getListener(controller);
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdPaused() {
        final AdInstance.AdLoadListener listener = AdViewController.getListener(controller);
        if (listener != null) {
            listener.onAdPaused();
        }
    }

    @Override
    public void onAdResumed() {
        Logger3.log("ZJVkXnYZGc0zgB3S4AsbuD81KHR8Nkg8UponZZuzRBk");
        final AdInstance.AdLoadListener listener = AdViewController.getListener(controller);
        if (listener != null) {
            listener.onAdResumed();
        }
    }

    @Override
    public void onAdClosed() {
        final AdInstance.AdLoadListener listener = AdViewController.getListener(controller);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
