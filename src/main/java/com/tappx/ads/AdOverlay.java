/*
 * Overlay that reports whether it is ready, attaches to a root view at a given element, and can be
 * destroyed.
 */
package com.tappx.ads;

import android.view.View;

public interface AdOverlay {
    boolean isReady();

    void attach(View root, ViewElement element);

    void destroy();
}
