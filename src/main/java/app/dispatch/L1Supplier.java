/*
 * Function0 that applies l1_2.a, l1_2.d or l1_2.e to the stored source and returns the result.
 */
package app.dispatch;

import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function0;

public final class L1Supplier implements Function0 {
    public final int caseIndex;
    public final l1_2 source;


    public L1Supplier(l1_2 l1, int i) {
        this.caseIndex = i;
        this.source = l1;
    }

    @Override
    public final Object invoke() {
        // Index 0 picks a and index 1 picks d, while any other value, such as 5, picks e.
        return switch (caseIndex) {
            case 0 -> l1_2.a(source);
            case 1 -> l1_2.d(source);
            default -> l1_2.e(source);
        };
    }
}
