package com.drabenex.xmediator.core.domain.capping.infrastructure.repository;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy;
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the default {@link CappingPolicy}:
 * - Empty policy rules
 * - A duration of 10 seconds
 * - A {@link RetryPolicy} of 1 day with the flag off and no third value
 */
public final class DefaultCappingConfig {

    // Singleton instance of the default capping configuration
    @NotNull
    public static final DefaultCappingConfig instance = new DefaultCappingConfig();

    static {
        List rules = CollectionsKt.emptyList();
        Duration.Companion companion = Duration.Companion;
        long rate = TimeUnit.SECONDS.toMillis(10);
        RetryPolicy impressionsTable = new RetryPolicy(
                TimeUnit.DAYS.toMillis(1),
                false,
                null
        );
        // The field below has no initializer, so this assignment stands. Giving it one would run
        // after this block and overwrite the policy.
        defaultConfig = new CappingPolicy(rules, rate, impressionsTable);
    }

    /**
     * This field is not final: any caller can reassign it, and all later uses then see the new
     * policy.
     */
    @NotNull public static CappingPolicy defaultConfig;
}
