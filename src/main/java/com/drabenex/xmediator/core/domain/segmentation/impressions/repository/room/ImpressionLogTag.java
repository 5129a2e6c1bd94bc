package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;


import org.jetbrains.annotations.NotNull;

// Log category of the impression database.
public final class ImpressionLogTag {
    /**
     * The category is built once and shared by all database log calls.
     */
    @NotNull
    public static final String TAG = "IMPRESSION-DB";
}
