/*
 * Function0 that returns Ld.a(source) when the index is 0 and Ld.b(source) otherwise, calling the
 * method again on every invoke.
 */
package app.dispatch;

import com.inmobi.media.Ld;

import kotlin.jvm.functions.Function0;

public final class LdSupplier implements Function0 {
    public final int caseIndex;
    public final Ld source;


    public LdSupplier(Ld ld, int i) {
        this.caseIndex = i;
        this.source = ld;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> Ld.a(source);
            default -> Ld.b(source);
        };
    }
}
