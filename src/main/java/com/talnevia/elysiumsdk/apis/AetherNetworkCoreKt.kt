/*
 * Wraps a suspending network call so that any failure becomes a false result plus a log line,
 * while coroutine cancellation still propagates to the caller.
 */
@file:JvmName("AetherNetworkCoreKt")

package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * Ejecuta una llamada de red de forma segura, centralizando los manejos de errores.
 */
suspend fun runAetherCall(
    tag: String,
    operationLabel: String,
    networkCall: suspend () -> Unit
): Boolean {
    return try {
        networkCall()
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        Log.e(tag, "HTTP ${e.code()} $operationLabel: ${e.message}")
        false
    } catch (e: IOException) {
        Log.e(tag, "Error de red $operationLabel: ${e.message}")
        false
    } catch (e: Exception) {
        Log.e(tag, "Error $operationLabel: ${e.message}", e)
        false
    }
}
