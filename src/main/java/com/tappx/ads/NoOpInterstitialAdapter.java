package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

public class NoOpInterstitialAdapter implements InterstitialAdapter2 {
    @Override
    public void load(Activity activity, String adUnitId, Bundle serverParameters, InterstitialAdapterListener listener) {
        // Calls onDismissed synchronously inside load, so the listener must be non-null.
        listener.onDismissed(this);
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }
}
