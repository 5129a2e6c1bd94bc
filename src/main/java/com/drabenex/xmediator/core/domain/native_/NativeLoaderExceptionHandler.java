/*
 * Coroutine exception handler tied to a NativeAutorefreshManager. An uncaught exception in a
 * coroutine whose context holds this element is logged as a warning through the manager's
 * adTypeLogger and is not rethrown.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.utils.logging.Level;

import ij.z_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NativeLoaderExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final NativeAutorefreshManager manager;

    /**
     * The key passed to the base class is what identifies this element when the coroutine context
     * is searched.
     */
    public NativeLoaderExceptionHandler(z_2 key, NativeAutorefreshManager nativeAutorefreshManager) {
        super(key);
        this.manager = nativeAutorefreshManager;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable cause) {
        // The cause is wrapped in NativeExceptionMessage, so its text is built only if that
        // function is invoked.
        this.manager.adTypeLogger.log(Level.WARN, new NativeExceptionMessage(cause));
    }
}
