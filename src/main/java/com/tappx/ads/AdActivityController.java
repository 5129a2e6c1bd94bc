/*
 * Runs an ad inside a host activity. onCreate restores the show count, reads the ad type and a
 * config parcel from the intent, styles the window, and builds a CloseableLayout that wraps the ad
 * view, sized and centered from the config and animated in. The ad instance is taken from AdCache
 * by ad type or freshly created, and it gets a load listener bound to this controller. Helper
 * objects given this controller use the static accessors to toggle the close button, request
 * finishing or apply the config's reward rule. The activity must forward onSaveInstanceState,
 * onPause and onDestroy so the show count persists and the ad is paused and released.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Controller for the ad activity lifecycle and view creation.
 */
public final class AdActivityController {

    private final Activity activity;
    private final AdFactory adFactory;
    private final AdCache adCache;
    private final EventTracker2 eventTracker;
    /**
     * Read from the intent in onCreate, with -1 when absent. It keys both the AdCache lookup and
     * the listener lookup.
     */
    private int adType;
    private CloseableLayout container;
    private AdInstance adView;
    private AdController.AdEventListener adEventListener;
    private AdConfig2 config;
    /**
     * Counts how many times a reward rule has been applied. It is saved to and restored from the
     * instance state bundle, so frequency limits survive activity recreation.
     */
    private int showCount;
    /**
     * Set only through requestFinish. close finishes the activity only when this is true.
     */
    private boolean finishRequested = false;

    /**
     * Built with this in a field initializer, so it exists before onCreate and is attached to the
     * ad obtained in createAdView.
     */
    private AdInstance.AdLoadListener adListener = new AdLoadListenerImpl(this);

    public AdActivityController(final Activity activity) {
        this(activity,
                AppComponent.getInstance(activity).getAdFactory(),
                AdCache.getInstance(),
                AppContainer.getInstance(activity).getEventTracker());
    }

    /**
     * Takes every collaborator directly. The one-argument constructor fetches them from the
     * app-wide singletons.
     */
    public AdActivityController(final Activity activity,
                                final AdFactory adFactory,
                                final AdCache adCache,
                                final EventTracker2 eventTracker) {
        this.activity = activity;
        this.adFactory = adFactory;
        this.adCache = adCache;
        this.eventTracker = eventTracker;
    }

    /**
     * The static accessors below let helper objects that are given this controller read or change
     * its private state.
     */
    public static Activity getActivity(AdActivityController controller) {
        return controller.activity;
    }

    public static AdController.AdEventListener getAdEventListener(AdActivityController controller) {
        return controller.adEventListener;
    }

    public static AdInstance getAdView(AdActivityController controller) {
        return controller.adView;
    }

    public static boolean isFinishRequested(AdActivityController controller) {
        return controller.finishRequested;
    }

    public static void requestFinish(AdActivityController controller) {
        controller.finishRequested = true;
    }

    public static void handleConfigRule(AdActivityController controller) {
        controller.showFromConfig();
    }

    public static void disableCloseButton(AdActivityController controller) {
        controller.disableClose();
    }

    public static void enableCloseButton(AdActivityController controller) {
        controller.enableClose();
    }

    private void enableClose() {
        container.setCloseEnabled(true);
    }

    /**
     * Requires the container that onCreate builds; before that it is null.
     */
    public boolean canClose() {
        return container.isCloseEnabled();
    }

