package settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import java.io.File
import androidx.fragment.app.FragmentActivity
import host.AppHost
import host.Layout
import host.MediaStoreHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A track's options in the list of all tracks (home, "all audios"): info, share, delete. */
@RunWith(RobolectricTestRunner::class)
class FileActionsTest {
    @get:Rule val tmp = TemporaryFolder()

    @After
    fun stop() = Screen.stop()

    companion object {
        /** A test class before this one may have left its program's container running. */
        @JvmStatic
        @BeforeClass
        fun clear() = Screen.stop()
    }

    /** Two tracks in the media store; the app on the list of all tracks, with the options of the first (Evening). */
    private fun trackOptions(): FragmentActivity {
        val music = tmp.newFolder("Music")
        Media.wav(music, "Morning.wav", 12)
        Media.wav(music, "Evening.wav", 14)
        MediaStoreHost.scan(music)
        val activity = Screen.main()
        Screen.click(activity, R.id.cv_all_audio_click)
        assertTrue(AppHost.fragments(activity).any { it.trim() == "AllTracksClickFragment" })
        Screen.click(activity, R.id.iv_deviceAudioMenu)
        return activity
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun infoShowsTheTracksNameSizeAndDuration() {
        val activity = trackOptions()
        // The expanded options sheet: its header, then the options a track has (delete is hidden for it), one a row.
        val sheet = activity.findViewById<View>(R.id.menu_view)
        assertEquals(emptyList<String>(), Layout.problems(sheet, R.id.menu_view, R.id.first_option, R.id.second_option,
            R.id.third_option, R.id.fourth_option, R.id.fifth_option, R.id.eighth_option))
        Screen.click(activity, 2131362264)
        assertTrue(AppHost.fragments(activity).any { it.trim() == "FileInfoFragment" })
        val info = activity.supportFragmentManager.fragments.single { it.javaClass.simpleName == "FileInfoFragment" }
        assertEquals(emptyList<String>(), Layout.problems(info.requireView(), R.id.iv_info_back))
        val shown = AppHost.visibleTexts(activity)
        assertTrue(shown.toString(), shown.any { it.endsWith("/Music/Evening.wav") })
        assertTrue(shown.toString(), shown.contains("00:14"))
        assertTrue(shown.toString(), shown.contains("224.0 kB"))
    }

    @Test
    fun shareSendsTheTracksFile() {
        val activity = trackOptions()
        Screen.click(activity, 2131362266)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("musicplayer.hdvideoplayer.backgroundmusic.provider", uri.authority)
        assertTrue(uri.toString(), uri.path!!.endsWith("/Music/Evening.wav"))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aDeletedTrackLeavesTheLists() {
        val activity = trackOptions()
        Screen.click(activity, 2131362257)
        // The system asks the user; allowed, it removes the file and its row.
        val request = shadowOf(activity).lastIntentSenderRequest
        assertEquals(1, MediaStoreHost.pendingDelete.size)
        MediaStoreHost.approveDeleteRequest()
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        AppHost.run(Duration.ofSeconds(2))
        val list = activity.supportFragmentManager.fragments.single { it.javaClass.simpleName == "AllTracksClickFragment" }
        val shown = Screen.texts(list.requireView())
        assertFalse(shown.toString(), shown.contains("Evening"))
        assertTrue(shown.toString(), shown.contains("Morning"))
        assertFalse(File(tmp.root, "Music/Evening.wav").exists())
    }
}
