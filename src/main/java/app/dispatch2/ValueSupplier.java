/*
 * Derives its value from one stored source object, cast according to kind: kind 0 passes it as a
 * Class to fe0.a, kind 1 calls c on it as an ho0, kind 2 passes it as a tg1 to sn0.a, and any
 * other kind passes it as a pe0 to sn0.b.
 */
package app.dispatch2;

import yads.c63;
import yads.fe0;
import yads.ho0;
import yads.pe0;
import yads.sn0;
import yads.tg1;

public final class ValueSupplier implements c63 {
    public final int kind;
    public final Object source;
    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return fe0.a((Class) source);
            }
            case 1: {
                return ((ho0) source).c();
            }
            case 2: {
                return sn0.a((tg1) source);
            }
            default: {
                return sn0.b((pe0) source);
            }
        }
    }
}
