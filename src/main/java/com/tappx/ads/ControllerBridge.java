/*
 * Exposes an OverlayController to a ControllerSource: readiness and show go to its ad bridge,
 * fetched on each call, while the loading state comes from the controller itself.
 */
package com.tappx.ads;

public final class ControllerBridge implements ControllerSource.Callbacks {
    
    public final OverlayController owner;

    
    public ControllerBridge(OverlayController owner) {
        this.owner = owner;
    }


    @Override
    public boolean isReady() {
        return OverlayController.getAdBridge(owner).isReady();
    }


    @Override
    public void show() {
        OverlayController.getAdBridge(owner).show();
    }

    
    @Override
    public boolean isLoading() {
        return OverlayController.isLoading(owner);
    }
}
