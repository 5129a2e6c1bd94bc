/*
 * Touch listener that turns a press-and-release into click reporting for a rewarded presenter,
 * using the state held on its ClickHandler. On release it sends tracking items through EventSender
 * and fires the target's action, and the state's kind decides how the target is treated. It always
 * returns false, so the touch stays unconsumed for the view.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class ClickTouchListener implements View.OnTouchListener {

    
    public final ClickHandler listener;

    
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; an up with no prior down does nothing, and
     * other actions such as ACTION_CANCEL leave the flag unchanged.
     */
    public boolean pressed;

    public ClickTouchListener(ClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    // With no state, the release reports nothing.
                    if (listener.state != null) {
                        // Kind 12 treats the target as a ClickTarget and records the tap on the
                        // presenter first; every other kind treats it as an ActionTarget, and a
                        // target of the wrong class throws ClassCastException.
                        switch (listener.state.kind) {
                            default:
                                final ActionTarget configuration = (ActionTarget) listener.state.target;
                                EventSender.send(
                                        configuration.items,
                                        null,
                                        ((RewardedPresenter) listener.state.owner).getDuration(),
                                        ((RewardedPresenter) listener.state.owner).getCreative(),
                                        (Context) listener.state.context
                                );
                                configuration.fire(((RewardedPresenter) listener.state.owner).getContext(), null);
                                break;
                            case 12:
                                RewardedPresenter.handleTap(((RewardedPresenter) listener.state.owner));

                                ClickTarget clickTracker = (ClickTarget) listener.state.target;
                                Integer orientation = RewardedPresenter.getOrientation(((RewardedPresenter) listener.state.owner));

                                EventSender.send(
                                        clickTracker.getItems(),
                                        null,
                                        orientation,
                                        null,
                                        (Context) listener.state.context
                                );

                                clickTracker.fire((Context) listener.state.context, 8398, null);
                                break;
                        }
                    }
                    break;
                }
                break;
        }
        return false;
    }
}
