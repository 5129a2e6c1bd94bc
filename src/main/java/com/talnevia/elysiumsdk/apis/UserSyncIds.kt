/*
 * Pairs the idfa and gaid strings; either one defaults to empty when omitted.
 */
package com.talnevia.elysiumsdk.apis

data class UserSyncIds(
    val idfa: String = "",
    val gaid: String = ""
)
