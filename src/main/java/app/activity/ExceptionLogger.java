/*
 * Coroutine exception handler that writes the uncaught throwable to the error log, with a message
 * chosen by kind. Kinds 0 and 1 log the same text and kind 2 logs two lines. Any kind outside 0 to
 * 4 drops the exception without a trace.
 */
package app.activity;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    private final void ignoreException(CoroutineContext coroutineContext, Throwable th) {}

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        switch (this.kind) {
            case 0:
                Log.e("exceptionHandler", "loadAudioForIntentEx " + th + " ");
                return;
            case 1:
                Log.e("exceptionHandler", "loadAudioForIntentEx " + th + " ");
                return;
            case 2:
                Log.e("TAG", "setSampleFromEx-33  " + th);
                // getMessage() may be null, which string concatenation prints as "null".
                Log.e("CHECK_WAVE_AMPLITUDE", "exception - " + th.getMessage());
                return;
            case 3:
                // Kinds 3 and 4 share a log tag and differ only in the text prefix.
                Log.e("exceptionHandlerBlur", "BluryImage " + th + " ");
                return;
            case 4:
                Log.e("exceptionHandlerBlur", "BluryImageDrive " + th + " ");
                return;
            default:
                return;
        }
    }
    /**
     * The element is stored in a coroutine context under the key given here; kind then fixes which
     * message every exception gets.
     */
    public ExceptionLogger(CoroutineContext.Key key, int kind) {
        super(key);
        this.kind = kind;
    }
    private final int kind;
}
