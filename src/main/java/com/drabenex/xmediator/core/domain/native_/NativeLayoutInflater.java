/*
 * Inflates a layout resource into a detached View. Any failure becomes a null result and an error
 * log in the native category, with its text from inflateFailureMessage.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class NativeLayoutInflater {

    // Returns null and logs the error when the layout cannot be inflated.
    public static View inflate(Context context, int layoutResourceId) {
        try {
            // A null root with attachToRoot false returns the inflated root unattached, so the
            // caller must add it to a parent, and layout params on the XML root are not applied.
            return LayoutInflater.from(context).inflate(layoutResourceId, null, false);
        } catch (Throwable error) {
            XMediatorLogger.INSTANCE.error_brL6HTI(Category.Companion.getNative_07kVy60(),
                    () -> inflateFailureMessage(error));
            return null;
        }
    }

    public static final String inflateFailureMessage(Throwable error) {
        // A throwable with no message appends the word null, giving for example: Failed to inflate
        // layout resource: null.
        return new StringBuilder("Failed to inflate layout resource: ").append(error.getMessage()).toString();
    }
}
