/*
 * Holds the log tag constant for banner debug messages.
 */
package com.drabenex.xmediator.core.domain.banner;


import org.jetbrains.annotations.NotNull;

public final class BannerLogCategory {

    @NotNull
    public static final String TAG = "BANNER-DEBUG";
}
