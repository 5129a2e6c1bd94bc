/*
 * User properties mapped by Gson. The dollar signs in the key names are escaped so Kotlin does not
 * treat them as string templates, and every field except the custom map is nullable.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

class CustomPropertiesDto(
    @SerializedName("app_user_id") val appUserId: String?,
    @SerializedName("\$install_date") val installDate: Long?,
    @SerializedName("\$lt_iap_count") val iapCount: Int?,
    @SerializedName("\$lt_iap_spend") val iapSpend: Double?,
    @SerializedName("\$iap_currency") val iapCurrency: String?,
    @SerializedName("\$cp") val customProperties: Map<String, Any>
)
