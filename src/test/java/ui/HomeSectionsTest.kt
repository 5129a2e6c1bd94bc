package ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen's sections are filled from the media store. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun homeShowsTracksAlbumsArtistsAndFoldersOfTheMediaStore() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        val rows = ArrayList<String>()
        // Each header strip names its row; a tap on it opens the whole list.
        val strips = mapOf("HomeAudioHolder" to R.id.cv_all_audio_click, "HomeAlbumHolder" to R.id.cv_all_album_click,
            "HomeArtistHolder" to R.id.cv_all_album_click, "HomeRecentAudioHolder" to R.id.cv_all_recent_audio_click,
            "HomeAudioFolderHolder" to R.id.cv_all_folder_click)
        val words = ArrayList<String>()
        for (pos in 0 until home.adapter!!.itemCount) {
            home.scrollToPosition(pos)
            screen.run()
            val row = home.findViewHolderForAdapterPosition(pos)!!
            rows += row.javaClass.simpleName
            // At a phone's size each section's cards show their texts side by side, none over another.
            assertEquals(rows.last(), emptyList<String>(), Layout.problems(screen.fragment("HomeFragment").requireView(), R.id.rv_home))
            assertTrue(rows.last(), row.itemView.height > 0)
            strips[rows.last()]?.let { words += screen.textsIn(row.itemView.findViewById(it)) }
        }
        assertEquals(
            listOf("HomeAudioHolder", "HomeAlbumHolder", "HomeArtistHolder", "HomeRecentAudioHolder", "HomeAudioFolderHolder"),
            rows
        )
        assertEquals(listOf("All tracks", "Albums", "Artists", "Recent", "Folders"), words)
        home.scrollToPosition(0)
        screen.run()
        val texts = screen.texts("HomeFragment")
        assertTrue(texts.toString(), texts.containsAll(listOf("Amber Road", "Coastline", "Nora Vale", "2 Songs")))

        // With a track playing, the mini player (above the bottom bar) covers no text of the home's last row.
        val tap = play.RowTap(screen)
        try {
            tap.play(0)
            screen.activity.onBackPressedDispatcher.onBackPressed()
            screen.run(2)
            home.scrollToPosition(home.adapter!!.itemCount - 1)
            screen.run()
            val bar = Rect().also { assertTrue(screen.root.findViewById<View>(R.id.controls_view).getGlobalVisibleRect(it)) }
            val last = home.findViewHolderForAdapterPosition(home.adapter!!.itemCount - 1)!!.itemView
            // The row's shown texts, each with whether the mini player lies over it.
            fun shown(v: View): List<Pair<String, Boolean>> = when {
                v.visibility != View.VISIBLE -> emptyList()
                v is TextView && v.text.isNotBlank() -> Rect().let { r -> if (v.getGlobalVisibleRect(r)) listOf(v.text.toString() to Rect.intersects(r, bar)) else emptyList() }
                v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
                else -> emptyList()
            }
            val lastTexts = shown(last)
            assertTrue(lastTexts.toString(), lastTexts.isNotEmpty() && lastTexts.none { it.second })
        } finally {
            tap.controller?.destroy()
        }
    }
}
