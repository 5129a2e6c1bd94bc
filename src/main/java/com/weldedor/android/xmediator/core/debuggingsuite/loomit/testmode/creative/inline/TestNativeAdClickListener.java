/*
 * Handles clicks on a test native ad view in one of two ways, chosen by the type code. Code 0
 * hands the click to TestNativeAdapter's static handler. Any other code reports the click straight
 * to the adapter's show listener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

import android.view.View;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;

public final class TestNativeAdClickListener implements View.OnClickListener {
    public final int type;
    public final TestNativeAdapter adapter;

    public TestNativeAdClickListener(TestNativeAdapter testNativeAdapter, int i) {
        this.type = i;
        this.adapter = testNativeAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TestNativeAdapter.onAdClicked(this.adapter, view);
                return;
            default:
                AdapterShowListener showListener = this.adapter.getShowListener();
                // The show listener can be unset when the click arrives, and in that case the
                // click is dropped without notice.
                if (showListener != null) {
                    showListener.onClicked();
                }
                return;
        }
    }
}
