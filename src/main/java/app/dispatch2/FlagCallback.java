/*
 * Carries a ye_2 target, an int value and a boolean flag into kb0 when invoked with an af_2
 * result. Kind 0 calls kb0.a with value before flag, kind 1 calls kb0.b with flag before value,
 * and every other kind calls the kb0.a overload that takes flag before value.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class FlagCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final boolean flag;
    public final int value;

    /**
     * This constructor always fixes kind at 0, so it can only select the value-then-flag kb0.a
     * overload.
     */
    public FlagCallback(int value, ye_2 target, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    /**
     * General constructor; kind 2, or any value other than 0 and 1, reaches the default branch.
     */
    public FlagCallback(ye_2 target, boolean flag, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                boolean flag = this.flag;
                int value = this.value; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, value, flag, result2);
            }
            break;
            case 1: {
                int value = this.value; ye_2 target = this.target; boolean flag = this.flag; af_2 result2 = (af_2) result; kb0.b(target, flag, value, result2);
            }
            break;
            default: {
                int value = this.value; ye_2 target = this.target; boolean flag = this.flag; af_2 result2 = (af_2) result; kb0.a(target, flag, value, result2);
            }
            break;
        }
    }
}
