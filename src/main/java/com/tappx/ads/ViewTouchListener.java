/*
 * A single touch listener class with three roles, chosen by clickType. Type 0 reads the click
 * target from a WebAdView, type 1 uses a ClickTarget directly, and any other value treats the
 * target as an AdDisplay and forwards a click on touch up. In the first two roles, a touch up
 * calls the target's click listener or logs when none is set, and a down or up gives the view
 * focus if it lacks it.
 */
package com.tappx.ads;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int clickType;
    public final Object target;

    /**
     * The target's runtime type must match clickType; a mismatch fails with ClassCastException on
     * the first touch.
     */
    public ViewTouchListener(Object obj, int clickType) {
        this.clickType = clickType;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (clickType) {
            case 0: {
                ClickTarget clickTarget = WebAdView.getClickTarget((WebAdView) target);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ClickableAd.ClickListener clickListener = clickTarget.clickListener;
                    if (clickListener != null) {
                        clickListener.onClick();
                    } else {
                        DebugLog.log("No listener, click ignored");
                    }
                }
                int action = motionEvent.getAction();
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
                    view.requestFocus();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
            }
            case 1: {
                ClickTarget clickTarget = (ClickTarget) target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ClickableAd.ClickListener clickListener = clickTarget.clickListener;
                    if (clickListener != null) {
                        clickListener.onClick();
                    } else {
                        DebugLog.log("No listener, click ignored");
                    }
                }
                int action = motionEvent.getAction();
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            }
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The click is reported with the view's context and a fixed true flag.
                    AdDisplay.handleClick((AdDisplay) target, view.getContext(), true);
                }
                // Consumes every event, so the rest of the gesture, including ACTION_UP, keeps
                // arriving here.
                return true;
        }
    }
}
