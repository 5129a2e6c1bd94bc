/*
 * Turns a one-argument callback into a call of a no-argument supplier, ignoring both the value and
 * the supplier's result and returning Unit.
 */
package app.mainboard.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.dispatch.ValueSupplier;

public final class ValueCallbackAdapter implements Function1 {
    public final int mode;
    public final ValueSupplier supplier;

    public ValueCallbackAdapter(ValueSupplier valueSupplier, int mode) {
        this.mode = mode;
        this.supplier = valueSupplier;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // The cast still checks the type: mode 0 needs a Boolean and other modes an
                // Integer, or ClassCastException is thrown; null passes.
                Boolean flag = (Boolean) value;
                this.supplier.invoke();
                return Unit.INSTANCE;
            default:
                Integer number = (Integer) value;
                this.supplier.invoke();
                return Unit.INSTANCE;
        }
    }
}
