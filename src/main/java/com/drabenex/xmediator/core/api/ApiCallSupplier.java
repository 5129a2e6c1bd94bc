/*
 * Defers building a log line from an integer code and a payload until invoke runs. The payload is
 * stored as Object and cast to the type each branch expects, so a mismatched payload fails with
 * ClassCastException only at invoke, not at construction. A null payload passes the cast. Branch 5
 * ignores the payload.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.AdSequence;
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsRepository;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.infrastructure.api.ApiErrorMapper;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

// The payload's type depends on index.
public final class ApiCallSupplier implements Function0 {
    public final int index;

    public final int code;

    public final Object payload;

    /**
     * Accepts only Serializable payloads and takes the code first; the other constructor takes any
     * Object with the payload first.
     */
    public ApiCallSupplier(int code, Serializable serializable, int index) {
        this.index = index;
        this.code = code;
        this.payload = serializable;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Banner.codeText((Banner) this.payload, this.code);
            case 1:
                return AdSequence.sequenceText((AdFormat2) this.payload, this.code);
            case 2:
                // Branches 2 and 3 pass the code before the payload, the reverse of the other
                // delegating branches.
                return SettingsRepository.attemptErrorText(this.code, (Exception) this.payload);
            case 3:
                return RoomImpressionRepository.impressionCountText(this.code, (AdType) this.payload);
            case 4:
                return ApiErrorMapper.statusCodeText((ApiErrorMapper) this.payload, this.code);
            case 5:
                // Code 3 yields "Banner failedToReceiveAd errorCode: 3".
                return "Banner failedToReceiveAd errorCode: " + this.code;
            case 6:
                return ABTestAdapter.onBindViewHolder$lambda$2((ABTestAdapter) this.payload, this.code);
            // Index 7 and every out-of-range value cast the payload to ABTestActivity.
            default:
                return ABTestActivity.setupRecyclerView$lambda$6((ABTestActivity) this.payload, this.code);
        }
    }

    public ApiCallSupplier(Object payload, int code, int index) {
        this.index = index;
        this.payload = payload;
        this.code = code;
    }
}
