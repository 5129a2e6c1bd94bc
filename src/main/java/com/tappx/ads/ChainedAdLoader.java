/*
 * Loads an ad by delegating to the first candidate in a fixed list that accepts the request. The
 * chosen candidate creates an AdInfo2, and this loader builds a LoadState bound to itself for that
 * ad's load. Static accessors expose the listener and current state and set the pending fields
 * from outside the instance. The cancel methods destroy the current or pending ad and drop its
 * state.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class ChainedAdLoader extends BaseAdLoader implements AdLoader3 {
    private AdInfo2 currentAd;
    private AdInfo2 pendingAd;
    private LoadState currentState;
    private LoadState pendingState;
    private final List candidates;
    private AdLoader3.LoaderListener listener;

    public ChainedAdLoader(List list) {
        this.candidates = list;
    }

    // Accessors used by LoadState
    public static AdLoader3.LoaderListener getListener(ChainedAdLoader loader) {
        return loader.listener;
    }

    public static LoadState getCurrentState(ChainedAdLoader loader) {
        return loader.currentState;
    }

    public static void clearCurrentAd(ChainedAdLoader loader) {
        loader.currentAd = null;
    }

    public static void setPendingAd(ChainedAdLoader loader, AdInfo2 ad) {
        loader.pendingAd = ad;
    }

    public static void clearCurrentState(ChainedAdLoader loader) {
        loader.currentState = null;
    }

    public static void setPendingState(ChainedAdLoader loader, LoadState state) {
        loader.pendingState = state;
    }

    @Override
    public void cancelPending() {
        // The pending state is cleared only when a pending ad exists.
        if (pendingAd != null) {
            pendingAd.destroy();
            pendingAd = null;
            pendingState = null;
        }
    }

    @Override
    public void cancelCurrent() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
            currentState = null;
        }
    }

    @Override
    public void setListener(AdLoader3.LoaderListener adLoader) {
        this.listener = adLoader;
    }

    @Override
    public boolean load(Context context, Ad2 info) {
        // Candidates are tried in list order, and the first whose accepts returns true wins; later
        // ones are not asked. An empty list, or one where no candidate accepts, returns false
        // without touching the current ad.
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            AdInfo2.Candidate candidate = (AdInfo2.Candidate) iterator.next();

            if (candidate.accepts(info)) {
                currentAd = candidate.create();
                currentState = createState(currentAd);
                currentAd.load(context, currentState, info);
                return true;
            }
        }
        return false;
    }

    /**
     * Passing this loader lets the state reach the static accessors above.
     */
    private LoadState createState(AdInfo2 ad) {
        return new LoadState(this, ad);
    }

    @Override
    public void onError(AdError2 e) {
        if (listener != null) {
            listener.onAdError(e);
        }
    }

    /**
     * Starting discards only the current ad; any pending ad stays.
     */
    @Override
    public void start() {
        cancelCurrent();
    }
}
