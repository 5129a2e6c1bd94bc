/*
 * A click listener that holds six untyped slots and runs one of three handlers chosen by kind.
 * Kind 1 forwards all six slots to DivActionBinder.f, kind 0 acts on a dialog selection held in an
 * IntRef, and any other value starts a rewarded ad load. Each handler casts the slots to the types
 * it expects, so the constructor arguments must match the kind in order and type. A mismatch only
 * throws ClassCastException when the view is clicked. Mutable state comes in through Ref holders,
 * so each handler reads values that were set after construction.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.drabenex.xmediator.mediation.applovin.internal.x0_2
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.moloco.sdk.internal.publisher.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import com.yandex.div.json.expressions.Expression
import databinding.RewardedAdDialogBinding
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import tg.k3_2

class ActionClickListener : View.OnClickListener {
    /**
     * What each slot holds depends on kind. The casts in onClick are the only place where their
     * types are fixed.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val dialog: Any?
    @JvmField val extra: Any?
    @JvmField val activity: Any?
    @JvmField val extraService: Any?

    // Selects which of the click handlers below runs
    @JvmField val kind: Int

    /**
     * Stores kind and the six slots without any checks. A null or wrong-typed slot only fails
     * later, when onClick casts it.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        dialog: Any?,
        extra: Any?,
        activity: Any?,
        extraService: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.dialog = dialog
        this.extra = extra
        this.activity = activity
        this.extraService = extraService
    }

    override fun onClick(v: View) {
        when (kind) {
            // Kind 1 passes the slots as the binder, binding context, view, k3_2 value and two
            // nullable extras, followed by the clicked view.
            1 -> DivActionBinder.f(
                primary as DivActionBinder,
                secondary as BindingContext,
                dialog as View,
                extra as k3_2,
                activity as Expression?,
                extraService as OverflowMenuWrapper?,
                v
            )

            // Kind 0 first calls AdsManagerX.destroyAllAds on every click, whatever the selection.
            // It then branches on the IntRef value into negative, 0 to 3, and 4 to 5. A value
            // above 5 does nothing further.
            0 -> {
                val selectionRef = primary as Ref.IntRef
                val onSelection = secondary as Function1<Int, Unit>
                val dialog = dialog as AlertDialog
                val audioService = extra as FloatingLayoutService?
                val hostActivity = activity as Activity
                val videoService = extraService as FloatingVideoPlayerService?
                AdsManagerX.destroyAllAds()
                val selection = selectionRef.element
                // A negative selection passes 11 to the callback, then always dismisses the dialog
                // and leaves the activity.
                if (selection < 0) {
                    onSelection.invoke(11)
                    dialog.dismiss()
                    // If either floating service was passed and is running, goToHome is called
                    // instead of finish. If both services are null, the activity always finishes.
                    // The other two branches repeat the same test.
                    if ((audioService != null && hostActivity.isServiceRunning(FloatingLayoutService::class.java)) ||
                        (videoService != null && hostActivity.isServiceRunning(FloatingVideoPlayerService::class.java))
                    ) {
                        hostActivity.goToHome()
                    } else {
                        hostActivity.finish()
                    }
                } else if (selection in 0..3) {
                    // For 0 to 3 the callback gets 5. Dismissing and leaving only happen while the
                    // dialog is still showing, but sendFeedbackEmail runs either way with the
                    // stored selection, for example 2.
                    onSelection.invoke(5)
                    if (dialog.isShowing) {
                        dialog.dismiss()
                        if ((audioService != null && hostActivity.isServiceRunning(FloatingLayoutService::class.java)) ||
                            (videoService != null && hostActivity.isServiceRunning(FloatingVideoPlayerService::class.java))
                        ) {
                            hostActivity.goToHome()
                        } else {
                            hostActivity.finish()
                        }
                    }
                    DialogHelpers.sendFeedbackEmail(selectionRef.element, hostActivity)
                } else if (selection in 4..5) {
                    // For 4 or 5 the callback also gets 5 and no email is sent. The activity is
                    // left even when the dialog was already closed.
                    onSelection.invoke(5)
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    if ((audioService != null && hostActivity.isServiceRunning(FloatingLayoutService::class.java)) ||
                        (videoService != null && hostActivity.isServiceRunning(FloatingVideoPlayerService::class.java))
                    ) {
                        hostActivity.goToHome()
                    } else {
                        hostActivity.finish()
                    }
                }
            }

            else -> {
                // For any other kind, the slots hold the dialog binding, the activity, two
                // BooleanRef flags, a progress dialog and a click callback. All of them are handed
                // on to the load call below.
                val vb = primary as RewardedAdDialogBinding
                val ctx = secondary as AppCompatActivity
                val isShowingAd = dialog as Ref.BooleanRef
                val isAdLoaded = extra as Ref.BooleanRef
                val progressDialog = activity as Dialog
                val onAdClick = extraService as Function0<Unit>
                val watchAdButton = vb.watchAdButton as Button

                // A disabled button receives no further clicks, so repeated taps cannot start
                // another load from it.
                watchAdButton.setEnabled(false)
                watchAdButton.setText(ctx.getString(2132017746))

                Log.d("RewardedAdDialog", "Requesting rewarded ad...")

                // The flag is cleared before the request because the same BooleanRef is captured
                // by the x0_2 object passed to the load.
                isShowingAd.element = false
                val adKey = AdConfigManager.REWARD_AD

                // The load uses the REWARD_AD key. The three objects after it capture the same
                // refs, binding and activity, so any changes they make are visible through those
                // shared holders.
                AdsManagerX.loadRewardedAd(
                    ctx,
                    adKey,
                    x0_2(isShowingAd, isAdLoaded, progressDialog, ctx, onAdClick),
                    b(10, vb, ctx),
                    e0_2(16, vb, ctx)
                )
            }
        }
    }
}
