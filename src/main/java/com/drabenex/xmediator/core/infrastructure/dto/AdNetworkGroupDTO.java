/*
 * Holds one named group read by Gson, a name plus a string-to-string map, and turns it into an
 * AdMapping.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdNetworkGroupDTO {
    @SerializedName("name")
    @NotNull
    private String name;

    @SerializedName("networks")
    @NotNull
    private Map<String, String> networks;

    @NotNull
    public final AdMapping toDomain() {
        // Hands on the same map reference, so the AdMapping and this object share one map.
        return new AdMapping(this.name, this.networks);
    }
}
