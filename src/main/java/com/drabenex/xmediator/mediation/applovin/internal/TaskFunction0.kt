/*
 * A no-argument function whose behavior is chosen by kind. It reads five untyped slots through
 * casts that must match the chosen branch. Kind 0 formats four boolean signals after a prefix.
 * Kind 1 handles an ad-load completion once and runs a delayed callback. Kind 2 and all remaining
 * kinds pass the slots to Wl.a in different orders.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.inmobi.media.Wl
import java.io.Serializable
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

// Each constructor fills the slots that the branch selected by kind reads.
internal class TaskFunction0 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Serializable?,
    private val fourth: Any?,
    private val fifth: Any?
) : () -> Any? {

    /**
     * This is the general constructor, with kind passed last. The caller must place values whose
     * types match that branch's casts, or invoke throws ClassCastException.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Serializable?,
        fourth: Serializable?,
        fifth: Serializable?,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth)

    /**
     * Sets kind 1 and puts the dialog in first, handled in second, loaded in third, the activity
     * in fourth and the callback in fifth.
     */
    constructor(
        handled: Ref.BooleanRef,
        loaded: Ref.BooleanRef,
        dialog: Dialog,
        activity: AppCompatActivity,
        onLoaded: () -> Unit
    ) : this(1, dialog, handled, loaded, activity, onLoaded)

    /**
     * Sets kind 3 and puts wl in fourth, after the two flags, which is the slot the else branch
     * reads it from.
     */
    constructor(
        parser: XmlPullParser,
        wl: Wl,
        firstFlag: Ref.BooleanRef,
        secondFlag: Ref.BooleanRef,
        list: ArrayList<*>
    ) : this(3, parser, firstFlag, secondFlag, wl, list)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val s = first as String
                val ref = second as Ref.BooleanRef
                val ref2 = third as Ref.BooleanRef
                val ref3 = fourth as Ref.BooleanRef
                val ref4 = fifth as Ref.BooleanRef
                // With s = "x" and all flags false, this returns "x - classifyHtml signals:
                // twoArrows=false, textIsNext=false, textIsGooglePlay=false,
                // actionsHasRedirect=false".
                return s + " - classifyHtml signals: " +
                    "twoArrows=" + ref.element + ", " +
                    "textIsNext=" + ref2.element + ", " +
                    "textIsGooglePlay=" + ref3.element + ", " +
                    "actionsHasRedirect=" + ref4.element
            }
            1 -> {
                val ref = second as Ref.BooleanRef
                val ref2 = third as Ref.BooleanRef
                val dialog = first as Dialog
                val appCompatActivity = fourth as AppCompatActivity
                @Suppress("UNCHECKED_CAST")
                val function0 = fifth as () -> Unit
                // The handled flag makes this branch run once. A repeat call returns without
                // dismissing the dialog or scheduling the callback again.
                if (ref.element) return Unit
                ref.element = true
                Log.d("RewardedAdDialog", "Ad loaded successfully.")
                ref2.element = true
                dialog.dismiss()
                // The callback runs on the main looper 220 ms later. It is skipped if by then the
                // activity is finishing or destroyed.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (appCompatActivity.isFinishing || appCompatActivity.isDestroyed) return@postDelayed
                    function0()
                }, 220)
                return Unit
            }
            // No secondary constructor sets kind 2, so its slots must be filled through the
            // general constructor.
            2 -> return Wl.a(
                first as XmlPullParser,
                second as Wl,
                third as ArrayList<*>,
                fourth as Ref.ObjectRef<*>,
                fifth as ArrayList<*>
            )
            else -> return Wl.a(
                first as XmlPullParser,
                fourth as Wl,
                second as Ref.BooleanRef,
                third as Ref.BooleanRef,
                fifth as ArrayList<*>
            )
        }
    }
}
