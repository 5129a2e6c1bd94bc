/*
 * Applies a NativeComponentAction to a view. The two methods share the same three cases and differ
 * only in what CLEAR does, and both skip a null target without error.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeComponentActions {

    /**
     * CLEAR removes every child but leaves the group visible. A null action makes the enum switch
     * throw NullPointerException before any case runs.
     */
    public static void applyToViewGroup(NativeComponentAction action, ViewGroup parent) {
        switch (action) {
            case CLEAR:
                if (parent != null) {
                    parent.removeAllViews();
                }
                break;
            case HIDE:
                if (parent != null) {
                    // INVISIBLE hides the group while it keeps its layout space, unlike GONE
                    // below, which also gives up that space.
                    parent.setVisibility(View.INVISIBLE);
                }
                break;
            case GONE:
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
                break;
            default:
                // Reached for any NativeComponentAction constant other than CLEAR, HIDE or GONE.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public static void applyToTextView(NativeComponentAction action, TextView textView) {
        switch (action) {
            case CLEAR:
                if (textView != null) {
                    // CLEAR empties the text but leaves the view's visibility as it was.
                    textView.setText("");
                }
                break;
            case HIDE:
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            case GONE:
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
