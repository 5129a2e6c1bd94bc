/*
 * Drives MainActivity's videos tab with two padded MP4 files in the media store and tests a row's
 * options. videosTab writes and scans the files, then waits for both rows; options taps the menu
 * of the row showing a name; each test then clicks one option and checks the info fragment or the
 * list.
 */
package settings

import android.app.Activity
import android.media.MediaFormat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import host.Layout
import host.MediaStoreHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import video.Mp4File
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.time.Duration

/** A video's options in the videos tab: info and delete. */
@RunWith(RobolectricTestRunner::class)
class VideoFileTest {
    @get:Rule val tmp = TemporaryFolder()

    @After
    fun stop() {
        // Clears the descriptor transform the info test registers, so it does not carry into the
        // next test.
        DataSource.reset()
        Screen.stop()
    }

    /** Two one-minute videos (Beach, Hills) in the media store; the app on its videos tab. */
    private fun videosTab(): Pair<MainActivity, List<File>> {
        // The padding makes the files exactly 6000 and 9000 bytes with different fill bytes, so
        // their contents differ and their sizes read 6.0 kB and 9.0 kB; a written movie longer
        // than that makes the array size negative and throws.
        val movies = tmp.newFolder("Movies")
        // Each a one-minute MP4 (video.Mp4File), padded after its movie to a size of its own.
        val files = listOf(File(movies, "Beach.mp4").apply { Mp4File.write(this); appendBytes(ByteArray(6000 - length().toInt()) { 1 }) },
            File(movies, "Hills.mp4").apply { Mp4File.write(this); appendBytes(ByteArray(9000 - length().toInt()) { 2 }) })
        MediaStoreHost.scan(movies)
        val activity = Screen.main() as MainActivity
        activity.mainFragment!!.binding!!.songList.parentLayout.performClick() // the bottom bar's videos tab
        AppHost.run(Duration.ofSeconds(2))
        // Polls at most 20 more times, half a second each, until the adapter holds both videos.
        repeat(20) { if ((list(activity).adapter?.itemCount ?: 0) < 2) AppHost.run(Duration.ofMillis(500)) }
        return activity to files
    }

    private fun list(activity: MainActivity) =
        activity.mainFragment!!.containerFragment!!.videoFragment!!.binding!!.recyclerView as RecyclerView

    /** Opens the options of the row showing [name]. */
    private fun options(activity: MainActivity, name: String) {
        val list = list(activity)
        // Only the list's attached children are searched; first throws when none shows the name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { Screen.texts(it).contains(name) }
        row.findViewById<View>(R.id.iv_deviceVideoMenu).performClick()
        AppHost.run(Duration.ofSeconds(1))
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun infoShowsTheVideosNameSizeAndFormat() {
        val (activity, files) = videosTab()
        // The phone's decoder reads the file the info screen opens (by its descriptor) as a 720p track.
        DataSource.setFileDescriptorTransform { fd, _ ->
            val channel = FileInputStream(fd).channel
            // Reads the whole file behind the descriptor and maps it to the test file with
            // identical bytes, so the extractor finds the track registered under that path; other
            // contents fall back to the descriptor's text, which has no track.
            val bytes = ByteBuffer.allocate(channel.size().toInt()).also { channel.read(it, 0) }.array()
            files.firstOrNull { it.readBytes().contentEquals(bytes) }?.path ?: fd.toString()
        }
        // Expected fields: 1,500,000 bits per second over 8 is 187,500 bytes, shown as 187.5 kB/s,
        // beside 30 and 1280 x 720.
        val format = MediaFormat.createVideoFormat("video/avc", 1280, 720).apply {
            setInteger(MediaFormat.KEY_FRAME_RATE, 30); setInteger(MediaFormat.KEY_BIT_RATE, 1_500_000)
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(files[1].path), format, ByteArray(0))
        options(activity, "Hills.mp4")
        Screen.click(activity, 2131362264)
        assertTrue(AppHost.fragments(activity).any { it.trim() == "VideoInfoFragment" })
        val info = activity.supportFragmentManager.fragments.single { it.javaClass.simpleName == "VideoInfoFragment" }
        assertEquals(emptyList<String>(), Layout.problems(info.requireView(), R.id.iv_info_back))
        val shown = Screen.texts(info.requireView())
        assertTrue(shown.toString(), shown.contains(files[1].path))
        assertTrue(shown.toString(), shown.containsAll(listOf("9.0 kB", "01:00", "1280 x 720", "30", "187.5 kB/s", "mp4")))
    }

    @Test
    fun infoOfAVideoTheDecoderCannotReadShowsItsNameAndSize() {
        // No track is registered for Beach.mp4 here, so only its path and its 6000-byte size, 6.0
        // kB, are expected.
        val (activity, files) = videosTab()
        options(activity, "Beach.mp4")
        Screen.click(activity, 2131362264)
        val info = activity.supportFragmentManager.fragments.single { it.javaClass.simpleName == "VideoInfoFragment" }
        val shown = Screen.texts(info.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf(files[0].path, "6.0 kB")))
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.run(Duration.ofSeconds(1))
        assertFalse(AppHost.fragments(activity).any { it.trim() == "VideoInfoFragment" })
    }

    @Test
    fun aDeletedVideoLeavesTheList() {
        val (activity, files) = videosTab()
        options(activity, "Beach.mp4")
        Screen.click(activity, 2131362257)
        // The system asks the user; allowed, it removes the file and its row.
        val request = shadowOf(activity).lastIntentSenderRequest
        // Exactly one delete request waits for the user's answer.
        assertEquals(1, MediaStoreHost.pendingDelete.size)
        MediaStoreHost.approveDeleteRequest()
        // Answers the recorded intent sender request with RESULT_OK, as the system would once the
        // user allows the delete.
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        AppHost.run(Duration.ofSeconds(2))
        val shown = Screen.texts(list(activity))
        assertFalse(shown.toString(), shown.contains("Beach.mp4"))
        assertTrue(shown.toString(), shown.contains("Hills.mp4"))
        // The file itself is gone from disk, not only its row.
        assertFalse(files[0].exists())
    }
}
