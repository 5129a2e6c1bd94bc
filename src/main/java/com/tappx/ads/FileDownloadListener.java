/*
 * Receives a creative download result and reports to the VastCreativeLoader's listener: the
 * creative when the download succeeded and decodeCreative accepts it, otherwise null after
 * logging.
 */
package com.tappx.ads;

public final class FileDownloadListener implements AdEventMarker {

    public final Creative request;
    public final VastCreativeLoader manager;

    public FileDownloadListener(VastCreativeLoader manager, Creative request) {
        this.manager = manager;
        this.request = request;
    }

    public final void onFinished(boolean success) {
        // Short-circuit: decodeCreative runs only after a successful download.
        if (!success || !VastCreativeLoader.decodeCreative(manager, request)) {
            Logger3.log("Could not download");
            VastCreativeLoader.getListener(manager).onContentReady(null);
            return;
        }

        VastCreativeLoader.getListener(manager).onContentReady(request);
    }
}
