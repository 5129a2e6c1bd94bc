// Stand-in for Chartboost SDK (not served): the event and error types the mediation adapter reads.
package com.chartboost.sdk.events

import com.chartboost.sdk.ads.Ad

open class AdEvent(val adID: String?, val ad: Ad)
class CacheEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ShowEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ClickEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class DismissEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ImpressionEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class RewardEvent(adID: String?, ad: Ad, val reward: Int) : AdEvent(adID, ad)

/**
 * Only three codes; Chartboost's own CacheError.Code lists more.
 */
class CacheError(val code: Code) {
    enum class Code { INTERNAL, NO_AD_FOUND, SESSION_NOT_STARTED }
}

class ShowError(val code: Code) {
    enum class Code { INTERNAL, NO_CACHED_AD, SESSION_NOT_STARTED }
}

class ClickError(val code: Code) {
    enum class Code { INTERNAL, URI_INVALID }
}

class StartError(val code: Code) {
    enum class Code { INVALID_CREDENTIALS, NETWORK_FAILURE, INTERNAL }
}
