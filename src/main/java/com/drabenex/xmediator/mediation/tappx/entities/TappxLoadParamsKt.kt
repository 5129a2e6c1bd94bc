/*
 * Turns load params into a Tappx AdRequest with test mode, SDK type and endpoint. While doing so,
 * it applies consent through the Tappx privacy manager and the COPPA setting, which are static
 * Tappx calls rather than settings on the request. The vendor check depends on Consent.createFrom
 * having already cached a vendor id, which TappxLoadParams.createFrom does.
 */
@file:JvmName("TappxLoadParamsKt")

package com.drabenex.xmediator.mediation.tappx.entities

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.SharedPreferencesProvider
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.Tappx
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal fun TappxLoadParams.createAdRequest(applicationContext: Context) =
    AdRequest().apply {
        useTestAds(test)
        sdkType("weldedor_android")
        // The labeled receiver picks the params' endpoint, which may be null, instead of anything
        // on the AdRequest receiver.
        setEndpoint(this@createAdRequest.endpoint)
        consent.let { consent ->
            SharedPreferencesProvider(applicationContext).apply {
                XMediatorLogger.info(Category.tag) { "Applying consent: $consent" }

                // The !! throws if the SDK returns no privacy manager, which aborts request
                // creation.
                Tappx.getPrivacyManager(applicationContext)!!.run {
                    buildString {
                        append("Consent status of vendorId:")
                        Consent.tcfVendorId?.let { vendorId ->
                            append(" $vendorId")
                            ConsentUtils.hasTcConsent(vendorId).also {
                                append(" with value: $it")
                                // hasTcConsent may return null. Only an explicit true grants
                                // personal-info consent.
                                if (it == true) {
                                    grantPersonalInfoConsent()
                                }
                            }
                        }
                    }.let {
                        XMediatorLogger.debug(Category.tag) { it }
                    }

                    ConsentUtils.tcString?.let {
                        setGDPRConsent(it)
                    }

                    consent.doNotSell?.let {
                        // A US privacy string stored in the default shared preferences takes precedence
                        val usPrivacy = applicationContext.applicationContext
                            .getSharedPreferences(
                                applicationContext.applicationContext.packageName + "_preferences",
                                Context.MODE_PRIVATE
                            )
                            .getString("IABUSPrivacy_String", null)
                        // For example, doNotSell false with no stored string sends "1-N-". A
                        // stored string is sent as it is, whatever doNotSell says, but only when
                        // doNotSell is non-null.
                        setUSPrivacy(usPrivacy ?: if (it) "1-Y-" else "1-N-")
                    }
                }

                // A null value leaves the SDK's COPPA setting unchanged.
                consent.isChildDirected?.let {
                    Tappx.setCoppaCompliance(applicationContext, it)
                }
            }
        }
    }
