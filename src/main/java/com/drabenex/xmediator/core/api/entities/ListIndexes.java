package com.drabenex.xmediator.core.api.entities;

import java.util.List;

/** Delegates to a shared outlined helper. */
public final class ListIndexes {

    /**
     * List, value and index are forwarded unchanged and in the same order.
     */
    public static int findListIndex(List list, int value, int index) {
        return androidx.collection.a_2.g(list, value, index);
    }
}
