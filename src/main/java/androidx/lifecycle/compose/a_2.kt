/*
 * Packs many deferred calls into one Function0 class. A caller stores three arbitrary values and
 * an integer selector. invoke later casts the values to the types that selector expects, then
 * either forwards them to a static helper or builds a log-style message string. The four
 * constructor fields are the only state, and all are read-only. The selector must be paired with
 * values of the matching runtime types, because a mismatch only shows up as a cast failure when
 * invoke runs.
 */
package androidx.lifecycle.compose

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.BaseRoomConnectionManager
import com.adapty.ui.AdaptyUI
import com.adapty.ui.internal.ui.AdaptyPaywallInternalKt
import com.adapty.ui.internal.ui.PaywallViewModel
import com.adapty.ui.internal.ui.element.TimerElement
import com.adapty.ui.internal.utils.EventCallback
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.O
import com.drabenex.xmediator.core.domain.capping.domain.entities.k_2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.actions.A
import com.drabenex.xmediator.core.domain.waterfall.actions.m_2
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.applovin.internal.p_2
import com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.ads.UnityAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref
import strings.ToStringHelper

/**
 * Deferred call with three captured values; [b_3] selects which call [invoke] performs.
 */
class a_2(@JvmField val c_3: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val b_3: Int) :
    Function0<Any?> {
    /**
     * Every branch reads c_3, d and e in that order as the first, second and third argument. Casts
     * to a nullable type let null through. Casts without a question mark, such as the ones in
     * cases 19 to 24, throw at runtime when the value is null.
     */
    override fun invoke(): Any? {
        // Each matched branch returns at once. There is no else, so any selector outside 0 to 28
        // leaves the when and reaches the final return.
        when (this.b_3) {
            // Whatever the callee returns is handed back unchanged as Any?.
            0 -> return DropUnlessLifecycleKt.a(this.c_3 as LifecycleOwner?, this.d as Lifecycle.State?, this.e as Function0<Unit>?)
            1 -> return BaseRoomConnectionManager.DriverWrapper.a(this.c_3 as BaseRoomConnectionManager?, this.d as BaseRoomConnectionManager.DriverWrapper?, this.e as String?)
            2 -> return AdaptyPaywallInternalKt.n(this.c_3 as PaywallViewModel?, this.d as AdaptyUI.LocalizedViewConfiguration?, this.e as EventCallback?)
            3 -> return TimerElement.m(this.c_3 as TimerElement?, this.d as Function1<*, *>?, this.e as EventCallback?)
            // Both of the first two arguments are cast to the same type, so the cast cannot catch
            // the values being stored in swapped order. The order in which the creator stored c_3
            // and d is the order the helper receives them.
            4 -> return O.a(
                this.c_3 as com.drabenex.xmediator.core.domain.waterfall.entities.result.g?,
                this.d as com.drabenex.xmediator.core.domain.waterfall.entities.result.g?,
                this.e as O?,
            )
            // Case 5 accepts any List for e. Case 6 calls a different helper and casts to
            // ArrayList, so a read-only list stored under selector 6 fails the cast.
            5 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.engine.a_2.a(
                this.c_3 as AdType?,
                this.d as String?,
                this.e as List<k_2>?,
            )
            6 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.engine.a_2.b(
                this.c_3 as AdType?,
                this.d as String?,
                this.e as ArrayList<k_2>?,
            )
            7 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.g.b(this.c_3 as k_2?, this.d as AdType?, this.e as String?)
            8 -> return com.drabenex.xmediator.core.domain.fullscreen.b.a(
                this.c_3 as ShowError?,
                this.d as com.drabenex.xmediator.core.domain.fullscreen.b?,
                this.e as String?,
            )
            // Cases 9 and 10 call overloads with the same name, chosen by the cast of d and e.
            // Case 9 needs a Class. Case 10 needs a Field and passes e uncast, so any value,
            // including null, reaches the callee.
            9 -> return com.drabenex.xmediator.core.domain.fullscreen.e_2.a(
                this.c_3 as com.drabenex.xmediator.core.domain.fullscreen.e_2?,
                this.d as String?,
                this.e as Class<*>?,
            )
            10 -> return com.drabenex.xmediator.core.domain.fullscreen.e_2.a(
                this.c_3 as com.drabenex.xmediator.core.domain.fullscreen.e_2?,
                this.d as Field?,
                this.e,
            )
            11 -> return com.drabenex.xmediator.core.domain.tracking.adopportunity.i_2.a(this.c_3 as AdType?, this.d as String?, this.e as String?)
            // The String type argument is erased, so the cast only checks that e is some
            // Function0. A wrong return type would fail later, when the function is called.
            12 -> return m_2.a(
                this.c_3 as m_2?,
                this.d as A?,
                this.e as Function0<String>?,
            )
            // Cases 13 to 15 call one class, and the type of e picks the overload. Either.Error
            // goes to a, Either.Success goes to b, and InstanceError goes to the other a.
            13 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c.a(
                this.c_3 as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c?,
                this.d as com.drabenex.xmediator.core.domain.initialization.entities.k_2?,
                this.e as Either.Error<*>?,
            )
            14 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c.b(
                this.c_3 as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c?,
                this.d as com.drabenex.xmediator.core.domain.initialization.entities.k_2?,
                this.e as Either.Success<*>?,
            )
            15 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c.a(
                this.c_3 as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c?,
                this.d as com.drabenex.xmediator.core.domain.initialization.entities.k_2?,
                this.e as InstanceError?,
            )
            // Cases 16 to 18 also pick j_2.a overloads through the static types of the casts. The
            // second argument's type changes between case 17 and case 18.
            16 -> return j_2.a(this.c_3 as j_2?, this.d as com.drabenex.xmediator.core.domain.initialization.entities.k_2?, this.e as Either.Success<*>?)
            17 -> return j_2.a(this.c_3 as j_2?, this.d as com.drabenex.xmediator.core.domain.initialization.entities.k_2?, this.e as InstanceError?)
            18 -> return j_2.a(this.c_3 as j_2?, this.d as com.drabenex.xmediator.core.domain.waterfall.entities.bid.b?, this.e as InstanceError?)
            19 -> {
                val prefix = this.c_3 as String?
                val adInfo = this.d as com.drabenex.xmediator.mediation.applovin.internal.f.a_2
                val classified = this.e as p_2?
                val companion = com.drabenex.xmediator.mediation.applovin.internal.f.a
                // StringBuilder writes a null classified as the text "null" instead of failing.
                return ToStringHelper.startBuilder(prefix, " - Fallback HTML length=").append(adInfo.a.length)
                    .append(" classified=").append(classified).toString()
            }
            20 -> {
                val prefix = this.c_3 as String?
                val adInfo = this.d as com.drabenex.xmediator.mediation.applovin.internal.f.a_2
                // The ref's element is read when invoke runs, not when this object was built. The
                // message therefore shows whatever value was stored in the ref last.
                val classifiedRef = this.e as Ref.ObjectRef<*>
                return ToStringHelper.startBuilder(prefix, " - HTML len=").append(adInfo.a.length)
                    .append(" classified=").append(classifiedRef.element).toString()
            }
            21 -> {
                val formatTag = this.c_3 as com.drabenex.xmediator.mediation.google_ads.internal.f
                val url = this.d as String?
                val either = this.e as Either<*, *>?
                val builder = StringBuilder()
                // The helper writes formatTag.a, the url and the fixed text into the builder
                // before the error message is appended.
                androidx.compose.runtime.changelist.a_2.C(builder, formatTag.a, " get adString with url ", url, " fail with error ")
                // e must be an Either.Error whose error is an HttpError. A Success, another error
                // type or null throws here.
                return builder.append(((either as Either.Error<*>).error as HttpError).message).toString()
            }
            22 -> {
                // The message is built here and handed to adapter.a, and its result is the return
                // value. A null ad makes the conditional yield null, which appends as "null".
                val adapter = this.c_3 as LevelPlayNativeAdapter
                val info = this.d as AdInfo?
                val ad = this.e as LevelPlayNativeAd?
                return adapter.a(
                    StringBuilder("Loaded { ad_info: ").append(info).append(", native_ad: ")
                        .append(if (ad != null) LevelPlayExtensionsKt.x3mDescription(ad) else null).toString(),
                )
            }
            23 -> {
                val placementId = this.c_3 as String?
                val error = this.d as UnityAds.UnityAdsLoadError
                val message = this.e as String?
                return ToStringHelper.joinToBuilder("onUnityAdsFailedToLoad: ", placementId, " - ").append(error.name)
                    .append(" - ").append(message).toString()
            }
            24 -> {
                val placementId = this.c_3 as String?
                val error = this.d as UnityAds.UnityAdsShowError
                val message = this.e as String?
                return ToStringHelper.joinToBuilder("onUnityAdsShowFailure: ", placementId, " - ").append(error.name)
                    .append(" - ").append(message).toString()
            }
            25 -> return com.moloco.sdk.internal.ilrd.f.a(this.c_3 as List<*>?, this.d as Context?, this.e as com.moloco.sdk.internal.ilrd.f?)
            // Cases 26 and 27 call BannerEventNotifier overloads, chosen by whether e is
            // ImpressionData or LoadResult.
            26 -> return BannerEventNotifier.a(this.c_3 as BannerEventNotifier?, this.d as String?, this.e as ImpressionData?)
            27 -> return BannerEventNotifier.a(this.c_3 as BannerEventNotifier?, this.d as String?, this.e as LoadResult?)
            28 -> return FullscreenEventNotifier.a(this.c_3 as FullscreenEventNotifier?, this.d as String?, this.e as ImpressionData?)
        }

        // Reached for selector 29 and for every other unmatched value, including negatives. Any
        // such selector must therefore carry a FullscreenEventNotifier, a String and a ShowError.
        return FullscreenEventNotifier.a(this.c_3 as FullscreenEventNotifier?, this.d as String?, this.e as ShowError?)
    }
}
