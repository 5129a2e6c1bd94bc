package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

// Forwards the builder and the four parts to a shared string-builder helper.
public final class SqlBuilderHelper {
    /**
     * The arguments are passed through in the same order.
     */
    public static void appendParts(StringBuilder builder, String key, String equals, String nullStr, String value) {
        builder.append(key).append(equals).append(nullStr).append(value);
    }
}
