package androidx.room

import androidx.sqlite.SQLiteStatement
import buffer.SourceBuffer
import com.adapty.ui.internal.cache.MediaFetchService
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.domain.initialization.a_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.hm.admanagerx.AdsExtFunKt
import com.hm.admanagerx.AdsManagerX
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2
import java.util.ArrayList
import lazy.CoroutineUtils
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Shared callback whose behaviour is selected by [b]; [c] is the wrapped callback.
 */
public class f
 : Function1<Any?, Any?> {
    public final val c: Function1<Any?, Any?>?

    public final val b: Int

    public constructor(callback: Function1<Any?, Any?>?, switchId: Int) {
        this.c = callback
        this.b = switchId
    }

    // Modes 1 and 7 and the default branch call c through !!, so it must be non-null there. Modes
    // 10 to 18 skip a null c.
    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            0 -> {
                return RoomRawQuery.b(this.c, input as SQLiteStatement)
            }
            1 -> {
                // The input must be an ArrayList, and it is forwarded unchanged. The callback's
                // result is dropped and Unit is returned.
                this.c!!.invoke(input as ArrayList<Any?>)
                return Unit
            }
            2 -> {
                return MediaFetchService.a(this.c, input as CoroutineUtils)
            }
            3 -> {
                // Unlike the other delegating modes, this one passes the input first and the
                // callback second.
                return IntegrationSDK.a(input as String, this.c)
            }
            4 -> {
                return a_2.a(this.c, input as InitResult)
            }
            5 -> {
                return com.drabenex.xmediator.core.domain.initialization.f.a(this.c, input as MediationResult)
            }
            6 -> {
                return i_2.a(this.c, input as k_2)
            }
            7 -> {
                this.c!!.invoke(input as MainActivity)
                return Unit
            }
            8 -> {
                return AdsExtFunKt.a(input, this.c)
            }
            9 -> {
                return AdsManagerX.g(this.c, input as Boolean)
            }
            10 -> {
                // Modes 10 to 18 cast the input to the type the callback expects before
                // forwarding, so a mismatched input throws even when c is null.
                this.c?.invoke(input as Boolean)
                return Unit
            }
            11 -> {
                this.c?.invoke(input as Boolean)
                return Unit
            }
            12 -> {
                this.c?.invoke(input as String)
                return Unit
            }
            13 -> {
                this.c?.invoke(input as String)
                return Unit
            }
            14 -> {
                this.c?.invoke(input as String)
                return Unit
            }
            15 -> {
                this.c?.invoke(input as String)
                return Unit
            }
            16 -> {
                this.c?.invoke(input as String)
                return Unit
            }
            17 -> {
                this.c?.invoke(input as RewardItem)
                return Unit
            }
            18 -> {
                this.c?.invoke(input as Boolean)
                return Unit
            }
            else -> {
                // The default branch feeds each remaining byte to c one at a time, in order, until
                // the buffer is exhausted. It then returns true, and an empty buffer returns true
                // without calling c.
                val sourceBuffer: SourceBuffer = input as SourceBuffer
                while (!sourceBuffer.exhausted()) {
                    this.c!!.invoke(sourceBuffer.readByte())
                }
                return true
            }
        }
    }
}
