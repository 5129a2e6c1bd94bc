/*
 * Forwards a flag and two ints to an external helper, moving the flag to the last argument
 * position.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

public final class ComparisonUtils {
    public static int compareWith(boolean flag, int first, int second) {
        return androidx.collection.a_2.d(first, second, flag);
    }
}
