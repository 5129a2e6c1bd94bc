/*
 * Contract for syncing one user id with request headers, reporting success as a Boolean.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

interface UserSyncRepository {
    suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String,
    ): Boolean
}
