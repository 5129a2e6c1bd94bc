package com.drabenex.xmediator.core.api.entities;

import java.util.List;

/** Delegates to a shared outlined helper. */
public final class ListJoiner {

    /**
     * Builder, list and separator pass through in the same order.
     */
    public static String joinList(StringBuilder sb, List list, char sep) {
        return androidx.compose.runtime.changelist.a_2.r(sb, list, sep);
    }
}
