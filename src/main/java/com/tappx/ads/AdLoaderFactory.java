package com.tappx.ads;

/**
 * Ad factory.
 */
public interface AdLoaderFactory {

    /**
     * Categories that request failures are mapped to. Certificate and other unlisted failures fall
     * under NETWORK_ERROR.
     */
    enum LoadError {
        NETWORK_ERROR,
        DEVELOPER_ERROR,
        SERVER_ERROR,
        AD_ERROR,
        NO_FILL
    }

    /**
     * Loads an ad.
     * @param onSuccess Success callback. Invoked when an ad could be loaded
     * @param onError Error callback. Invoked when an ad could not be loaded
     * @return A handle to the load task
     */
    AdLoadTask load(LoadCallback onSuccess, ErrorCallback2 onError);

    /**
     * Loads an ad for the given request.
     * @param adPlacement The request
     * @param onSuccess Success callback. Invoked when an ad could be loaded
     * @param onError Error callback. Invoked when an ad could not be loaded
     * @return A handle to the load task
     */
    AdLoadTask load(BaseLoadRequest adPlacement, LoadCallback onSuccess, ErrorCallback2 onError);

    AdLoadTask load(BannerRequest2 bannerRequest, LoadCallback onSuccess, ErrorCallback2 onError);

    AdLoadTask loadNative(LoadCallback onSuccess, ErrorCallback2 onError);

    AdLoadTask load(long adId, AdPlacement bidInfo, LoadCallback onSuccess, ErrorCallback2 onError);

    AdLoadTask load(AdRequestParams adRequestParams, LoadCallback onSuccess, ErrorCallback2 onError);

    /**
     * Takes a handle returned by one of the load methods.
     */
    void release(AdLoadTask result);

    /**
     * Opaque handle returned by load. Callers pass it back to release.
     */
    abstract class AdLoadTask {

    }
}
