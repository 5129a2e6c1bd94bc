/*
 * Holds the log tag constant for viewable container messages.
 */
package com.drabenex.xmediator.core.domain.banner;


import org.jetbrains.annotations.NotNull;

public final class ViewableContainerLogCategory {

    @NotNull
    public static final String TAG = "VIEWABLE-CONTAINER";
}
