/*
 * Function0 whose invoke returns a ja_2.a result. Index 0 passes the source with the fixed string
 * "IncompleteLogFinalizer", and every other index passes only the source.
 */
package app.dispatch;

import com.inmobi.media.ja_2;

import kotlin.jvm.functions.Function0;

public final class JaSupplier implements Function0 {
    public final int caseIndex;
    public final ja_2 source;


    public JaSupplier(ja_2 ja, int i) {
        this.caseIndex = i;
        this.source = ja;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> ja_2.a(source, "IncompleteLogFinalizer");
            default -> ja_2.a(source);
        };
    }
}
