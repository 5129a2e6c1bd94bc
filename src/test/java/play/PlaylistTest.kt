package play

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.StatsRecord
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.CountPlaylistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomePlayListHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.LibraryMedia
import ui.MainScreen

/** Playlists made from a track's menu, stored in MediaDb, opened from the home screen. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    @After
    fun stop() = AppHost.stop()

    /** The track's menu, "add to playlist", the picker's new-playlist dialog: typing [name] (empty first) and OK. */
    private fun addToNewPlaylist(screen: MainScreen, track: Int, name: String) {
        val list = screen.fragment("AllTracksClickFragment").requireView()
        screen.tap(screen.all(R.id.iv_deviceAudioMenu, list)[track])
        screen.tap(R.id.third_option)
        val picker = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing }
        // Both dialogs are readable at a phone's size, their controls shown.
        assertEquals(emptyList<String>(), Layout.problems(picker.window!!.decorView, R.id.titleTxtView, R.id.selectCloseBtn))
        picker.findViewById<View>(R.id.titleTxtView).performClick()
        screen.run()
        val create = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals(emptyList<String>(), Layout.problems(create.window!!.decorView, R.id.selectSearchEt, R.id.mySelectBtn, R.id.cancelBtn))
        // An empty name is refused: the dialog stays and says so.
        create.findViewById<View>(R.id.mySelectBtn).performClick()
        screen.run()
        assertTrue(create.isShowing)
        assertEquals("Please Enter Playlist Name", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.selectSearchEt).setText(name)
        create.findViewById<View>(R.id.mySelectBtn).performClick()
        screen.run(2)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun twoTracksAddedToANewPlaylistAreListedWhenItIsOpened() {
        val screen = MainScreen()
        // The audio tab (an earlier start may have left another tab chosen), then its all-tracks card once loaded.
        screen.tap(R.id.song_list_item1, 2)
        var waited = 0
        while (screen.all(R.id.cv_all_audio_click).isEmpty() && waited++ < 10) screen.run()
        screen.tap(screen.all(R.id.cv_all_audio_click).first(), 2)
        addToNewPlaylist(screen, 0, "Road trip")
        assertEquals("Playlist Added Road trip", ShadowToast.getTextOfLatestToast())
        addToNewPlaylist(screen, 1, "Road trip")
        // The same track again: the playlist has it already.
        addToNewPlaylist(screen, 1, "Road trip")
        assertEquals("Playlist Already Exist..!!", ShadowToast.getTextOfLatestToast())

        // The audio tab reads the library again; the home screen's playlists row shows the playlist.
        screen.tap(R.id.song_list_item1, 2)
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        var row: HomePlayListHolder? = null
        for (pos in 0 until home.adapter!!.itemCount) {
            home.scrollToPosition(pos)
            screen.run()
            row = home.findViewHolderForAdapterPosition(pos) as? HomePlayListHolder ?: continue
            break
        }
        screen.run()
        // The row's "all playlists" opens the playlists screen, which lists it, readably at a phone's size.
        screen.tap(row!!.itemView.findViewById(R.id.cv_all_playlistaudio_click), 2)
        val playlists = screen.fragment("PlayListFragment").requireView()
        assertTrue(screen.textsIn(playlists).contains("Road trip"))
        assertEquals(emptyList<String>(), Layout.problems(playlists, R.id.recycler_view_6f2))
        val playlist = row.rv_device_videos.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(screen.texts("HomeFragment").contains("Road trip"))
        screen.tap(playlist, 2)
        val texts = screen.texts("FrmClickFragment")
        val titles = LibraryMedia.tracks.map { it.title }
        assertEquals(titles.take(2), texts.filter { it in titles })
        assertTrue(texts.toString(), texts.contains("Road trip"))
        assertEquals(emptyList<String>(), Layout.problems(screen.fragment("FrmClickFragment").requireView(), R.id.click_add_songs))
        // Its add-songs button opens the track picker with the library's tracks, the playlist's two picked.
        screen.tap(screen.fragment("FrmClickFragment").requireView().findViewById(R.id.click_add_songs), 2)
        val picker = screen.fragment("TrackSelectionFragment").requireView()
        assertEquals(titles, screen.textsIn(picker).filter { it in titles })
        assertEquals(emptyList<String>(), Layout.problems(picker, R.id.first_icon, R.id.action_button_2))
    }

    /** The picker's playlists handed null while they show: the rows go with them. */
    @Test
    @Config(application = Application::class)
    fun thePickersListHandedNullShowsNoRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CountPlaylistAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setListDate(listOf(StatsRecord(), StatsRecord()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.childCount)
        adapter.setListDate(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.childCount)
    }
}
