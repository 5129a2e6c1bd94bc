/*
 * Holds five metadata strings; with Gson, osVer and appVer use the keys os_ver and app_ver.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class UserSyncMetadata(
    val os: String,
    @SerializedName("os_ver") val osVer: String,
    val model: String,
    @SerializedName("app_ver") val appVer: String,
    val lang: String
)
