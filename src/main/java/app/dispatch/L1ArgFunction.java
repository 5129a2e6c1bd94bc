/*
 * Function1 over an l1_2 source that casts its single argument to the type the chosen method takes
 * and returns that method's result.
 */
package app.dispatch;

import com.inmobi.media.W;
import com.inmobi.media.e6_2;
import com.inmobi.media.h1_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function1;

public final class L1ArgFunction implements Function1 {
    public final int caseIndex;
    public final l1_2 source;


    public L1ArgFunction(l1_2 l1, int i) {
        this.caseIndex = i;
        this.source = l1;
    }

    @Override
    public final Object invoke(Object arg1) {
        // Indexes 0 and 1 expect a W, and the others expect an e6_2. A non-null argument of the
        // wrong type fails with ClassCastException, but only when invoke runs.
        return switch (caseIndex) {
            case 0 -> h1_2.a(source, (W) arg1);
            case 1 -> j1_2.a(source, (W) arg1);
            default -> l1_2.a(source, (e6_2) arg1);
        };
    }
}
