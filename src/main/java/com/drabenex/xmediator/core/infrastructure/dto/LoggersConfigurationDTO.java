/*
 * Reads optional remote and local logger sections and combines them into one LoggersConfiguration.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoggersConfigurationDTO {

    @SerializedName("remote")
    @Nullable
    private RemoteLoggerConfigDTO remote;

    @SerializedName("local")
    @Nullable
    private LoggerConfigDto local;

    @NotNull
    public final LoggersConfiguration toConfiguration() {
        RemoteLoggerConfigDTO remoteDTO = this.remote;
        LoggerConfigDto localDTO = this.local;
        // Each absent section becomes null in the result rather than a default, so the result may
        // hold both logger configs, one of them or neither.
        return new LoggersConfiguration(remoteDTO != null ? remoteDTO.toRemoteConfiguration() : null,
                localDTO != null ? localDTO.toLocalLoggerConfiguration() : null);
    }
}
