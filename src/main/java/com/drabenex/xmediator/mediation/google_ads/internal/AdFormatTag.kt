package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.mediation.chartboost.LogMessage

/** The ad string callback names its client under this name. */
internal typealias AdStringHttpClient = AdFormatTag

/**
 * The ad string client of one bid format ("BAN", "ITT", "REW"): fetches the ad string a bid names
 * by URL and answers with its body or the HTTP error.
 */
internal class AdFormatTag(val format: String) {
    fun getAdString(url: String, callback: (Either<HttpError, String>) -> Unit) {
        adStringApi.fetchAdString(url).enqueue(AdStringCallback(this, callback))
    }

    private companion object {
        /** Built once, on the first fetch. */
        val adStringApi by lazy { LogMessage(22).invoke() as AdStringApi }
    }
}
