/*
 * Supplies a value on each get call: kind 0 returns whatever oe0.a produces, and any other kind
 * builds a fresh zd0 every time.
 */
package app.dispatch2;

import yads.c63;
import yads.oe0;
import yads.zd0;

public final class DefaultSupplier implements c63 {
    public final int kind;
    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return oe0.a();
            }
            default: {
                return new zd0();
            }
        }
    }
}
