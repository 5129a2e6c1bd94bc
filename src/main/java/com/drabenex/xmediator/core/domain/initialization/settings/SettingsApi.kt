/*
 * Retrofit contract for the settings call: a suspending POST to xmediator/settings with an
 * InitRequestDto body, tagged with the X-Api-Version header set from SETTINGS_VERSION.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.infrastructure.dto.InitRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.SettingsResponseDto
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

private const val SETTINGS_VERSION: String = "4"

internal interface SettingsApi {
    @Headers("X-Api-Version: $SETTINGS_VERSION")
    @POST("xmediator/settings")
    suspend fun postSettings(@Body settingsRequest: InitRequestDto): SettingsResponseDto
}
