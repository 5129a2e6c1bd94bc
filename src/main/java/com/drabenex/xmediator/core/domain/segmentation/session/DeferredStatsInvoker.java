/*
 * Defers building a log text about a SegmentationSessionConfig until invoke runs, so the text is
 * produced only when a caller asks for it. kind picks the builder: 0 uses
 * DefaultSegmentationSessionService.configurationSaveMessage, and every other value, negatives
 * included, falls to SaveConfigurationAction.describeConfiguration.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.SaveConfigurationAction;

import kotlin.jvm.functions.Function0;

public final class DeferredStatsInvoker implements Function0 {

    public final SegmentationSessionConfig stats;
    public final int kind;

    public DeferredStatsInvoker(SegmentationSessionConfig stats, int kind) {
        this.kind = kind;
        this.stats = stats;
    }

    @Override
    public Object invoke() {
        switch (kind) {
        case 0: return DefaultSegmentationSessionService.configurationSaveMessage(stats);
        default: return SaveConfigurationAction.describeConfiguration(stats);
        }
    }

}
