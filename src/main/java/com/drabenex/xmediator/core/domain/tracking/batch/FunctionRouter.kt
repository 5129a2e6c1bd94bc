package com.drabenex.xmediator.core.domain.tracking.batch

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultCoroutine
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl
import com.drabenex.xmediator.core.utils.TimeUtils
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.moloco.sdk.adapter.bid.BidRequest
import com.moloco.sdk.internal.ortb.model.z_2
import com.moloco.sdk.internal.publisher.G
import com.moloco.sdk.internal.publisher.I
import com.moloco.sdk.internal.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.A
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.l_2
import kotlin.text.s_2
import app.http2.l1_2
import java.io.File
import kotlin.text.MatchResult

/**
 * One Function1 shared by many call sites. The constructor index picks which function runs, so
 * each index stays tied to the argument type its branch casts to.
 */
internal class FunctionRouter(private val index: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 without checking it first. A null or wrongly typed argument fails the
     * cast and throws instead of returning a value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> BatchLog.mapEvent(p1 as BatchEvent)
            1 -> GetBidsDefaultCoroutine.mapNetworkConfig(p1 as NetworkConfig)
            2 -> DiscardedCachedInstancesRepositoryImpl.mapDiscardedInstance(p1 as DiscardedCachedInstance)
            3 -> DiscardedCachedInstancesRepositoryImpl.describeDiscardedInstance(p1 as DiscardedCachedInstance)
            4 -> XMediatorToggles.isRemoteLevelKey(p1 as String)
            5 -> XMediatorToggles.levelNameFromKey(p1 as String)
            6 -> XMediatorToggles.parseLevel(p1 as String)
            7 -> XMediatorToggles.isRemoteCategoryKey(p1 as String)
            8 -> XMediatorToggles.categoryNameFromKey(p1 as String)
            // Index 9 expects an Int. Every other branch from 4 to 11 expects a String, except 10,
            // which expects a MatchResult.
            9 -> TimeUtils.hoursAgoInMillis(p1 as Int)
            // First captured group, lower-cased
            10 -> (p1 as MatchResult).groupValues[1].lowercase()
            11 -> s_2.c(p1 as String)
            12 -> com.moloco.sdk.acm.http.c.a(p1 as ih.i_2)
            13 -> BidRequest.b(p1 as qh.c)
            14 -> BidRequest.a(p1 as ih.i_2)
            15 -> com.moloco.sdk.internal.http.a_2.a(p1 as l1_2)
            16 -> G.a(p1 as z_2)
            17 -> I.a(p1 as z_2)
            18 -> com.moloco.sdk.internal.publisher.nativead.ui.a_2.a.a("playback_control_button", p1 as SemanticsPropertyReceiver)
            19 -> q_2.a(p1 as zj.g)
            20 -> A.a("Watermark Overlay", p1 as SemanticsPropertyReceiver)
            21 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j_2.b(p1 as File)
            22 -> MraidActivity.d.a(p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c)
            23 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e_2.b(p1 as String)
            24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e_2.a(p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d)
            25 -> FullscreenWebviewActivity.a(p1 as OnBackPressedCallback)
            26 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a("Ad Badge", p1 as SemanticsPropertyReceiver)
            27 -> l_2.a.a(p1 as String)
            // Every index not matched above, including negative ones and anything over 28, falls
            // to the else branch. A new index must get its own branch before else, or it silently
            // runs the else function.
            28 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.a("rewarded_countdown_timer", p1 as SemanticsPropertyReceiver)
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.b("rewarded_countdown_timer_custom", p1 as SemanticsPropertyReceiver)
        }
    }
}
