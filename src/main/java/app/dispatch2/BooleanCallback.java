/*
 * Same dispatch as the other ng1 adapters, but it also carries a boolean flag captured at
 * construction. invoke casts the result to af_2 and calls kb0.b for kind 0, kb0.a for kind 1 and
 * kb0.c for every other kind, each with target, flag and result.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class BooleanCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final boolean flag;
    /**
     * Kind comes first here, while most sibling callbacks take it last.
     */
    public BooleanCallback(int kind, ye_2 target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                boolean flag = this.flag; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.b(target, flag, result2);
            }
            break;
            case 1: {
                boolean flag = this.flag; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, flag, result2);
            }
            break;
            default: {
                boolean flag = this.flag; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.c(target, flag, result2);
            }
            break;
        }
    }
}
