/*
 * Declares a queue of ConsentBundle operations. Callers can await initialization, check for a
 * queued operation of a class, enqueue with or without waiting for a Boolean outcome, and force
 * execution.
 */
package app.response;

import kotlin.Unit;
import kotlin.reflect.KClass;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OperationRepo {
    @Nullable
    Object awaitInitialized(@NotNull Continuation2<? super Unit> continuation);

    <T extends ConsentBundle> boolean containsInstanceOf(@NotNull KClass<T> kClass);

    void enqueue(@NotNull ConsentBundle consentBundle, boolean immediate);

    @Nullable
    Object enqueueAndWait(@NotNull ConsentBundle consentBundle, boolean immediate, @NotNull Continuation2<? super Boolean> continuation);

    void forceExecuteOperations();
}
