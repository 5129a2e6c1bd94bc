/*
 * Supplies, on demand, a value from one of the static producers on
 * DebuggingSuiteRepositoryDefault, its nested classes or OneShakeDetector. The type code fixed at
 * construction picks the producer, and none of them take arguments.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

public final class DebuggingSuiteInitSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;

    public DebuggingSuiteInitSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 to 4 go to repository producers for init, persisting the opened state, the
        // initialization result, init settings and initializing.
        switch (this.type) {
            case 0:
                return DebuggingSuiteRepositoryDefault$init$2$2.logMessage();
            case 1:
                return DebuggingSuiteRepositoryDefault$persistDebuggingSuiteOpened$1$1.logMessage();
            case 2:
                return DebuggingSuiteRepositoryDefault.initializationResultSetMessage();
            case 3:
                return DebuggingSuiteRepositoryDefault.initSettingsSetMessage();
            case 4:
                return DebuggingSuiteRepositoryDefault.initializingMessage();
            case 5:
                return OneShakeDetector.startMessage();
            // Code 5 takes the detector start producer. Code 6, and any code not listed, takes the
            // stop producer.
            default:
                return OneShakeDetector.stopMessage();
        }
    }
}
