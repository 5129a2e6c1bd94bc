/*
 * Supplies the inputs that initialization reads, all declared non-null: the ad repository
 * configuration, the app key, an InitParams returned by getInitStatus, and the DebuggingSettings
 * returned by getConfig.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig;
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings;
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams;

import org.jetbrains.annotations.NotNull;

public interface InitDataSource {
    @NotNull
    AdRepositoryConfig getAdRepository();

    @NotNull
    String getAppKey();

    @NotNull
    InitParams getInitStatus();

    @NotNull
    DebuggingSettings getConfig();
}
