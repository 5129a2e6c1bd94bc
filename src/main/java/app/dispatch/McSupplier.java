/*
 * Function0 that returns Mc.b(source) for index 0 and Mc.a(source) for all other indexes, so the
 * letters run opposite to the index order.
 */
package app.dispatch;

import com.inmobi.media.Mc;

import kotlin.jvm.functions.Function0;

public final class McSupplier implements Function0 {
    public final int caseIndex;
    public final Mc source;


    public McSupplier(Mc mc, int i) {
        this.caseIndex = i;
        this.source = mc;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> Mc.b(source);
            default -> Mc.a(source);
        };
    }
}
