/*
 * Collects ids and metadata through UserSyncDeviceCollector and wraps them with the user id in a
 * UserSyncBody. It then posts that body through the service inside runAetherCall, whose Boolean
 * becomes the result.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

internal class UserSyncRepositoryImpl(
    private val service: UserSyncService = AetherNetworkCore.createService(UserSyncService::class.java),
) : UserSyncRepository {

    override suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String,
    ): Boolean {
        val appCtx = context.applicationContext
        val ids = UserSyncDeviceCollector.collectIds()
        val metadata = UserSyncDeviceCollector.collectMetadata(appCtx)
        val body = UserSyncBody(userId = userId, ids = ids, metadata = metadata)
        return runAetherCall(
            "UserApi",
            "user sync (X-App-ID=${headers.appId})",
        ) {
            service.postUser(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body,
            ).use {}
        }
    }
}
