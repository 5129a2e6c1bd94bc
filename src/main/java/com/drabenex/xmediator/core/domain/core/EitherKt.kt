/*
 * Helpers over Either: accessors that read one side as nullable, constructors, and combinators
 * that transform or chain a result. map, flatMap and alsoOnSuccess rebuild an Error unchanged and
 * act only on a Success; mapOnError and doOnError act only on an Error.
 */
@file:JvmName("EitherKt")

package com.drabenex.xmediator.core.domain.core

val <L, R> Either<L, R>.value: R?
    get() = when (this) {
        is Either.Error -> null
        is Either.Success -> value
    }

val <L, R> Either<L, R>.toPair: Pair<L?, R?>
    get() = when (this) {
        is Either.Error -> Pair(error, null)
        is Either.Success -> Pair(null, value)
    }

fun <L, R> Either<L, R>.isError(): Boolean = this is Either.Error
fun <L, R> Either<L, R>.isSuccess(): Boolean = this is Either.Success

fun <T> T.success(): Either.Success<Nothing, T> = Either.Success(this)
fun <E> E.error(): Either.Error<E, Nothing> = Either.Error(this)

fun <L, R, B> Either<L, R>.map(f: (R) -> B): Either<L, B> = when (this) {
    is Either.Error -> this.error.error()
    is Either.Success -> f(value).success()
}

/**
 * Lets an error be recovered into a success or mapped to a new error type.
 */
fun <L, R, T> Either<L, R>.mapOnError(f: (L) -> Either<T, R>): Either<T, R> = when (this) {
    is Either.Error -> f(this.error)
    is Either.Success -> this.value.success()
}

inline fun <L, R, B> Either<L, R>.flatMap(f: (R) -> Either<L, B>): Either<L, B> = when (this) {
    is Either.Error -> this.error.error()
    is Either.Success -> f(value)
}

/**
 * Always calls f, with null standing for an error.
 */
fun <L, R, B> Either<L, R>.mapOrNull(f: (R?) -> B): B = when (this) {
    is Either.Error -> f(null)
    is Either.Success -> f(this.value)
}

/**
 * Runs f only for an error; if f fails, its error replaces the original one.
 */
fun <L, R> Either<L, R>.doOnError(f: () -> Either<L, Unit>): Either<L, R> = when (this) {
    is Either.Error -> when (val result = f()) {
        is Either.Error -> result.error.error()
        is Either.Success -> this.error.error()
    }
    is Either.Success -> this.value.success()
}

/**
 * Runs f on a success as a check: its error wins, otherwise the original value is kept.
 */
fun <L, R> Either<L, R>.alsoOnSuccess(f: (R) -> Either<L, Unit>): Either<L, R> = when (this) {
    is Either.Error -> this.error.error()
    is Either.Success -> when (val result = f(this.value)) {
        is Either.Error -> result.error.error()
        is Either.Success -> this.value.success()
    }
}

// The callers' plain-function forms; their JVM names keep them apart from the extensions above.
@JvmName("successOf")
fun <R> success(value: R): Either.Success<Nothing, R> = Either.Success(value)

@JvmName("errorOf")
fun <L> error(value: L): Either.Error<L, Nothing> = Either.Error(value)
