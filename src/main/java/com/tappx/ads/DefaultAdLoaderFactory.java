/*
 * Starts ad-related load tasks: each load overload builds a task from its own factory, wraps the
 * caller's callbacks, registers the task with RequestFactory and returns a LoadResult2 handle.
 * release unwraps that handle and returns the task to RequestFactory. The AdRequestParams path
 * also adds TimingTracker extras and opens an analytics event, and reportSuccess and reportFailure
 * log outcomes for such events before both end in reportResult. Errors are mapped two ways:
 * mapError turns an AdRequestException into a ResultStatus for tracking, and toAdError turns it
 * into a public LoadError.
 */
package com.tappx.ads;

/**
 * Creates ad requests
 */
public class DefaultAdLoaderFactory implements AdLoaderFactory {
    private final RequestFactory requestFactory;
    private final AdLoaderTask.AdLoaderTaskBuilder loaderBuilder;
    private final LocaleRequest.LocaleRequestFactory nativeAdBuilder;
    private final AdConfigHolder eventFactory;
    private final VideoLoader.VideoBuilder videoBuilder;
    private final ConfigRequest.ConfigRequestFactory imageLoader;
    private final AdStatusRequest.AdStatusRequestFactory htmlBuilder;
    private final ExtensionWrapper bannerLoader;
    private final TimingTracker timingTracker;
    private final EventLogger eventLogger;

    /**
     * Creates a new factory.
     * @param requestFactory Registry of running load tasks
     * @param adLoaderTask   Builder of ad request tasks
     * @param eventFactory Ad configuration holder
     * @param nativeAdBuilder  Locale request factory
     * @param videoBuilder Video loader builder
     * @param bannerLoader Extension wrapper
     * @param imageLoader Config request factory
     * @param htmlBuilder Ad status request factory
     * @param timingTracker Source of request extras
     * @param eventLogger Event logger
     */
    public DefaultAdLoaderFactory(RequestFactory requestFactory, AdLoaderTask.AdLoaderTaskBuilder adLoaderTask,
                                  AdConfigHolder eventFactory, LocaleRequest.LocaleRequestFactory nativeAdBuilder, VideoLoader.VideoBuilder videoBuilder,
                                  ExtensionWrapper bannerLoader,
                                  ConfigRequest.ConfigRequestFactory imageLoader, AdStatusRequest.AdStatusRequestFactory htmlBuilder,
                                  TimingTracker timingTracker,
                                  EventLogger eventLogger) {
        this.requestFactory = requestFactory;
        this.loaderBuilder = adLoaderTask;
        this.nativeAdBuilder = nativeAdBuilder;
        this.eventFactory = eventFactory;
        this.videoBuilder = videoBuilder;
        this.bannerLoader = bannerLoader;
        this.imageLoader = imageLoader;
        this.htmlBuilder = htmlBuilder;
        this.timingTracker = timingTracker;
        this.eventLogger = eventLogger;
    }

    /**
     * NO_FILL and CERTIFICATE_ERROR map directly. Other types try statusCode and then a numeric
     * details.code, and anything left becomes OTHER. For example, statusCode 404 with details.code
     * "503" gives HTTP_503, while details.code "abc" gives OTHER.
     */
    private static ResultStatus mapError(AdRequestException e) {
        ResultStatus result = null;

        AdRequestException.ErrorType errorType = e.getType();
        if (errorType == AdRequestException.ErrorType.NO_FILL) {
            result = ResultStatus.HTTP_204_NOFILL;
        } else if (errorType == AdRequestException.ErrorType.CERTIFICATE_ERROR) {
            result = ResultStatus.CERTIFICATE_ERROR;
        } else {
            result = httpStatusToResult(e.statusCode);

            if (null == result) {
                if (null != e.details && null != e.details.code) {
                    try {
                        int code = Integer.parseInt(e.details.code);
                        result = httpStatusToResult(code);
                    } catch (NumberFormatException ex) {
                        // Empty
                    }
                }
            }
        }

        return (null != result) ? result : ResultStatus.OTHER;
    }

    @Override
    public AdLoadTask load(AdRequestParams params, LoadCallback onSuccess, ErrorCallback2 onError) {

        // Extras are looked up by app key, and setExtras is skipped when the tracker has none.
        String extras = timingTracker.getExtras(params.getAppKey());
        if (extras != null) {
            params.setExtras(extras);
        }

        // Starts event tracking
        AdType adType = mapAdType(params);
        AdEvent event = eventLogger.get().createEvent(adType);
        // Captured before the task exists, this time is passed with the event into both callbacks.
        long now = eventLogger.get().getTimer().now();

        // Lets the callbacks reach the task, which is created after them
        final ObjectHolder objectHolder = new ObjectHolder();

        AdLoaderTask task = loaderBuilder.create(params,
                new LoadSuccessCallback(this, params, now, event, objectHolder, onSuccess),
                new LoadFailureCallback(this, now, event, objectHolder, onError)
        );

        // The holder is filled only after create returns, so the callbacks must read the task from
        // it when they run, not when they are built.
        objectHolder.setValue(task);

        Logger3.debug("upDm/dcl7UFgv/WqQEFY8gxmh3157yb0PYmjrJydiuLWTs98xZyVkrKHoj9tmnz38qJvrbo3OSEcqRch9gbHFw");
        // Registration makes the task known to RequestFactory, which is also where release hands
        // it back.
        requestFactory.register(task);

        return new LoadResult2(task);
    }