    private RelativeLayout.LayoutParams createLayoutParams() {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        int width = config.getWidth();
        int displayWidth = display.getWidth();
        // A width of zero or less means unset. For example, a width that converts to 640 px stays
        // 640 on a 720 px wide display but becomes MATCH_PARENT on a 600 px one.
        if (width > 0) {
            width = ScreenUtils.dipToPixels(width, activity); // convert in DIP to PX
            if (width > displayWidth) {
                // if the config got exceeds the screen size, override it with MATCH_PARENT
                width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        } else {
            // if the config was not defined, use match parent, by default
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // Height follows the same rules as width, checked against the display height.
        int height = config.getHeight();
        int displayHeight = display.getHeight();
        if (height > 0) {
            height = ScreenUtils.dipToPixels(height, activity); // convert in DIP to PX
            if (height > displayHeight) {
                // if the config got exceeds the screen size, override it with MATCH_PARENT
                height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        } else {
            // if the config was not defined, use match parent, by default
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        final RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(width, height);
        // Centering both ways keeps an ad smaller than the screen in the middle of the container.
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        return adLayoutParams;
    }

    /**
     * Needs config to be set already, because the load request reads its request data.
     */
    private View createAdView() {
        final String adUnit = IntentAdReader.readAdUnit(activity.getIntent());
        // With no ad unit, the activity is finished and a blank view is returned so setContentView
        // still gets a view. adView then stays null, which close, onPause and onDestroy check for.
        if (adUnit == null) {
            //can not read adunit from intent, return
            //empty view for now
            activity.finish();
            return new View(activity);
        }

        adView = obtainAd(adUnit);
        // The controller's listener is attached before loadAd, so it is in place when loading
        // starts.
        adView.setLoadListener(adListener);
        return adView.loadAd(AdFormat2.INTERSTITIAL, adUnit,
                new AdInstance.AdRequestBuilder().setRequestData(config.getRequestData()));
    }

    private AdSettings2 getAdConfig() {
        final AdConfig2 config = this.config;
        // Returns null before onCreate has read a config, which makes showFromConfig do nothing.
        return config != null ? config.getSettings() : null;
    }

    private void disableClose() {
        container.setCloseEnabled(false);
    }

    public void close() {
        container.hide();
        if (adView != null) {
            adView.onClose();
        }
        if (finishRequested) {
            activity.finish();
        }
    }

    private void applyBackground() {
        int color = Color.BLACK;
        // The window is opaque black unless the config asks for a translucent one.
        if (config.isTranslucent()) {
            color = AdColors.TRANSLUCENT_BACKGROUND;
        }

        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void onCreate(Bundle bundle) {
        // A saved bundle exists only on recreation, so the show count resumes instead of
        // restarting at 0.
        if (bundle != null) {
            this.showCount = bundle.getInt("aavc_CkCC3G3Dcxtc2r4dkIPQ", 0);
        }

        Intent intent = activity.getIntent();
        adType = intent.getIntExtra("aavc_otZMuRlffpTHI9DsaLyI", -1);

        // The listener is told the ad was shown as soon as it is resolved, before the config is
        // checked. onDestroy later sends the matching onAdClosed.
        adEventListener = AdTypeResolver.getListener(adType);
        if (adEventListener != null) {
            adEventListener.onAdShown();
        }

        Bundle extras = intent.getBundleExtra("aavc_ErxnKj29FTEftqiKIRwb");
        // Without the extras bundle, the method returns with no content view set and the activity
        // left running.
        if (extras == null) {
            return;
        }

        config = extras.getParcelable("aavc_fagZVUC6pOQOxaw-VwpVy2");
        // A missing config cannot be laid out, so the activity is closed.
        if (config == null) {
            activity.finish();
            return;
        }
        this.applyBackground();
        // The window feature and fullscreen flag are applied before setContentView, because
        // Android requires window features to be requested before content is added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Orientation ori = this.config.getOrientation();
        this.applyOrientation(ori);
        final View view = createContentView();
        activity.setContentView(view);
    }

    private View createContentView() {
        // Creates the ad first so the adView field is set before it is passed to the container
        // below. The local variable here is the returned View, not that field.
        final View adView = createAdView();
        container = new CloseableLayout(activity);
        container.setListener(new ContainerListener(this));
        final RelativeLayout.LayoutParams layoutParams = createLayoutParams();
        adView.setLayoutParams(layoutParams);
        container.addContent(adView, layoutParams);
        final AdSettings2 settings = getAdConfig();
        container.applySettings(settings);
        animateIn(container, this.config.getAnimationType());
        container.setAdInstance(this.adView);
        AdViewRegistry.register(container);
        return container;
    }

    public void onSaveInstanceState(final Bundle bundle) {
        bundle.putInt("aavc_CkCC3G3Dcxtc2r4dkIPQ", this.showCount);
    }

    public void onDestroy() {
        // Releases the ad, empties the container and reports the close. It then drops the listener
        // so no further callbacks reach it.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        if (this.adEventListener != null) {
            this.adEventListener.onAdClosed();
        }
        this.adEventListener = null;
    }

    /**
     * Counts one more showing and switches to the rule's orientation when the rule names one.
     */
    private void handleAction(RewardRule rewardRule) {
        ++this.showCount;
        this.applyOrientation(rewardRule.getOrientation());
    }

    private void applyOrientation(Orientation ori) {
        // A null or ANY orientation leaves the current orientation unchanged.
        if (ori != null && ori != Orientation.ANY) {
            ScreenUtils.setOrientation(this.activity, ori);
        }
    }

    private void animateIn(View view, AnimationType type) {
        Animation animation = AnimationFactory.create(type);
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    public void onPause() {
        if (this.container != null) {
            this.container.show();
        }
        if (adView != null) {
            adView.onPause(activity.isFinishing());
        }
    }

    private AdInstance obtainAd(final String adUnit) {
        // The cache is looked up by ad type, not by ad unit, so one cached ad serves every unit of
        // that type.
        final AdCache.AdCacheEntry entry = adCache.get(adType);
        if (entry == null) {
            // On a cache miss, a new ad is created and its load is started here.
            final AdInstance instance = AdLoader2.create(activity, adUnit);
            instance.loadAd(AdFormat2.INTERSTITIAL, adUnit,
                    new AdInstance.AdRequestBuilder().setRequestData(config.getRequestData()));
            return instance;
        }
        return entry.getAd();
    }

    private void showFromConfig() {
        final AdSettings2 settings = getAdConfig();
        if (settings == null) {
            return;
        }
        final RewardRule rule = settings.getRule();
        if (rule == null) {
            return;
        }
        this.tryShow(rule);
    }

    private boolean tryShow(RewardRule rewardRule) {
        // ONCE allows the rule while showCount is 0, TWICE while it is 0 or 1, NEVER never allows
        // it, and any other frequency always does. For example, with TWICE and showCount 1 the
        // rule runs, showCount becomes 2, and the next call returns false.
        switch (rewardRule.getFrequency()) {
        case ONCE: {
            if (this.showCount < 1) {
                break;
            }
            return false;
        }
        case TWICE: {
            if (this.showCount < 2) {
                break;
            }
            return false;
        }
        case NEVER: {
            return false;
        }
        default: {
            break;
        }
        }
        this.handleAction(rewardRule);
        return true;
    }

    private void trackEvents(List<TrackingEvent> list) {
        // A null or empty list tracks nothing; otherwise each event goes to the tracker in list
        // order.
        if (list != null && !list.isEmpty()) {
            for (final TrackingEvent event : list) {
                eventTracker.track(event);
            }
        }
    }
}
