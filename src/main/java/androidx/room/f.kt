package androidx.room

import com.google.android.gms.ads.rewarded.RewardItem
import java.util.ArrayList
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

    // Modes 1 and 7 call c through !!, so it must be non-null there. Modes 10 to 17 and the
    // default (18) skip a null c. (Modes 0, 2 to 6, 8, 9 and the byte-feeding default were Room,
    // Adapty, xmediator, Moloco and Okio lambdas that nothing here makes.)
    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            1 -> {
                // The input must be an ArrayList, and it is forwarded unchanged. The callback's
                // result is dropped and Unit is returned.
                this.c!!.invoke(input as ArrayList<Any?>)
                return Unit
            }
            7 -> {
                this.c!!.invoke(input as MainActivity)
                return Unit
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
            else -> {
                this.c?.invoke(input as Boolean)
                return Unit
            }
        }
    }
}
