/*
 * Builds a value from a held Throwable when invoked. Code 0 routes it to the repository init error
 * producer, and any other code routes it to PackageManagerServiceDefault.errorMessage.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

public final class ThrowableMappingFunction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Throwable error;

    public ThrowableMappingFunction(Throwable th, int i) {
        this.type = i;
        this.error = th;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return DebuggingSuiteRepositoryDefault$init$2$2.errorMessage(this.error);
            default:
                return PackageManagerServiceDefault.errorMessage(this.error);
        }
    }
}
