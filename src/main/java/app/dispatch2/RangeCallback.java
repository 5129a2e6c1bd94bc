/*
 * Binds a ye_2 target, an int index and two longs, offset and length, to an ng1 callback. invoke
 * casts the result to af_2 and passes target, index, offset, length and result, in that order, to
 * kb0.a for kind 0 or kb0.b otherwise.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class RangeCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final long offset;
    public final long length;
    public final int index;
    /**
     * Index comes before the two longs, and offset before length; both are long, so swapping them
     * compiles without error.
     */
    public RangeCallback(ye_2 target, int index, long offset, long length, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                int index = this.index; ye_2 target = this.target; long offset = this.offset; long length = this.length; af_2 result2 = (af_2) result; kb0.a(target, index, offset, length, result2);
            }
            break;
            default: {
                int index = this.index; ye_2 target = this.target; long offset = this.offset; long length = this.length; af_2 result2 = (af_2) result; kb0.b(target, index, offset, length, result2);
            }
            break;
        }
    }
}
