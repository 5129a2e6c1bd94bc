/*
 * Defines a renderer's lifecycle (callback, load, events, view, destroy), plus a factory that
 * builds a web renderer from the app configuration.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface AdRenderer {
    void setCallback(Callbacks.AdCallback adCallback, Runnable viewRemover);

    void onEvent(String event, int result, int type, Bundle data);

    void destroy();

    View getView();

    void loadAd();

    abstract class AdRendererFactory {
        public static AdRenderer create(Context context) {
            // Any Throwable here, including one from the app container lookup, yields an
            // ErrorAdRenderer, so callers get a renderer that fails at load time instead of an
            // exception.
            try {
                return new WebAdRenderer(context, AppContainer.get(context).getAppComponent().getConfig());
            } catch (Throwable ex) {
                return new ErrorAdRenderer();
            }
        }
    }
}
