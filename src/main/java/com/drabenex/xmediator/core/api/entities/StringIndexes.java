package com.drabenex.xmediator.core.api.entities;

/** Delegates to a shared outlined helper. */
public final class StringIndexes {

    /**
     * The helper takes the character first and the string last; keep that order when editing.
     */
    public static int findCharIndex(String str, int ch, int minIndex) {
        return androidx.compose.foundation.layout.a_2.c(ch, minIndex, str);
    }
}
