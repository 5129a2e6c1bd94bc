/*
 * Parses the Unity network's start-up settings from a mediation parameter map into an immutable
 * value object, returned as an Either. createFrom succeeds only when game_id is present and not
 * blank, and it reads the three flags leniently from the text of their values. equals, hashCode
 * and toString cover all four fields.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class UnityInitParams(
    val isTest: Boolean,
    val isVerbose: Boolean,
    val unityFullscreenUniqueRequestIdEnabled: Boolean,
    val gameId: String,
) {
    companion object {
        fun createFrom(params: Map<String, Any?>?): Either<AdapterLoadError, UnityInitParams> {
            params?.let {
                val gameId = params["game_id"]?.toString()
                // parseBoolean gives true only for the text "true" in any letter case, so a
                // missing key or "yes" gives false, while a Boolean true becomes "true" and so
                // gives true.
                val isTest = java.lang.Boolean.parseBoolean(params["test"]?.toString())
                val isVerbose = java.lang.Boolean.parseBoolean(params["verbose"]?.toString())
                val unityFullscreenUniqueRequestIdEnabled =
                    java.lang.Boolean.parseBoolean(params["adapter_unity_fullscreen_unique_request_id"]?.toString())
                // Blank text such as "  " counts the same as a missing game_id.
                if (!gameId.isNullOrBlank()) {
                    return UnityInitParams(
                        isTest,
                        isVerbose,
                        unityFullscreenUniqueRequestIdEnabled,
                        gameId
                    ).success()
                }
            }

            // Reached both for a null map and for a missing or blank game_id.
            return AdapterLoadError.InvalidConfiguration.error()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnityInitParams) return false
        return gameId == other.gameId &&
            isTest == other.isTest &&
            isVerbose == other.isVerbose &&
            unityFullscreenUniqueRequestIdEnabled == other.unityFullscreenUniqueRequestIdEnabled
    }

    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + isTest.hashCode()
        result = 31 * result + isVerbose.hashCode()
        return 31 * result + unityFullscreenUniqueRequestIdEnabled.hashCode()
    }

    override fun toString(): String {
        return "UnityInitParams(" +
            "gameId=$gameId, " +
            "isTest=$isTest, " +
            "isVerbose=$isVerbose, " +
            "unityFullscreenUniqueRequestIdEnabled=$unityFullscreenUniqueRequestIdEnabled" +
            ")"
    }
}
