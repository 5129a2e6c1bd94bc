/*
 * Adapts an ng1 callback to one of five static kb0 handlers, chosen by the kind code fixed at
 * construction. invoke casts the incoming result to af_2, so any other type throws
 * ClassCastException, and passes it with the stored ye_2 target; kinds 0 to 3 pick d, a, b and c.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class ActionCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public ActionCallback(ye_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.d(target, result2);
            }
            break;
            case 1: {
                ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, result2);
            }
            break;
            case 2: {
                ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.b(target, result2);
            }
            break;
            case 3: {
                ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.c(target, result2);
            }
            break;
            // Every kind outside 0 to 3, negatives included, lands here, so kb0.e is the fallback
            // handler.
            default: {
                ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.e(target, result2);
            }
            break;
        }
    }
}
