/*
 * Immutable record of one provider's status code, name, version and ad-request flag. It is set
 * only through the constructor and has no getters, so its values are only read when it is
 * serialized.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class AdProviderStatusDTO {
    @SerializedName("status")
    private final int status;

    @SerializedName("provider_name")
    @Nullable
    private final String providerName;

    @SerializedName("provider_version")
    @Nullable
    private final String providerVersion;

    /**
     * Boxed, so an unset flag stays null instead of reading as false.
     */
    @SerializedName("can_request_ads")
    @Nullable
    private final Boolean canRequestAds;

    public AdProviderStatusDTO(int status, @Nullable String providerName, @Nullable String providerVersion, @Nullable Boolean canRequestAds) {
        this.status = status;
        this.providerName = providerName;
        this.providerVersion = providerVersion;
        this.canRequestAds = canRequestAds;
    }
}
