package com.tappx.ads;

import android.content.Context;

/**
 * Creative loader for VAST ads. 
 */
public class VastCreativeLoader implements CreativeParser.CreativeParserListener {

    /**
     * Callback for when ad data and video were loaded.
     */
    public interface ReadyCallback {
        /**
         * Called when loading has finished. In case of error, creative is null.
         */
        void onReady(Creative creative);
    }

    /** Callback to notify loading was finished */
    private ReadyCallback callback;
    /** Creative parser used to load the creative */
    private CreativeParser creativeParser;
    /** Flag to indicate if the creative's video should be fetched when it is not cached */
    private final boolean validateEnabled;

    /**
     * Creates a new creative loader. Loading does not start until the
     * load method is invoked.
     * @param ignoredContext Context (not used)
     * @param validateEnabled Indicates whether the creative's video is fetched when it is not cached
     */
    public VastCreativeLoader(Context ignoredContext, boolean validateEnabled) {
        this.validateEnabled = validateEnabled;
    }

    /**
     * Loads the creative for the specified VAST ad. Does nothing if a load was already started.
     * @param vastAd Ad
     * @param newCallback Callback to notify loading was finished
     * @param context Context
     */
    public void load(VastAd vastAd, ReadyCallback newCallback, Context context) {
        // Runs at most once. The parser is set before parsing, so a second call returns early even
        // if the first failed.
        if (creativeParser != null)
            return;
        callback = newCallback;
        creativeParser = new CreativeParser(this, new CreativeFactory(context), context.getApplicationContext());
        try {
            // If parsing throws, the callback receives null and no parser callback is expected.
            VastParser.parse(creativeParser, vastAd);
        } catch (Exception e) {
            Logger3.log("Could not parse creative");
            callback.onReady(null);
        }
    }

    @Override
    public void onCreativeReady(Creative creative) {
        // Parser callbacks are valid only after load has set the callback.
        if (callback == null)
            throw new IllegalStateException();

        // With validation on and no cached video, the video is fetched and FileDownloadListener
        // finishes the load. Otherwise the creative is delivered at once, cached or not.
        if (validateEnabled && !decodeCreative(creative)) {
            //listen for request completion:
            FileDownloadListener fileDownloadListener = new FileDownloadListener(this, creative);
            VideoUrlLoader.load(creative.getVideoUrl(), fileDownloadListener);
        } else {
            callback.onReady(creative);
        }
    }

    @Override
    public void onCreativeError() {
        if (callback == null)
            throw new IllegalStateException();
        callback.onReady(null);
    }

    // Points the creative at its cached video file, if there is one
    private boolean decodeCreative(Creative creative) {
        // Sets the video path and returns true only when the disk cache holds the video URL.
        if (DiskCache2.contains(creative.getVideoUrl())) {
            creative.setVideoPath(DiskCache2.getFilePath(creative.getVideoUrl()));
            return true;
        }
        return false;
    }
}
