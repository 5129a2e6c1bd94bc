/*
 * Binds a ye_2 target and an int value to an ng1 callback. invoke casts the result to af_2 and
 * calls one of four kb0 overloads taking target, value and result; kind 0 picks d, 1 picks b and 2
 * picks a.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class IntCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final int value;
    public IntCallback(ye_2 target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                int value = this.value; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.d(target, value, result2);
            }
            break;
            case 1: {
                int value = this.value; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.b(target, value, result2);
            }
            break;
            case 2: {
                int value = this.value; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, value, result2);
            }
            break;
            // Kind 3 and every other value, negatives included, end up calling kb0.c.
            default: {
                int value = this.value; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.c(target, value, result2);
            }
            break;
        }
    }
}
