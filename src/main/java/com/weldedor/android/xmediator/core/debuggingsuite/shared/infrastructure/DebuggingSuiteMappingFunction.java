/*
 * Turns a held source object into a value when invoked, choosing the mapping by the type code
 * fixed at construction. The source is kept as a plain Object and cast only at call time.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

import android.content.pm.PackageManager;

public final class DebuggingSuiteMappingFunction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object source;

    public DebuggingSuiteMappingFunction(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The source must match the code's expected type: the repository for code 0, a
        // NullPointerException for code 1, and a NameNotFoundException for any other code.
        // Otherwise the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                return DebuggingSuiteRepositoryDefault.describeInitState((DebuggingSuiteRepositoryDefault) this.source);
            case 1:
                return PackageManagerServiceDefault.Companion.nullPointerMessage((NullPointerException) this.source);
            default:
                return PackageManagerServiceDefault.Companion.nameNotFoundMessage((PackageManager.NameNotFoundException) this.source);
        }
    }
}
