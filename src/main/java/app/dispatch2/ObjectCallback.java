/*
 * Binds a ye_2 target and an in1 item to an ng1 callback. invoke casts the result to af_2 and
 * calls kb0.a for kind 0 or kb0.b for any other kind, each with target, item and result in that
 * order.
 */
package app.dispatch2;

import yads.af_2;
import yads.in1;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class ObjectCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final in1 item;
    public ObjectCallback(ye_2 target, in1 item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                in1 item = this.item; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, item, result2);
            }
            break;
            default: {
                in1 item = this.item; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.b(target, item, result2);
            }
            break;
        }
    }
}
