/*
 * Implements the l32 test by delegating to one of five static oz1 checks chosen by kind, passing
 * the stored oz1 and the m22 input, and returns the boolean unchanged. Kinds 0 to 3 map to b, a, c
 * and d, and any other value uses e.
 */
package app.dispatch2;

import yads.l32;
import yads.m22;
import yads.oz1;

public final class FilterPredicate implements l32 {
    public final int kind;
    public final oz1 target;
    public FilterPredicate(oz1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean a(m22 input) {
        switch (kind) {
            case 0: {
                return oz1.b(target, input);
            }
            case 1: {
                return oz1.a(target, input);
            }
            case 2: {
                return oz1.c(target, input);
            }
            case 3: {
                return oz1.d(target, input);
            }
            default: {
                return oz1.e(target, input);
            }
        }
    }
}
