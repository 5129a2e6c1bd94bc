/*
 * AdView2 that never loads: load reports failure to the listener at once, and show and destroy do
 * nothing.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

public class NoOpAdView implements AdView2 {
    @Override
    public void load(Activity enclosingActivity, String position, Bundle params, AdViewListener listener) {
        listener.onAdFailed(this);
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }
}
