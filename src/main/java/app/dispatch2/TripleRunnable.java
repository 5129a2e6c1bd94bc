/*
 * Runnable that calls one of three co1 methods with the same three stored arguments, do1, wg1 and
 * in1, in that order. Kind 0 selects a, kind 1 selects b and any other kind selects c.
 */
package app.dispatch2;

import yads.co1;
import yads.do1;
import yads.in1;
import yads.wg1;

public final class TripleRunnable implements Runnable {
    public final int kind;
    public final co1 target;
    public final do1 arg1;
    public final wg1 arg2;
    public final in1 arg3;
    /**
     * All four references are captured here and reused on every run; none of them is checked for
     * null in this class.
     */
    public TripleRunnable(co1 target, do1 arg1, wg1 arg2, in1 arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                do1 d = arg1; wg1 w1 = arg2; in1 i1 = arg3; co1 c = target; c.a(d, w1, i1);
            }
            break;
            case 1: {
                do1 d = arg1; wg1 w1 = arg2; in1 i1 = arg3; co1 c = target; c.b(d, w1, i1);
            }
            break;
            default: {
                do1 d = arg1; wg1 w1 = arg2; in1 i1 = arg3; co1 c = target; c.c(d, w1, i1);
            }
            break;
        }
    }
}
