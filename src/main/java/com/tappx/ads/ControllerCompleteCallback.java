/*
 * On completion, runs the completion handler that the OverlayController holds at call time.
 */
package com.tappx.ads;

public final class ControllerCompleteCallback implements CompletionSource.CompletionListener {
    public final OverlayController controller;

    
    public ControllerCompleteCallback(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        OverlayController.getCompletionHandler(controller).handle();
    }
}
