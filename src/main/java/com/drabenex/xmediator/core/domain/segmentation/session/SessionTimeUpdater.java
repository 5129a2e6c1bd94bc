/*
 * Reacts to each session change by handing a new CreateNewSessionCoroutine for the held
 * DefaultSegmentationSessionService to e0_2.G, together with that service's scope.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver;

import ij.e0_2;

import kotlin.coroutines.CoroutineContext;

public final class SessionTimeUpdater implements SessionChangeObserver {

    public final DefaultSegmentationSessionService service;

    public SessionTimeUpdater(DefaultSegmentationSessionService service) {
        this.service = service;
    }

    @Override
    public final void onSessionChange() {
        DefaultSegmentationSessionService service = this.service;
        // The context is read from the service's dispatchers.ioContext through getValue and cast
        // to CoroutineContext; a fresh coroutine object is built on every change, so no instance
        // is reused.
        e0_2.G(service.scope, (CoroutineContext) service.dispatchers.ioContext.getValue(), null, new CreateNewSessionCoroutine(service, null), 2);
    }

}
