/*
 * Supplier keyed by an int index: get returns pj_2.a(index) for kind 0 and pj_2.b(index) for any
 * other kind, making the call again on every get.
 */
package app.dispatch2;

import yads.c63;
import yads.pj_2;

public final class ProviderSupplier implements c63 {
    public final int kind;
    public final int index;
    public ProviderSupplier(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return pj_2.a(index);
            }
            default: {
                return pj_2.b(index);
            }
        }
    }
}
