package com.drabenex.xmediator.core.infrastructure.dto

import da.c

internal class CustomPropertiesDto(
    @c("app_user_id") val appUserId: String?,
    @c("\$install_date") val installDate: Long?,
    @c("\$lt_iap_count") val iapCount: Int?,
    @c("\$lt_iap_spend") val iapSpend: Double?,
    @c("\$iap_currency") val iapCurrency: String?,
    @c("\$cp") val customProperties: Map<String, Any>
)
