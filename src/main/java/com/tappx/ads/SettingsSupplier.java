/*
 * Builds the default ad loader factory on demand from a shared AppContainer. The HTTP client, the
 * response parser and the loaders and builders are gathered from the container and handed to one
 * new DefaultAdLoaderFactory.
 */
package com.tappx.ads;

public final class SettingsSupplier implements LazyValue.ValueFactory {
    public final AppContainer config;

    public SettingsSupplier(AppContainer config) {
        this.config = config;
    }

    /**
     * Each call builds a new factory and new helper objects. Some parts come from container
     * getters, while the create helpers are static methods that take the container as their
     * argument.
     */
    @Override public final Object create() {
        AppContainer container = this.config;
        HttpClient httpClient = container.getHttpClient();
        AdResponseParser responseParser = container.getResponseParser();
        return new DefaultAdLoaderFactory(httpClient, responseParser,
                AppContainer.createEventFactory(container),
                AppContainer.createNativeAdBuilder(container), container.getVideoBuilder(),
                container.getBannerLoader(), AppContainer.createImageLoader(container),
                AppContainer.createHtmlBuilder(container),
                AppContainer.createTimingTracker(container),
                new com.google.firebase.crashlytics.internal.b(this, 21));
    }
}
