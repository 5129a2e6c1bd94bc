/*
 * Groups the app exit reasons into crash, user and other sets, built once at class load, and joins
 * them into one combined set.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class AppExitReasons {

    @NotNull
    public static final Set<AppExitReason> allReasons;

    @NotNull
    public static final Set<AppExitReason> crashReasons;

    @NotNull
    public static final Set<AppExitReason> otherReasons;

    @NotNull
    public static final Set<AppExitReason> userReasons;

    static {
        crashReasons = SetsKt.setOf(new AppExitReason[]{AppExitReason.CRASH, AppExitReason.CRASH_NATIVE, AppExitReason.ANR, AppExitReason.LOW_MEMORY, AppExitReason.EXCESSIVE_RESOURCE_USAGE, AppExitReason.DEPENDENCY_DIED, AppExitReason.SIGNALED, AppExitReason.INITIALIZATION_FAILURE});
        userReasons = SetsKt.setOf(new AppExitReason[]{AppExitReason.USER_REQUESTED, AppExitReason.USER_STOPPED});
        otherReasons = SetsKt.setOf(new AppExitReason[]{AppExitReason.PERMISSION_CHANGE, AppExitReason.OTHER});
        // The three groups share no value, so allReasons holds all 12 listed values: the 8 crash
        // reasons first, then the user ones, then the others, since plus keeps insertion order.
        allReasons = SetsKt.plus((Set) SetsKt.plus((Set) crashReasons, (Iterable) userReasons), (Iterable) otherReasons);
    }
}
