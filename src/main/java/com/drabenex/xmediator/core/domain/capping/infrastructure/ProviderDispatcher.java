/*
 * Maps one integer index to one of many argument-less static message builders across the capping,
 * consent, fullscreen and initialization code, so this single Function0 class serves all of them.
 * The index is fixed at construction, and every call to invoke rebuilds the message from the
 * matching builder. Indexes 0 to 28 each select their own builder, and any other value falls to
 * the default branch.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DisabledCappingServiceInitializer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomation;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenCreativeDetector;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.initialization.SdkInitialization;

import kotlin.jvm.functions.Function0;

// Shared supplier for argument-less log messages, chosen by index.
public final class ProviderDispatcher implements Function0 {
    public ProviderDispatcher(int arity) { this.index = arity; }
    
    @Override public final Object invoke() {
        switch(index) {
            // Cases 0 to 5 come from CappingDtoMapper and cover condition, target and ad type
            // parsing problems, plus the disabled-capping notice.
            case 0:
                return CappingDtoMapper.conditionMatcherNoFieldsMessage();
            case 1:
                return CappingDtoMapper.cappingDisabledMessage();
            case 2:
                return CappingDtoMapper.unknownConditionTypeMessage();
            case 3:
                return CappingDtoMapper.targetMissingTypesMessage();
            case 4:
                return CappingDtoMapper.targetNoValidElementsMessage();
            case 5:
                return CappingDtoMapper.allAdTypesInvalidMessage();
            // Cases 6 and 7 give the snapshot scheduler's start and stop messages.
            case 6:
                return MetricSnapshotScheduler.startMessage();
            case 7:
                return MetricSnapshotScheduler.stopMessage();
            // Cases 8 to 11 cover the disabled initializer and the empty-input notices of the
            // impressions, properties and purchases metric code.
            case 8:
                return DisabledCappingServiceInitializer.disabledMessage();
            case 9:
                return ImpressionsMetricCalculator.emptyInputsMessage();
            case 10:
                return PropertiesMetrics.emptyAdTypesMessage();
            case 11:
                return PurchasesMetricCalculator.emptySkuMessage();
            // Cases 12 to 16 report calls and failures of the consent provider service's privacy
            // form, reset and availability check.
            case 12:
                return CMPProviderService.showPrivacyFormFailedMessage();
            case 13:
                return CMPProviderService.showPrivacyFormCalledMessage();
            case 14:
                return CMPProviderService.resetFailedMessage();
            case 15:
                return CMPProviderService.resetCalledMessage();
            case 16:
                return CMPProviderService.isPrivacyFormAvailableFailedMessage();
            // Cases 17 and 18 cover CMPAutomation's consent gathering and update requests.
            case 17:
                return CMPAutomation.gatherConsentIfRequiredCalledMessage();
            case 18:
                return CMPAutomation.updateRequestedMessage();
            // Cases 19 to 22 come from the fullscreen ad and its expiration, reward and creative
            // detector helpers.
            case 19:
                return FullscreenAd2.describeNotReadyNull();
            case 20:
                return FullscreenAd2.ExpirationHandler.describeExpired();
            case 21:
                return FullscreenAd2.RewardHandler.describeReward();
            case 22:
                return FullscreenCreativeDetector.Factory.creationMessage();
            // Cases 23 to 28 are DefaultSettingsInitializer messages. Callers pick a message only
            // by its number, so renumbering any case changes the message that existing constructor
            // calls receive.
            case 23:
                return DefaultSettingsInitializer.preInitLogMessage();
            case 24:
                return DefaultSettingsInitializer.inProgressMessage();
            case 25:
                return DefaultSettingsInitializer.fixConsecutiveInitToggleName();
            case 26:
                return DefaultSettingsInitializer.logReinitWarning();
            case 27:
                return DefaultSettingsInitializer.reinitSameKeyMessage();
            case 28:
                return DefaultSettingsInitializer.appDisabledMessage();
            // This branch returns the gdpr-applies presence description for 29 and for every index
            // not matched above, including negatives.
            default:
                return SdkInitialization.describeGdprAppliesPresence();
        }
    }

    public final int index;
}
