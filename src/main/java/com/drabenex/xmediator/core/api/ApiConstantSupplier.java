/*
 * Returns, on each invoke, a value chosen only by index, with nothing captured besides the index.
 * Indices 0 to 7 read text from Native, 8 to 10 are literal messages, and 11 onward call
 * ServiceLocator. Not every result is a string: 11, 15, 23 and the default call builder or factory
 * methods, so callers must expect the type their index produces.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.ServiceLocator;

import kotlin.jvm.functions.Function0;

public final class ApiConstantSupplier implements Function0 {
    /**
     * Final and set once, so every invoke repeats the same branch; values above 28 or below 0 all
     * land on the default.
     */
    public final int index;

    public ApiConstantSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Native.debugText();
            case 1:
                return Native.infoText();
            case 2:
                return Native.warningText();
            case 3:
                return Native.errorText();
            case 4:
                return Native.traceText();
            case 5:
                return Native.statusText();
            case 6:
                return Native.eventText();
            case 7:
                return Native.lifecycleText();
            case 8:
                // Indices 8 to 10 return fixed autorefresh messages and need no other class.
                return "Try to shot after autorefresh time without show configuration";
            case 9:
                return "Show autorefresh failed. Container is null";
            case 10:
                return "Cannot reconfigure autorefresh. Viewable is null";
            case 11:
                // The call is made again on each invoke; this class keeps no cached result.
                return ServiceLocator.buildDefaultWaterfallRepository();
            case 12:
                return ServiceLocator.duplicatedAdDisplayedText();
            case 13:
                return ServiceLocator.noAdInWaterfallText();
            case 14:
                return ServiceLocator.bothWaterfallsDefinedText();
            case 15:
                return ServiceLocator.createAppOpenAdController();
            case 16:
                return ServiceLocator.missingAdProviderRepositoryText();
            case 17:
                return ServiceLocator.setupText();
            case 18:
                return ServiceLocator.noAdsAvailableText();
            case 19:
                return ServiceLocator.registryText();
            case 20:
                return ServiceLocator.moduleText();
            case 21:
                return ServiceLocator.dependencyText();
            case 22:
                return ServiceLocator.rewardedNotInitializedText();
            case 23:
                return ServiceLocator.createProcessLifecycleState();
            case 24:
                return ServiceLocator.closeViaApiText();
            case 25:
                return ServiceLocator.rewardReceivedText();
            case 26:
                return ServiceLocator.providerText();
            case 27:
                return ServiceLocator.factoryText();
            case 28:
                return ServiceLocator.componentText();
            // Index 29 and every out-of-range value return the rewarded ad controller rather than
            // a message.
            default:
                return ServiceLocator.createRewardedAdController();
        }
    }
}
