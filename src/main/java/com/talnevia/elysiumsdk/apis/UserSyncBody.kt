/*
 * Gson user-sync body: user_id plus identifier and device metadata blocks.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class UserSyncBody(
	@SerializedName(value = "user_id")
	val userId: String,
	val ids: UserSyncIds,
	val metadata: UserSyncMetadata,
)
