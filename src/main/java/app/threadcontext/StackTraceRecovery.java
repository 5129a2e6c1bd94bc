/*
 * Builds an artificial coroutine stack frame during class initialization. It also resolves two
 * class names, substituting fixed names whenever a canonical-name lookup throws.
 */
package app.threadcontext;

import ads2.BaseHelpers;

import continuation.BaseContinuation;

import lazy.CoroutineUtils;
import lazy.CoroutineUtilsCompanion;

import result.ResultHelper;

public abstract class StackTraceRecovery {
    public static final int ZERO;

    static {
        ZERO = 0;
        Throwable exception = new Exception();
        String simpleName = BaseHelpers.class.getSimpleName();
        // Takes the file name and line number from the first frame of a freshly created exception.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            CoroutineUtilsCompanion companion = CoroutineUtils.companion;
            canonicalName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable failure) {
            CoroutineUtilsCompanion companion = CoroutineUtils.companion;
            // A failed lookup is wrapped as a failure result instead of propagating out of the
            // static initializer.
            canonicalName = ResultHelper.createFailure(failure);
        }
        // falls back to the known class name when the lookup failed
        String baseContinuationClassName = (String) (CoroutineUtils.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object recoveryCanonicalName;
        try {
            // Uses the same try-and-fallback pattern for this class's own name.
            recoveryCanonicalName = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable failure) {
            CoroutineUtilsCompanion companion = CoroutineUtils.companion;
            recoveryCanonicalName = ResultHelper.createFailure(failure);
        }
        String stackTraceRecoveryClassName = (String) (CoroutineUtils.exceptionOrNull(recoveryCanonicalName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryCanonicalName);
    }
}
