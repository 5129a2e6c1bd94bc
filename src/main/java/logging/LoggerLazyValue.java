/*
 * Defers a logger call until get() is invoked. get() picks one of six static UtilsLoggerInstance
 * methods by the kind code given at construction, hands it the stored supplier, and returns
 * whatever that method returns.
 */
package logging;

import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.utils.log.UtilsLoggerInstance;

import kotlin.jvm.functions.Function0;

public final class LoggerLazyValue implements LazyValue {

    // Fields
    public final Function0 supplier;
    public final int kind;

    public LoggerLazyValue(Function0 supplier, int kind) {
        super();
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return UtilsLoggerInstance.f(supplier);
            }
            case 1: {
                return UtilsLoggerInstance.c(supplier);
            }
            case 2: {
                return UtilsLoggerInstance.a(supplier);
            }
            case 3: {
                return UtilsLoggerInstance.e(supplier);
            }
            case 4: {
                return UtilsLoggerInstance.b(supplier);
            }
            // Any kind outside 0 to 4, including negatives, lands here and calls d.
            default: {
                return UtilsLoggerInstance.d(supplier);
            }
        }
    }
}
