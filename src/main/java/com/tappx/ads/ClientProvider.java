package com.tappx.ads;

/**
 * Creates a {@link ServiceClient} for an {@link AppContainer}.
 */
public final class ClientProvider implements LazyValue.Factory {
    public final AppContainer container;

    public ClientProvider(AppContainer container) {
        this.container = container;
    }

    @Override
    public final Object create() {
        // Each call builds a new ServiceClient from the container's context.
        return new ServiceClient(AppContainer.getContext(container));
    }
}
