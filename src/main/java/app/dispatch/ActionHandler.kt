/*
 * Runs one action picked by the selector fixed at construction. The constructor payload and the
 * invocation argument are both cast to the types that branch needs. The rename branch builds a
 * dialog whose buttons share one positive action. The player branch closes the current player
 * before committing a replacement. The other branches forward to a single fragment, activity or
 * service call, and invoke then returns Unit.
 */
package app.dispatch

import analytics.Analytics
import android.app.AlertDialog
import android.app.Dialog
import android.media.AudioManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import java.io.File
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.player.AudioPlayerFragment2
import app.player.VideoPlayerFragment
import player.PlayerFragment
import app.mainboard.callbacks.ThemeFragment
import app.ui.ThemeUtils
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import app.ui.closeFragmentWithAnimation
import app.ui.closeOtherFragmentsAnimation
import app.ui.logCrashlyticsSection
import app.ui.shareFileWithMessage
import app.ui.PlaylistNameClickListener

/**
 * Single-argument callback that runs one of several actions on [payload], chosen by [selector]:
 * rename a playlist (2), close the theme screen (3), share a file (5), switch to the audio player
 * (6), and the floating video player's notification actions (any other, 10). (Selectors 0, 1, 4 and
 * 7 to 9 were InMobi and kotlinx.serialization lambdas that nothing here makes.)
 */
class ActionHandler(private val payload: Any?, private val selector: Int) : (Any?) -> Any? {
    /**
     * The casts are not checked against the selector, so a payload or argument of the wrong type
     * throws ClassCastException before that branch has any side effect.
     */
    override fun invoke(it: Any?): Any? {
        when (selector) {
            2 -> {
                // Rename-playlist dialog
                val fragment = payload as PlayListFragment
                val currentName = it as String
                val activity = fragment.activity as MainActivity
                val page = fragment.currentPage
                // One positive action serves both buttons: the cancel listener forwards its (ok,
                // name) pair to it, and the confirm dispatcher receives it directly.
                val onPositive = androidx.lifecycle.viewmodel.compose.FunctionDispatcher(fragment, 19)
                val builder = AlertDialog.Builder(activity)
                val inflater: LayoutInflater = activity.layoutInflater
                val view = inflater.inflate(R.layout.custom_edittext, null)
                val cancel: AppCompatButton? = view.findViewById(R.id.cancelPlaylistBtn)
                val confirm: AppCompatButton? = view.findViewById(R.id.createPlaylistBtn)
                val input: EditText? = view.findViewById(R.id.etPlaylistName)
                builder.setView(view)
                val dialog: Dialog? = builder.create()
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The !! on cancel and input throws NullPointerException if the inflated layout
                // lacks those ids, while a missing confirm button is only left without a listener.
                ThemeUtils.setGradientBackground(cancel!!, page)
                ThemeUtils.setEditTextTint(input!!, page)
                input.setText(currentName)
                // Listeners are attached only after show(). If create() returned null, no dialog
                // appears and no listener is set. The AlertDialog cast holds because the builder
                // is an AlertDialog.Builder.
                if (dialog != null) {
                    dialog.show()
                    cancel.setOnClickListener(PlaylistNameClickListener(dialog as AlertDialog, input, { ok, name -> onPositive.invoke(ok, name) }, activity, 0))
                    confirm?.setOnClickListener(ClickActionDispatcher(6, dialog, onPositive))
                }
            }
            3 -> {
                val naviFragment: ThemeFragment = payload as ThemeFragment
                val navActivity: MainActivity = it as MainActivity
                naviFragment.closeOtherFragmentsAnimation(navActivity)
            }
            5 -> {
                val file = payload as File
                val currentActivity: MainActivity = it as MainActivity
                val audioManager: AudioManager? = VideoPlayerFragment.audioManager
                currentActivity.shareFileWithMessage(file, "https://share.example/app")
            }
            6 -> {
                val removedFragment: PlayerFragment = payload as PlayerFragment
                val itActivity: MainActivity = it as MainActivity
                // The current player is closed first, then a new AudioPlayerFragment2 takes its
                // place in the large player container.
                removedFragment.closeFragmentWithAnimation(itActivity, "checkBackPressed AudioPlayerThemeSelection")
                val newFragment = AudioPlayerFragment2()
                // The activity's reference is set before the transaction, so it points at the new
                // fragment even when the commit is skipped or throws.
                itActivity.audioPlayerFragment = newFragment
                try {
                    // A finishing or destroyed activity, or a fragment whose state is already
                    // saved, makes the transaction unsafe, so only a verbose analytics event is
                    // logged.
                    if (itActivity.isFinishing || itActivity.isDestroyed || newFragment.isStateSaved) {
                        Analytics.instance.logVerbose()
                    } else {
                        val fm = itActivity.supportFragmentManager
                        val tr = fm.beginTransaction()
                        tr.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        tr.replace(R.id.lyPlayerFragmentLarge, newFragment)
                        newFragment.context?.let {
                            it.logCrashlyticsSection("refreshCurrent " + AudioPlayerFragment2::class.java.simpleName)
                        }
                        // Allowing state loss keeps a state save that lands between the check and
                        // the commit from throwing IllegalStateException.
                        tr.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    // An exception from building or committing the transaction is logged and not
                    // rethrown.
                    newFragment.context?.let {
                        it.logCrashlyticsSection("refreshCurrent " + AudioPlayerFragment2::class.java.simpleName + " Catch")
                    }
                    Log.e("CHECK_TRANSITION_EXCEPTION", "refreshCurrent Exception - ${e.message}")
                    e.toString()
                    Analytics.instance.logInfo()
                }
                // The player's layer is shown whether or not the replacement succeeded.
                itActivity.binding?.let { binding ->
                    (binding.config as FrameLayout).visibility = View.VISIBLE
                }
            }
            else -> {
                // Every selector other than 2, 3, 5 and 6 lands here, so the payload must be the
                // floating player service and the argument an Int action code.
                val mainActivity = payload as FloatingVideoPlayerService
                val intent: Int = it as Int
                // Codes 1 and 2 both toggle playback, 3 plays next and 4 plays previous; any other
                // code does nothing.
                when (intent) {
                    1 -> mainActivity.togglePlayback()
                    2 -> mainActivity.togglePlayback()
                    3 -> mainActivity.playNext()
                    4 -> mainActivity.playPrevious()
                }
            }
        }
        return Unit
    }
}
