/*
 * Function0 that returns ko.a(source) for index 0 and ko.b(source) for every other index. It calls
 * the method afresh on each invoke and caches nothing.
 */
package app.dispatch;

import com.inmobi.media.ko;

import kotlin.jvm.functions.Function0;

public final class KoSupplier implements Function0 {
    public final int caseIndex;
    public final ko source;


    public KoSupplier(ko ko1, int i) {
        this.caseIndex = i;
        this.source = ko1;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> ko.a(source);
            default -> ko.b(source);
        };
    }
}
