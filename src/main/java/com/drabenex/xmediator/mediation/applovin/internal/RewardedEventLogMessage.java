/*
 * Produces, on invoke(), a rewarded-ad event log line by appending a fixed phrase to an
 * AppLovinRewardedAd's describe() text. Kinds 0–4 select already loaded, auto-retry disabling,
 * hidden, displayed and clicked; every other kind reports the user being rewarded. The codes
 * differ from AdEventLogMessage, where 0 means disabling auto retry and 1 means clicked, so
 * callers must use this class's own mapping. Each branch first reads
 * AppLovinRewardedAd.instanceCache, which makes the JVM initialize that class if it has not been
 * initialized yet.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class RewardedEventLogMessage implements Function0 {

    public final int kind;
    public final AppLovinRewardedAd logger;
    public RewardedEventLogMessage(final AppLovinRewardedAd logger, final int kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final AppLovinRewardedAd logger = this.logger;
        String s = null;
        switch (kind) {
            case 0:
                final AdInstanceCache instanceCache = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb = new StringBuilder();
                AppLovinRewardedAd obj = logger;
                sb.append(obj.describe());
                // Kind 0 gives, for example, "<describe text> already loaded".
                sb.append(" already loaded");
                s = sb.toString();
                break;
            case 1:
                final AdInstanceCache instanceCache2 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb2 = new StringBuilder();
                AppLovinRewardedAd obj2 = logger;
                sb2.append(obj2.describe());
                // The separator and phrase are appended separately, giving "<describe text> -
                // Disabling auto retry". That matches the dash form used for interstitials and
                // native ads.
                sb2.append(" - ");
                sb2.append("Disabling auto retry");
                s = sb2.toString();
                break;
            case 2:
                final AdInstanceCache instanceCache3 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb3 = new StringBuilder();
                AppLovinRewardedAd obj3 = logger;
                sb3.append(obj3.describe());
                // Unlike kind 1, the event names from here on are joined with a single space and
                // no dash.
                sb3.append(" onAdHidden");
                s = sb3.toString();
                break;
            case 3:
                final AdInstanceCache instanceCache4 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb4 = new StringBuilder();
                AppLovinRewardedAd obj4 = logger;
                sb4.append(obj4.describe());
                sb4.append(" onAdDisplayed");
                s = sb4.toString();
                break;
            case 4:
                final AdInstanceCache instanceCache5 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb5 = new StringBuilder();
                AppLovinRewardedAd obj5 = logger;
                sb5.append(obj5.describe());
                sb5.append(" onAdClicked");
                s = sb5.toString();
                break;
            // Kinds above 4 and negative kinds all report onUserRewarded. For example, kind 5
            // yields "<describe text> onUserRewarded".
            default:
                final AdInstanceCache instanceCache6 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb6 = new StringBuilder();
                AppLovinRewardedAd obj6 = logger;
                sb6.append(obj6.describe());
                sb6.append(" onUserRewarded");
                s = sb6.toString();
                break;
        }
        return s;
    }
}
