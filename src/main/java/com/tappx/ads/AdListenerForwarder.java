/*
 * The owner's listener is looked up through AdOwner on every callback, so a listener replaced on
 * the owner receives the next event.
 */
package com.tappx.ads;

// Forwards AdEventListener callbacks to the listener of an AdOwner.
public final class AdListenerForwarder implements AdController.AdEventListener {
    public final AdOwner owner;

    public AdListenerForwarder(AdOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdShown() {
        AdOwner.getListener(owner).onShown();
    }

    @Override
    public final void onAdClicked() {
        AdOwner.getListener(owner).onClicked();
    }

    @Override
    public final void onAdClosed() {
        AdOwner.getListener(owner).onClosed();
    }

    /**
     * A failure carries no detail here, so it is reported as the generic INTERNAL_ERROR.
     */
    @Override
    public final void onAdFailed() {
        AdOwner.getListener(owner).onError(AdError2.INTERNAL_ERROR);
    }

    @Override
    public final void onAdCompleted() {
        // Completion passes along the event stored on the owner at the moment of the call.
        AdOwner.getListener(owner).onCompleted(AdOwner.getEvent(owner));
    }
}
