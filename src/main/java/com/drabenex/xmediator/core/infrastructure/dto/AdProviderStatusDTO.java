package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.Nullable;

public final class AdProviderStatusDTO {
    @da.c("status")
    private final int status;

    @da.c("provider_name")
    @Nullable
    private final String providerName;

    @da.c("provider_version")
    @Nullable
    private final String providerVersion;

    @da.c("can_request_ads")
    @Nullable
    private final Boolean canRequestAds;

    /**
     * status is always present. Provider name, version and the can-request-ads flag may be null
     * and are stored as given.
     */
    public AdProviderStatusDTO(int status, @Nullable String providerName, @Nullable String providerVersion, @Nullable Boolean canRequestAds) {
        this.status = status;
        this.providerName = providerName;
        this.providerVersion = providerVersion;
        this.canRequestAds = canRequestAds;
    }
}
