package ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import host.AppHost
import host.Layout
import java.io.File
import java.time.Duration
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A new user's way by touch from the first start through the screens near it, on a small phone (360 by 740 dp). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Layout.SMALL_PHONE)
class SmallPhoneWalkTest {
    @After
    fun stop() = AppHost.stop()

    private fun touch(view: View) {
        Layout.touch(view)
        AppHost.run(Duration.ofSeconds(2))
    }

    @Test
    fun eachScreenNearTheStartFitsAndTakesTouches() {
        LibraryMedia.scan(File("target/ui-media"))
        val firstRun = mapOf(
            "onboarding" to intArrayOf(R.id.action), "rating" to intArrayOf(R.id.rb_review_gating),
            "paywall" to intArrayOf(R.id.image_view_81f, R.id.button_134), "language" to intArrayOf(R.id.image_view, R.id.recycler_view_4)
        )
        val activity = AppHost.toMain(::touch) { name, root ->
            assertEquals(name, emptyList<String>(), Layout.problems(root, *firstRun.getValue(name)))
        }
        fun shown(name: String): View {
            fun find(list: List<Fragment>): Fragment? = list.firstOrNull { it.javaClass.simpleName == name && it.isVisible }
                ?: list.firstNotNullOfOrNull { find(it.childFragmentManager.fragments) }
            return find(activity.supportFragmentManager.fragments)?.requireView() ?: error("$name is not shown: " + AppHost.fragments(activity))
        }
        // The first shown view with this id under this one (lists keep hidden copies of their rows).
        fun View.shownView(id: Int): View? = when {
            visibility != View.VISIBLE -> null
            this.id == id -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownView(id) }
            else -> null
        }
        fun back() = activity.onBackPressedDispatcher.onBackPressed().also { AppHost.run(Duration.ofSeconds(2)) }
        fun check(screen: View, vararg controls: Int) = assertEquals(emptyList<String>(), Layout.problems(screen, *controls))

        // The main screen's bars, and each tab of the bottom bar.
        val main = shown("MainFragment")
        val tabs = intArrayOf(R.id.song_list_item2, R.id.song_list_item3, R.id.song_list_item4, R.id.song_list_item1)
        check(main, R.id.avatar_icon, R.id.avatar_lottie, R.id.avatar_shuffle, *tabs)
        for ((tab, container) in tabs.zip(intArrayOf(R.id.container5, R.id.container3, R.id.container4, R.id.container1))) {
            touch(main.findViewById(tab))
            assertEquals(View.VISIBLE, main.findViewById<View>(container).visibility)
            check(main, *tabs)
        }
        // The settings screen, from the avatar.
        touch(main.findViewById(R.id.avatar_icon))
        check(shown("ProfileFragment"), R.id.card_icon, R.id.card_one, R.id.card_two, R.id.row_privacy, R.id.switch_audio_sensor)
        back()
        // The search screen, from the search icon.
        touch(main.findViewById(R.id.avatar_shuffle))
        check(shown("MusicHomeFragment"), R.id.search_view_2, R.id.search_image)
        back()
        // An album's tracks, from the home's albums strip: they open over the list of albums.
        touch(main.shownView(R.id.cv_all_album_click)!!)
        touch(shown("AlbumFragment").shownView(R.id.cv_albumCLick)!!)
        val album = shown("AlbumClickFragment")
        check(album, R.id.back_button, R.id.iv_sort_2, R.id.cl_audio_parent_item)
        touch(album.findViewById(R.id.iv_sort_2))
        back()
        back()
        // All tracks, from the home's first strip, and a track's options sheet.
        touch(main.shownView(R.id.cv_all_audio_click)!!)
        val list = shown("AllTracksClickFragment")
        check(list, R.id.iv_sort_2, R.id.search_view_2, R.id.cl_audio_parent_item)
        touch(list.shownView(R.id.iv_deviceAudioMenu)!!)
        check(activity.findViewById(R.id.menu_view), R.id.first_option, R.id.second_option, R.id.third_option, R.id.eighth_option)
    }
}
