/*
 * Reads an optional bulk endpoint and token and builds a ServerConfiguration from them.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServerConfigurationDTO {
    @SerializedName("bulk_endpoint")
    @Nullable
    private String bulkEndpoint;

    @SerializedName("token")
    @Nullable
    private String token;

    @NotNull
    public final ServerConfiguration toConfiguration() {
        // Each missing value is replaced by an empty string, so ServerConfiguration always
        // receives non-null strings.
        String str = this.bulkEndpoint;
        if (str == null) {
            str = "";
        }
        String str2 = this.token;
        if (str2 == null) {
            str2 = "";
        }
        return new ServerConfiguration(str, str2);
    }
}
