/*
 * Fills empty widget texts in a container's ads with a countdown placeholder chosen by the
 * request's app key: "interstitial" puts the bare [MACROTIME] text on VAST elements and inline
 * settings, "rewarded" puts the reward sentence on VAST elements only. Texts already set are never
 * overwritten, and any other key leaves the container unchanged.
 */
package com.tappx.ads;

import java.util.List;

/**
 * Sets the [MACROTIME] placeholder text on widgets that have no text yet.
 */
public class MacroTimeReplacer {

    private static final String MACROTIME_VALUE_PLAYING = "[MACROTIME]";
    private static final String MACROTIME_VALUE_REWARD = "Rewards in [MACROTIME] seconds";

    private void processRewarded(AdRequestParams params, AdContainer ad) {
            // equals is called on the literal, so a null app key gives false for both flags
            // instead of throwing, and the two flags can never both be true.
            boolean rewarded = "rewarded".equals(params.getAppKey());
            boolean interstitial = "interstitial".equals(params.getAppKey());

        for(Ad2 ad2 : (List<Ad2>) ad.getAds()){
          if (interstitial && ad2 instanceof VastAd) {
                VastAd vastAd = (VastAd) ad2;
                processVast(vastAd);
            } else if (interstitial && ad2 instanceof InlineAd) {
                InlineAd inlineAd = (InlineAd) ad2;
                processInline(inlineAd);
            } else if (rewarded && ad2 instanceof VastAd){
              processRewardMacro((VastAd) ad2);
            }
        }
    }

    private void processInline(InlineAd ad) {
        AdSettings2 settings = ad.getSettings();
        if (settings != null) {
            WidgetClickListener iTracking = settings.getWidget();
            if (iTracking != null && iTracking.getText() == null) {
                iTracking.setText(MACROTIME_VALUE_PLAYING);
            }
        }
    }

    private void processVast(VastAd ad) {
        replaceMacro(ad, MACROTIME_VALUE_PLAYING);
    }

    private static void replaceMacro(VastAd vastAd, String macro){
        final VastElementList tracking = vastAd.getElementList();
        // A VAST ad without an element list is skipped; each element's widget is filled only when
        // it exists and its text is still null.
        if (tracking != null) {
            for (VastElement iTracking : (List<VastElement>) tracking.getElements()) {
                final WidgetClickListener hiddenTracking = iTracking.getWidget();
                if (hiddenTracking != null && hiddenTracking.getText() == null) {
                    hiddenTracking.setText(macro);
                }
            }
        }
    }

    private void processRewardMacro(VastAd vastAd){
        replaceMacro(vastAd, MACROTIME_VALUE_REWARD);
    }

    public void process(AdRequestParams params, AdContainer ad) {
        processRewarded(params, ad);
    }

}
