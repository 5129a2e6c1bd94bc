// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.rendering;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.views.interstitial.InterstitialManager;
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;

/** An interstitial's view, with the parts the adapter's render activity reaches. */
public class InterstitialView extends FrameLayout {
    /** The view's ad manager. */
    public AdViewManager b = new AdViewManager();
    public InterstitialManager c = new InterstitialManager();
    /** The screen-state receiver, registered with the local broadcast manager. */
    public Receiver d;
    public Listener g;
    /** The video dialog, once a video is shown. */
    public InterstitialVideo h;

    public InterstitialView(Context context) {
        super(context);
    }

    public interface Listener {
        void a(AdException exception);
    }

    public static class Receiver extends BroadcastReceiver {
        public Context b;

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    public static class AdViewManager {
        public AdUnitConfiguration c = new AdUnitConfiguration();
        public TransactionManager d = new TransactionManager();

        /** Destroys the loaded ad. */
        public void c() {
        }
    }

    public static class TransactionManager {
        /** The index of the transaction being shown. */
        public int f;

        /** The current transaction: none, as nothing loads. */
        public Transaction a() {
            return null;
        }
    }

    public static class Transaction {
        public java.util.List<Object> a = new java.util.ArrayList<>();
    }
}
