/*
 * Loads video ads through AdLoaderFactory. init keeps the callback, creates a BannerAdLoader3 and
 * subscribes with success and error listeners. handleResult records the result's metadata and
 * passes the result to the BannerAdLoader3 with the stored callback. applyDefault picks the
 * refresh interval. release cancels the subscription and destroys the BannerAdLoader3.
 */
package com.tappx.ads;

import android.content.Context;

public class VideoAdLoader extends BaseAdLoader {
    private final AdLoaderFactory scheduler;
    private AdLoaderFactory.Subscription subscription;
    private BaseAdLoader.Callback callback;
    private BannerAdLoader3 videoLoader;

    public VideoAdLoader(EventTracker2 clock, AdLoaderFactory scheduler) {
        super(clock);
        this.scheduler = scheduler;
    }

    /**
     * Static accessors take the loader as an argument and reach its private callback and result
     * handlers.
     */
    public static BaseAdLoader.Callback getCallback(VideoAdLoader loader) {
        return loader.callback;
    }

    public static void dispatchResult(VideoAdLoader loader, LoadResult result) {
        loader.handleResult(result);
    }

    public static void dispatchDefault(VideoAdLoader loader, LoadResult result) {
        loader.applyDefault(result);
    }

    @Override
    public long prepare(AdapterInfo format) {
        TypeAssertions.assertNull(format);
        BaseLoadRequest state = null;
        // Forwards to load with a null state.
        return load(state);
    }

    @Override
    public void start(Context context, BaseAdLoader.Callback callback, AdapterInfo format) {
        TypeAssertions.assertNull(format);
        BaseLoadRequest state = null;
        // Forwards to init with a null state.
        init(context, callback, state);
    }

    @Override
    public void release() {
        // The subscription is released but not cleared, so a second release passes it to the
        // scheduler again.
        if (subscription != null) {
            scheduler.release(subscription);
        }
        if (videoLoader != null) {
            videoLoader.destroy();
        }
        videoLoader = null;
    }

    private void handleResult(LoadResult result) {
        getTracker().record(result.getMetadata());
        // Needs init to have run and release not yet, since videoLoader is created in init and
        // cleared in release.
        videoLoader.load(result, callback);
    }

    private void applyDefault(LoadResult result) {
        int defaultDelay = LocalDataStore.defaultInterval;
        // A non-positive interval falls back to the default; for example a result with 0 uses
        // LocalDataStore.defaultInterval, while 30 is kept.
        setRefreshInterval(result.getRefreshInterval() > 0 ? result.getRefreshInterval() : defaultDelay);
    }

    public long load(BaseLoadRequest state) {
        throw null;
    }

    public void init(Context context, BaseAdLoader.Callback callback, BaseLoadRequest state) {
        SdkLog.debug("7qjY7245E0dfSy30XptPQ6Kjsb63PLX1qtOqZ64iM50");

        // The callback is stored before the subscription, so a result delivered during
        // scheduler.load already finds it.
        this.callback = callback;
        videoLoader = new BannerAdLoader3(context);

        subscription = scheduler.load(
                state,
                new LoadSuccessListener(this),
                new LoadErrorListener(this)
        );
    }

    public static final class VideoAdLoaderFactory implements BaseAdLoader.Factory {
        private final EventTracker2 clock;
        private final AdLoaderFactory scheduler;

        public VideoAdLoaderFactory(EventTracker2 clock, AdLoaderFactory scheduler) {
            this.clock = clock;
            this.scheduler = scheduler;
        }

        @Override
        public boolean canHandle(AdapterInfo format) {
            // Answers false for every format.
            return false;
        }

        @Override
        public BaseAdLoader create() {
            return new VideoAdLoader(clock, scheduler);
        }
    }
}
