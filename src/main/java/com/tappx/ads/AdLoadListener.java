/*
 * Receives loader results for an AdSession. Both callbacks do nothing once the session is
 * finished. Otherwise a loaded ad's content and info are stored and the session may be shown, and
 * an error is converted with toRequestError and reported.
 */
package com.tappx.ads;

public final class AdLoadListener implements AdLoader.LoaderListener {

    public final AdSession session;

    public AdLoadListener(AdSession session) {
        this.session = session;
    }

    @Override
    public final void onAdLoaded(Ad2 ad, AdInfo2 info) {
        if (session.finished) {
            return;
        }

        session.setContent(ad.getContent());
        AdSession.markLoaded(session);
        AdSession.setInfo(session, info);

        // The show decision is made before clearPending runs. show() is called only afterwards,
        // and only when a delivery was requested and nothing has rendered yet.
        final boolean shouldShow = AdSession.hasDelivery(session) && !AdSession.isRendered(session);
        AdSession.clearPending(session);
        if (shouldShow) {
            session.show();
        }
    }

    @Override
    public final void onAdError(AdError2 error) {
        if (session.finished) {
            return;
        }
        AdSession.reportError(session, session.toRequestError(error));
    }
}
