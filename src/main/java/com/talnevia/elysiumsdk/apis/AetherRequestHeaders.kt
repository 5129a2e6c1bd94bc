/*
 * Groups a request's key, app id and Accept value, with Accept defaulting to JSON.
 */
package com.talnevia.elysiumsdk.apis

data class AetherRequestHeaders(
    val aetherKey: String,
    val appId: String,
    val accept: String = "application/json"
)