    /**
     * "banner" gives MRECT when isMrec is true and BANNER otherwise, "interstitial" and "rewarded"
     * map to their own types, and null or any other key falls back to BANNER.
     */
    private AdType mapAdType(AdRequestParams params) {
        // Default value
        AdType adType = AdType.BANNER;

        String appKey = params.getAppKey();
        if (appKey != null) {
            switch (appKey) {
                case "banner":
                    adType = params.isMrec() ? AdType.MRECT : AdType.BANNER;
                    break;
                case "interstitial":
                    adType = AdType.INTERSTITIAL;
                    break;
                case "rewarded":
                    adType = AdType.REWARDED;
                    break;
            }
        }
        return adType;
    }

    @Override
    public AdLoadTask loadNative(LoadCallback onSuccess, ErrorCallback2 onError) {
        // Failures are passed on to onError.
        ConfigRequest imageTask = imageLoader.create(new ConfigLoadCallback(onSuccess), new CompletionListener(onError));
        requestFactory.register(imageTask);
        return new LoadResult2(imageTask);
    }

    @Override
    public AdLoadTask load(long adId, AdPlacement placement, LoadCallback onSuccess, ErrorCallback2 onError) {
        // Video tasks take the ad id and placement, and their failures also go through a
        // CompletionListener.
        VideoLoader result = videoBuilder.create(new VideoLoadCallback(onSuccess), new CompletionListener(onError), adId, placement);
        requestFactory.register(result);
        return new LoadResult2(result);
    }

    @Override
    public AdLoadTask load(BannerRequest2 request, final LoadCallback onSuccess, ErrorCallback2 onError) {
        // The task's outcome is passed on to onSuccess or onError.
        AdStatusRequest htmlTask = htmlBuilder.create(request, new ResultDispatcher.Listener() {
            @Override
            public void onResult(Object result) {
                onSuccess.onSuccess(result);
            }
        }, new CompletionListener(onError));
        requestFactory.register(htmlTask);
        return new LoadResult2(htmlTask);
    }

    @Override
    public AdLoadTask load(BaseLoadRequest params, LoadCallback onSuccess, ErrorCallback2 onError) {
        throw null;
    }

    @Override
    public AdLoadTask load(LoadCallback onSuccess, ErrorCallback2 onError) {
        // Locale tasks use their own error adapter, LocaleErrorCallback, rather than
        // CompletionListener.
        LocaleRequest localeTask = nativeAdBuilder.create(new LocaleLoadCallback(onSuccess), new LocaleErrorCallback(onError));
        requestFactory.register(localeTask);
        return new LoadResult2(localeTask);
    }

    private void reportSuccess(AdEvent event, AdLoaderTask result, AdContainer info, long now) {
        // An empty container is tracked as a 204 no-fill even though it arrived through the
        // success path.
        ResultStatus resultStatus = info.isEmpty() ? ResultStatus.HTTP_204_NOFILL : ResultStatus.HTTP_200;
        // The container's name is logged as the event message.
        eventLogger.get().trackMessage(event, info.getName());
        reportResult(event, result, resultStatus, now);
    }

    private void reportFailure(AdEvent event, AdLoaderTask result, AdRequestException e, long now) {
        ResultStatus resultStatus = mapError(e);
        eventLogger.get().trackMessage(event, e.errorMessage);
        // Error details are recorded only for 400 results that carry a message.
        if (resultStatus == ResultStatus.HTTP_400 && e.details != null && e.details.message != null) {
            eventLogger.get().trackErrorDetails(event, e.details.message);
        }
        reportResult(event, result, resultStatus, now);
    }

    /**
     * Only 400, 408, 500, 502 and 503 are recognised. Any other code returns null, so mapError can
     * try details.code or fall back to OTHER.
     */
    private static ResultStatus httpStatusToResult(int code) {
        switch (code) {
            case 400:
                return ResultStatus.HTTP_400;

            case 408:
                return ResultStatus.HTTP_408;

            case 500:
                return ResultStatus.HTTP_500;

            case 502:
                return ResultStatus.HTTP_502;

            case 503:
                return ResultStatus.HTTP_503;

            default:
                return null;
        }
    }

    /**
     * Tracks latency as now minus the task's getTime value, then the raw getTime value, then the
     * status, and closes the event with trackEnd last.
     */
    private void reportResult(AdEvent event, AdLoaderTask result, ResultStatus resultStatus, long now) {
        long loadTime = result.getTime();
        EventTrackerProvider tracker = eventLogger.get();

        tracker.trackLatency(event, now - loadTime);
        tracker.trackTaskTime(event, loadTime);
        tracker.trackResult(event, resultStatus);
        tracker.trackEnd(event);
    }

    /**
     * SERVER_ERROR and PARSE_ERROR become SERVER_ERROR and NO_FILL stays NO_FILL. Every other
     * type, CERTIFICATE_ERROR included, becomes NETWORK_ERROR, so this method never yields
     * DEVELOPER_ERROR or AD_ERROR.
     */
    public LoadError toAdError(AdRequestException e) {
        AdRequestException.ErrorType error = e.getType();
        switch (error) {
            case SERVER_ERROR:
            case PARSE_ERROR:
                return LoadError.SERVER_ERROR;
            case NO_FILL:
                return LoadError.NO_FILL;
            default:
                return LoadError.NETWORK_ERROR;
        }
    }

    @Override
    public void release(AdLoadTask result) {
        // Handles not made by this factory, and null, are ignored because instanceof fails for
        // them.
        if (!(result instanceof LoadResult2)) {
            return;
        }
        LoadResult2 wrapped = (LoadResult2) result;
        requestFactory.release(wrapped.getResult());
    }

    /**
     * An opaque handle around the registered task. Its constructor is private, so only the
     * enclosing factory creates instances.
     */
    public static final class LoadResult2 extends AdLoadTask {

        private final AdResult result;

        public AdResult getResult() {
            return result;
        }

        private LoadResult2(AdResult result) {
            this.result = result;
        }
    }
}
