/*
 * Holds an on/off flag, an integer percentage, an application id and a client token, none of them
 * nullable.
 */
package com.talnevia.elysiumsdk.apis

data class DatadogConfig(
    val implementation: Boolean,
    val percentage: Int,
    val applicationId: String,
    val clientToken: String
)
