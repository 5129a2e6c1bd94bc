/*
 * Function1 that unboxes its argument to a boolean and passes it, with the stored Me, to Me.a for
 * index 0 or to Me.b otherwise.
 */
package app.dispatch;

import com.inmobi.media.Me;

import kotlin.jvm.functions.Function1;

public final class MeBooleanFunction implements Function1 {
    public final int caseIndex;
    public final Me source;


    public MeBooleanFunction(Me me, int i) {
        this.caseIndex = i;
        this.source = me;
    }

    @Override
    public final Object invoke(Object arg1) {
        int i = caseIndex;
        // Unboxing runs before the switch for every index. A null argument therefore throws
        // NullPointerException, and a non-Boolean argument throws ClassCastException.
        boolean booleanValue = (Boolean) arg1;
        return switch (i) {
            case 0 -> Me.a(source, booleanValue);
            default -> Me.b(source, booleanValue);
        };
    }
}
