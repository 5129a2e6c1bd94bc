/*
 * Shared helpers for network calls, timing, exception guarding and result lookup. handleRequest
 * runs a suspend request and returns an Either, turning thrown exceptions into HttpError values
 * and logging them under the API-REQUEST or DTO-PARSE categories declared here.
 * measureTimeAndReturn pairs a block's result with its duration read from a Clock2. The safeCall
 * overloads catch exceptions and log them. Extension properties on InternalLoadResult read the
 * network, the mediation key and the names of its first successful instance.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * runCatching catches any Throwable thrown by the request and turns it into an error value, so the
 * caller always gets an Either back.
 */
internal suspend fun <T> handleRequest(retrofitRequest: suspend () -> T): Either<HttpError, T> {
    return runCatching { success(retrofitRequest()) }.getOrElse {
        when (it) {
            is NullPointerException -> {
                XMediatorLogger.error(dtoParseCategory) { nullPointerMessage(it) }
                XMediatorLogger.debug(dtoParseCategory) { nullPointerMessageWithStack(it) }

                error(
                    HttpError.Unexpected(
                        message = it.message.orEmpty()
                    )
                )
            }
            else -> {
                XMediatorLogger.error(apiRequestCategory) {
                    "Request failed: ${it::class.java.simpleName} - ${it.message}\n${it.stackTraceToString()}"
                }

                // SocketTimeoutException maps to SocketTimeout, and every other exception maps to
                // Unexpected with its message.
                error(
                    when (it) {
                        is SocketTimeoutException -> HttpError.SocketTimeout
                        else -> HttpError.Unexpected(
                            message = it.message.orEmpty()
                        )
                    }
                )
            }
        }
    }
}

/**
 * block is inlined, so a return inside it leaves the caller and no pair is built.
 */
internal inline fun <T> measureTimeAndReturn(
    timeProvider: Clock2,
    block: () -> T,
): Pair<Duration, T> {
    val startTime = timeProvider.now()
    val result = block()
    // The clock difference is read as milliseconds, so a difference of 250 becomes a 250 ms
    // Duration.
    val latency = (timeProvider.now() - startTime).milliseconds
    return (latency to result)
}

/**
 * On success the value of func is returned as Any?. On failure the error callback runs first, the
 * throwable is logged, and Unit is returned. If the error callback itself throws, that exception
 * escapes before anything is logged.
 */
internal inline fun <T> safeCall(error: (Throwable) -> Unit = {}, func: () -> T): Any? {
    return runCatching { func() }.getOrElse {
        error(it)
        XMediatorLogger.warning {
            "(HelperMethods) safeCall: ${it.message}"
        }
        XMediatorLogger.debug {
            "(HelperMethods) safeCall: ${it.stackTraceToString()}"
        }
        Unit
    }
}

/**
 * A failing func yields default after logging, so with default 0 the caller gets 0.
 */
internal inline fun <T> safeCall(default: T, func: () -> T): T {
    return runCatching { func() }.getOrElse {
        XMediatorLogger.warning {
            "(HelperMethods) safeCall: ${it.message}"
        }
        XMediatorLogger.debug {
            "(HelperMethods) safeCall: ${it.stackTraceToString()}"
        }
        default
    }
}

/**
 * Each Category is created once here, and the public Companion extensions below return these same
 * instances.
 */
internal val apiRequestCategory: Category = Category("API-REQUEST")
@Suppress("unused")
val Category.Companion.ApiRequest: Category
    get() = apiRequestCategory

internal val dtoParseCategory: Category = Category("DTO-PARSE")
@Suppress("unused")
val Category.Companion.DtoParse: Category
    get() = dtoParseCategory

/**
 * The short form goes to the error log. The stack form joins the frames with "|" so they fit on a
 * single log line.
 */
private inline fun nullPointerMessage(it: NullPointerException) =
    "Parsing error: ${it.message}"

private inline fun nullPointerMessageWithStack(it: NullPointerException) =
    "Parsing error: ${it.message}. Stacktrace ${it.stackTrace.joinToString("|")}"

/**
 * Keeps the text after the last hyphen, which is the final 12-hex-digit group of the standard UUID
 * format.
 */
internal fun UUID.short(): String = toString().split("-").last()

// region Enum
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? =
    enumValues<T>().firstOrNull { invoke(it) == value }
//endregion

// region InstanceResult2.Success
internal val InternalLoadResult.adNetwork: String?
    get() =
        findFirstSuccess()?.getNetworkName()

/**
 * The value is null when findFirstSuccess finds nothing or the success holds no mediation key.
 */
internal val InternalLoadResult.mediationKey: MediationKey?
    get() = findFirstSuccess()?.information?.mediationKey

/**
 * Reads the instance name from the first Success in instances directly, not through findFirstSuccess().
 */
internal val InternalLoadResult.networkName: String?
    get() =
        instances.filterIsInstance<InstanceResult2.Success>().firstOrNull()?.information?.name

/**
 * Takes the first Success in instance order and yields null when there is none.
 */
internal val InternalLoadResult.subNetworkName: String?
    get() =
        instances.filterIsInstance<InstanceResult2.Success>().firstOrNull()?.subNetwork
//endregion

internal fun InternalLoadResult.successLogInfo(): String {
    // Returns an empty string when there is no success, otherwise a string naming the mapping, the
    // network and the instance id.
    val res = findFirstSuccess()
    return if (res !== null) {
        "mediation: ${res.mapping.name} - ad network: ${res.getNetworkName()} - iid: ${res.information.id}"
    } else {
        ""
    }
}

/**
 * The cast is checked against the reified type T, but generic type arguments are still erased.
 */
internal inline fun <reified T> Any.asTypeOrNull(): T? = this as? T

/**
 * The default is used only when the cast fails, and it may itself be null.
 */
internal inline fun <reified T> Any.asTypeOrDefault(default: T?): T? = this as? T ?: default
