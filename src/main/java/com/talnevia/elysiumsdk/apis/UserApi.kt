/*
 * Syncs a user by turning the app ID and key into headers and passing them, with the context, to a
 * repository created on first use.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

object UserApi {
	private val repository: UserSyncRepository by lazy { UserSyncRepositoryImpl() }

	suspend fun postUserInfo(
		context: Context,
		aetherKey: String,
		appId: String,
		userId: String,
	): Boolean = repository.syncUser(
		context = context,
		headers = AetherRequestHeaders(appId = appId, aetherKey = aetherKey),
		userId = userId,
	)
}
