/*
 * Defers formatting a message around a long timestamp until invoke. Selector 0 uses
 * AdRepositoryFillerService.delayMessage, 1 uses RoomImpressionRepository.timestampMessage, and
 * any other value uses GenerateTimeframeReport.timeframeMessage. The timestamp is a primitive
 * long, so it is captured by value and cannot be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.GenerateTimeframeReport;

import kotlin.jvm.functions.Function0;

public final class TimestampSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdRepositoryFillerService.delayMessage(timestamp);
            
            case 1:
                return RoomImpressionRepository.timestampMessage(timestamp);
            
            default:
                return GenerateTimeframeReport.timeframeMessage(timestamp);
        }
    }

	public TimestampSupplier(long timestamp, int selector) {
		super();
		this.selector = selector;
		this.timestamp = timestamp;
	}

	public final int selector;

	public final long timestamp;
}
