/*
 * Builds a value through fe0 on each get. Kinds 0, 1 and 2 treat first as a Class and call the
 * static fe0.c, fe0.b or fe0.a with it and second.
 */
package app.dispatch2;

import yads.c63;
import yads.fe0;
import yads.o30;

public final class FactorySupplier implements c63 {
    public final int kind;
    public final Object first;
    public final o30 second;
    public FactorySupplier(Object first, o30 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return fe0.c((Class) first, second);
            }
            case 1: {
                return fe0.b((Class) first, second);
            }
            case 2: {
                return fe0.a((Class) first, second);
            }
            // Any other kind treats first as an fe0 instance and calls its a(second); passing a
            // Class here throws ClassCastException.
            default: {
                return ((fe0) first).a(second);
            }
        }
    }
}
