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
import builders.StandardClassDescription
import com.applovin.impl.v8_2
import com.inmobi.media.J2
import com.inmobi.media.Lf
import com.inmobi.media.pi_2
import com.inmobi.media.v7_2
import com.inmobi.media.wk_2
import common.CloseUtils
import descriptors.ClassDescriptorBuilder
import descriptors.SerialKind
import java.io.File
import kotlin.jvm.internal.StringCompanionObject
import kotlinx.serialization.descriptors.SerialDescriptor
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.player.AudioPlayerFragment2
import app.player.VideoPlayerFragment
import player.PlayerFragment
import serialization.ListHolder
import serialization.PolymorphicHolder
import serializers.StringSerializer
import serializers.TripleSerializer
import app.mainboard.callbacks.ThemeFragment
import app.ui.ThemeUtils
import app.legacy.closeFragmentWithAnimation
import app.legacy.closeOtherFragmentsAnimation
import app.legacy.logCrashlyticsSection
import app.legacy.shareFileWithMessage

/**
 * Single-argument callback that runs one of several actions on [payload], chosen by [selector].
 */
class ActionHandler(private val payload: Any?, private val selector: Int) : (Any?) -> Any? {
    /**
     * Each selector expects specific types for payload and it; a mismatch throws
     * ClassCastException at the cast.
     */
    override fun invoke(it: Any?): Any? {
        when (selector) {
            0 -> return v7_2.a(payload as Lf, it as pi_2)
            1 -> return wk_2.a(payload as wk_2, it as J2)
            2 -> {
                // Rename-playlist dialog
                val fragment = payload as PlayListFragment
                val currentName = it as String
                val activity = fragment.activity as MainActivity
                val page = fragment.currentPage
                // Runs when the dialog is confirmed or cancelled; both button listeners receive
                // it.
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
                // cancel and input are required views in the inflated layout and throw if missing;
                // confirm alone may be absent.
                ThemeUtils.setGradientBackground(cancel!!, page)
                ThemeUtils.setEditTextTint(input!!, page)
                input.setText(currentName)
                // Listeners are attached only when a dialog was created, and only after it is
                // shown.
                if (dialog != null) {
                    dialog.show()
                    cancel.setOnClickListener(v8_2(3, dialog, input, onPositive, activity))
                    confirm?.setOnClickListener(com.talnevia.elysiumsdk.forceupdate.a_2(6, dialog, onPositive))
                }
            }
            3 -> {
                val naviFragment: ThemeFragment = payload as ThemeFragment
                val navActivity: MainActivity = it as MainActivity
                closeOtherFragmentsAnimation(naviFragment, navActivity)
            }
            4 -> {
                val builder = payload as PolymorphicHolder
                val properties = it as ClassDescriptorBuilder
                CloseUtils.stringSerializer(StringCompanionObject)
                // Element order fixes the indices: "type" is element 0 and "value" is element 1.
                ClassDescriptorBuilder.element(properties, "type", StringSerializer.descriptor)
                // For a base class named Foo, the serial name is
                // "kotlinx.serialization.Polymorphic<Foo>".
                val kind = StandardClassDescription.buildSimpleDescriptor("kotlinx.serialization.Polymorphic<" + builder.baseClass.simpleName + ">", SerialKind.CONTEXTUAL, arrayOf<SerialDescriptor>())
                ClassDescriptorBuilder.element(properties, "value", kind)
                properties.annotations = builder.classAnnotations
            }
            5 -> {
                val file = payload as File
                val currentActivity: MainActivity = it as MainActivity
                val audioManager: AudioManager? = VideoPlayerFragment.audioManager
                shareFileWithMessage(currentActivity, file, "https://share.example/app")
            }
            6 -> {
                val removedFragment: PlayerFragment = payload as PlayerFragment
                val itActivity: MainActivity = it as MainActivity
                closeFragmentWithAnimation(removedFragment, itActivity, "checkBackPressed AudioPlayerThemeSelection")
                val newFragment = AudioPlayerFragment2()
                // Assigned before the transaction, so the activity refers to the new fragment even
                // if the commit is skipped or fails.
                itActivity.audioPlayerFragment = newFragment
                try {
                    // Skips the transaction when the activity is finishing or destroyed, or the
                    // fragment's state is saved.
                    if (itActivity.isFinishing || itActivity.isDestroyed || newFragment.isStateSaved) {
                        Analytics.instance.logVerbose()
                    } else {
                        val fm = itActivity.supportFragmentManager
                        val tr = fm.beginTransaction()
                        tr.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        tr.replace(R.id.activity_player_fragment_container, newFragment)
                        // The fragment is not attached before the commit runs, and until then its
                        // context is null and nothing is logged.
                        newFragment.context?.let {
                            logCrashlyticsSection(it, "refreshCurrent " + AudioPlayerFragment2::class.java.simpleName)
                        }
                        tr.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    newFragment.context?.let {
                        logCrashlyticsSection(it, "refreshCurrent " + AudioPlayerFragment2::class.java.simpleName + " Catch")
                    }
                    Log.e("CHECK_TRANSITION_EXCEPTION", "refreshCurrent Exception - ${e.message}")
                    e.toString()
                    Analytics.instance.logInfo()
                }
                // The song list is shown whether or not the replacement succeeded.
                itActivity.binding?.let { binding ->
                    (binding.frameLayoutShowSongs as FrameLayout).visibility = View.VISIBLE
                }
            }
            7 -> {
                val unit = payload as ListHolder
                val holderArray = it as ClassDescriptorBuilder
                holderArray.annotations = unit.items as List<Annotation>
            }
            8 -> {
                val annotationsDescription = payload as SerialDescriptor
                // The index must lie in 0 until elementsCount. Element "id" of type kotlin.Int
                // yields "id: kotlin.Int".
                val index = it as Int
                val name = annotationsDescription.getElementName(index)
                val type = annotationsDescription.getElementDescriptor(index)
                return name + ": " + type.serialName
            }
            9 -> {
                val supplier = payload as TripleSerializer
                val properties = it as ClassDescriptorBuilder
                // Elements are added in order, so first, second and third get indices 0, 1 and 2.
                ClassDescriptorBuilder.element(properties, "first", supplier.aSerializer.descriptor)
                ClassDescriptorBuilder.element(properties, "second", supplier.bSerializer.descriptor)
                ClassDescriptorBuilder.element(properties, "third", supplier.cSerializer.descriptor)
            }
            else -> {
                val mainActivity = payload as FloatingVideoPlayerService
                val intent: Int = it as Int
                // Codes 1 and 2 both toggle play/pause; any other code is ignored.
                when (intent) {
                    1 -> mainActivity.togglePlayback()
                    2 -> mainActivity.togglePlayback()
                    3 -> mainActivity.playNext()
                    4 -> mainActivity.playPrevious()
                }
            }
        }
        // Branches without their own return yield Unit.
        return Unit
    }
}
