/*
 * Value factory that builds a new RefreshScheduler on each create call, from the session's refresh
 * target, refresh handler and refresh config.
 */
package com.tappx.ads;

public final class SessionFactory implements LazyValue2.ValueFactory {

    public final AppContainer session;

    public SessionFactory(AppContainer session) {
        this.session = session;
    }

    @Override
    public final Object create() {
        return new RefreshScheduler(session.getRefreshTarget(),
                                    AppContainer.getRefreshHandler(session),
                                    AppContainer.getRefreshConfig(session));
    }
}
