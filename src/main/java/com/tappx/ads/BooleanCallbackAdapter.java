/*
 * Passes each boolean change from an OrientationMonitor to the AdViewController's current
 * AdLoadListener, fetched on each call, and drops the change when no listener is set.
 */
package com.tappx.ads;

public final class BooleanCallbackAdapter implements OrientationMonitor.BooleanListener {
    public final AdViewController owner;

    
    public BooleanCallbackAdapter(AdViewController owner) {
        this.owner = owner;
    }


    @Override
    public void onChanged(boolean value) {
        AdInstance.AdLoadListener listener = AdViewController.getListener(owner);
        if (listener != null) {
            listener.onChanged(value);
        }
    }
}
