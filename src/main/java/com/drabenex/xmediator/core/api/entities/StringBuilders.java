package com.drabenex.xmediator.core.api.entities;

/** Delegates to a shared outlined helper. */
public final class StringBuilders {

    /**
     * Arguments pass to the helper unchanged and in the same order.
     */
    public static String appendSeparated(StringBuilder sb, String prefix, char sep) {
        return androidx.compose.foundation.layout.a_2.m(sb, prefix, sep);
    }
}
