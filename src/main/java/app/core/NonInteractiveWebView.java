/*
 * WebView that still runs the base click and touch handling but returns false from both, so every
 * click and touch event is reported as not consumed.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** Facilitates non interactive WebViews. */
public final class NonInteractiveWebView extends WebView {

    public NonInteractiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean performClick() {
        // Report the click as not handled.
        super.performClick();
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }
}
