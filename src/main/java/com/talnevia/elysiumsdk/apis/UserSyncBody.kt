package com.talnevia.elysiumsdk.apis

import da.c

/**
 * Sends the user id together with its ids and its metadata.
 */
data class UserSyncBody(
	@c(value = "user_id")
	val userId: String,
	val ids: UserSyncIds,
	val metadata: UserSyncMetadata,
)
