/*
 * Builds a Prebid ad unit configuration and a bid response for markup taken from a bid, without
 * running an auction. createFrom asks the BidAdm for its markup and wraps it in JSON shaped like
 * an OpenRTB response, with one seatbid holding one bid. It then parses that JSON back into a
 * BidResponse by setting its fields directly. The result goes to the callback whenever getAdm
 * answers, and createFrom itself returns nothing.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.prebid.mobile.LogUtil
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.AdFormat
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.data.bid.Seatbid
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Ext
import org.prebid.mobile.rendering.models.openrtb.bidRequests.MobileSdkPassThrough
import java.math.BigInteger
import java.security.MessageDigest

internal data class PrebidMobileParams(
    val configuration: AdUnitConfiguration,
    val response: BidResponse
) {

    companion object {

        /**
         * width and height become the bid's w and h and the hb_size target, so 320 and 50 give
         * "320x50". addBannerFormat adds BANNER to the configuration's format set.
         */
        fun createFrom(
            width: Int,
            height: Int,
            callback: (Either<AdapterLoadError, PrebidMobileParams>) -> Unit,
            loadParams: PrebidMobileLoadParams,
            addBannerFormat: Boolean
        ) {
            // The callback gets one call for each result that getAdm delivers. A failed fetch
            // skips all building and reports AdapterLoadError.RequestFailed, named after the
            // HttpError's message.
            loadParams.bidAdm.getAdm { value ->
                when (value) {
                    is Either.Success -> {
                        val adm = value.value
                        // One new configuration for each load, shared by the response (through e)
                        // and the returned params.
                        val adUnitConfiguration = AdUnitConfiguration()
                        adUnitConfiguration.a = loadParams.isDebug
                        if (addBannerFormat) {
                            adUnitConfiguration.n.add(AdFormat.BANNER)
                        }
                        // create rawJSON in code
                        val cacheId = String.format(
                            "%032x",
                            BigInteger(1, MessageDigest.getInstance("MD5").digest(adm.toByteArray()))
                        )

                        val hbPb = "0.0"

                        // hb_cache_id is the markup's MD5 digest as 32 lowercase hex digits. The
                        // %032x padding keeps digests that start with zero bytes at full length.
                        // The same markup always gives the same id, which is also used as the
                        // response id.
                        val targeting = JSONObject().apply {
                            put("hb_pb", hbPb)
                            put("hb_bidder", "custom")
                            put("hb_cache_id", cacheId)
                            put("hb_size", "${width}x$height")
                            put("hb_bidder", "openx")
                            put("hb_bidder_openx", "openx")
                        }
                        val prebid = JSONObject().apply {
                            put("targeting", targeting)
                        }
                        val ext = JSONObject().apply {
                            put("prebid", prebid)
                        }
                        val bid = JSONObject().apply {
                            put("adm", adm)
                            put("w", width)
                            put("h", height)
                            put("ext", ext)
                        }
                        val bidArray = JSONArray().apply {
                            put(bid)
                        }
                        val seatbid = JSONObject().apply {
                            put("bid", bidArray)
                        }
                        val seatbidArray = JSONArray().apply {
                            put(seatbid)
                        }
                        // The result is
                        // {"seatbid":[{"bid":[{"adm","w","h","ext":{"prebid":{"targeting"}}}]}],"id"},
                        // with no top-level ext.
                        val adResponse = JSONObject().apply {
                            put("seatbid", seatbidArray)
                            put("id", cacheId)
                        }
                        val rawJson = adResponse.toString()
                        // d is cleared and b emptied before parsing. If parsing throws partway, d
                        // ends up true and b holds only the seatbids added so far.
                        val response = BidResponse().apply {
                            d = false
                            b = arrayListOf()
                            PrebidMobile.a
                            e = adUnitConfiguration
                            try {
                                val jSONObject = JSONObject(rawJson)
                                a = jSONObject.optString("id")
                                jSONObject.optString("cur")
                                jSONObject.optString("bidid")
                                jSONObject.optString("customdata")
                                jSONObject.optInt("nbr", -1)
                                var ext1: Ext? = null
                                var pt: MobileSdkPassThrough? = null
                                // rawJson has no top-level ext, so this branch is skipped and pt
                                // stays null.
                                if (jSONObject.has("ext")) {
                                    c = Ext()
                                    jSONObject.optJSONObject("ext")?.let { extJsonObj ->
                                        ext1 = c
                                        val iter = extJsonObj.keys()
                                        while (iter.hasNext()) {
                                            val key = iter.next()
                                            ext1!!.b[key] = extJsonObj.opt(key)
                                        }
                                        pt = MobileSdkPassThrough.b(extJsonObj)
                                    }
                                }
                                // Each seatbid object goes through Seatbid.a and is appended in
                                // array order. Here the array has exactly one element.
                                val seatbidJsonArray = jSONObject.optJSONArray("seatbid")
                                seatbidJsonArray?.let {
                                    for (i in 0 until seatbidJsonArray.length()) {
                                        b.add(Seatbid.a(seatbidJsonArray.optJSONObject(i)))
                                    }
                                }
                                // MobileSdkPassThrough.a merges what a() returns with pt (null
                                // here) into g.
                                val targetingObjects = a()
                                g =
                                    MobileSdkPassThrough.a(targetingObjects?.g ?: null, pt)
                                f = System.currentTimeMillis()
                            } catch (e: JSONException) {
                                // On a JSON error d is set and the message is logged. The response
                                // is still passed on as a success below.
                                d = true
                                LogUtil.b(
                                    "BidResponse",
                                    "Failed to parse JSON String: ${e.message}"
                                )
                            }
                        }
                        callback(success(PrebidMobileParams(adUnitConfiguration, response)))
                    }

                    is Either.Error -> callback(error(AdapterLoadError.RequestFailed(errorName = value.error.message)))
                }
            }
        }
    }
}
