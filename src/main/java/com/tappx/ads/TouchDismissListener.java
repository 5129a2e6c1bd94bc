/*
 * Touch listener that dismisses the AdDisplay for the given activity when a touch is released.
 */
package com.tappx.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener {

    public final AdDisplay adDisplay;
    public final Activity activity;

    public TouchDismissListener(AdDisplay adDisplay, Activity activity) {
        this.adDisplay = adDisplay;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AdDisplay.dismiss(adDisplay, activity);
        }
        // Returning true for every action, including ACTION_DOWN, consumes the gesture, which is
        // what makes the later ACTION_UP reach this listener.
        return true;
    }
}
