/*
 * Value factory for LazyValue that builds a RequestResult from the container's request queue and
 * cache store, both read when create() runs.
 */
package com.tappx.ads;

public final class StateFactory implements LazyValue.ValueFactory {

    public final AppContainer state;

    public StateFactory(AppContainer state) {
        this.state = state;
    }

    @Override
    public final Object create() {
        return new RequestResult(AppContainer.getRequestQueue(state), AppContainer.getCacheStore(state));
    }
}
