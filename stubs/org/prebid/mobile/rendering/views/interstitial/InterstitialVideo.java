// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.views.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import org.prebid.mobile.api.rendering.InterstitialView;
import org.prebid.mobile.configuration.AdUnitConfiguration;

/** The dialog a video interstitial shows in. */
public class InterstitialVideo extends Dialog {
    /** Whether an end card follows the video. */
    public boolean v;
    public DialogListener s;
    /** The ad's container. */
    public ViewGroup g;

    public InterstitialVideo(Context context, InterstitialView view, InterstitialManager manager, AdUnitConfiguration configuration) {
        super(context);
    }

    public interface DialogListener {
        void a(int event);
    }
}
