/*
 * Robolectric tests that drive the app's player through its own screens and check the result in
 * the service, views, toasts, notifications, the app's database and layout problems. Each test
 * builds a MainScreen, then plays a track through a RowTap, either from search results
 * (playFromSearch) or by position in all tracks (tap.play), and some open a player or drive mode
 * on top. The screen and tap fields carry that state through a test, and stop() tears it down
 * afterwards. Robolectric only records the services the app starts, so tests that press media or
 * widget buttons pull those intents from the shadow application and replay them through
 * tap.controller.
 */
package play

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.player.AudioPlayerFragment2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.SensorEventBuilder
import ui.MainScreen

/**
 * From the start: the main screen's search finds the album "Night Trains" (Cedar Lights, Dune Song), a tap
 * on a result plays it, and the search screen's mini player opens the audio player; or a track of all tracks
 * plays, and the main screen's menu (settings) sets the sleep timer, the shake switch or opens drive mode; drive mode's
 * more button and a widget's play now open the players' queue sheets on the playing queue.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    /**
     * Assigned at the start of every test, directly or through playFromSearch or openDriveMode;
     * the activity getter reads it, so touching activity before the assignment throws.
     */
    private lateinit var screen: MainScreen
    /**
     * Made before a track plays, since its controller is what later start commands are replayed
     * through.
     */
    private lateinit var tap: RowTap

    @After
    fun stop() {
        // The check covers a test that fails before its RowTap exists; the controller is nullable,
        // so destroy runs only when a service was built.
        if (::tap.isInitialized) tap.controller?.destroy()
        AppHost.stop()
    }

    /**
     * The cast throws ClassCastException if the screen's activity is not MainActivity; tests need
     * the cast for members such as mainFragment.
     */
    private val activity get() = screen.activity as MainActivity

    private fun playFromSearch(): FloatingLayoutService {
        screen = MainScreen()
        tap = RowTap(screen)
        // The search field lives in MusicHomeFragment, so that screen has to be open before the
        // next line looks it up.
        screen.tap(R.id.avatar_shuffle, 2)
        // The second argument submits the query, so the submit listener runs and not only the
        // text-change listener.
        screen.fragment("MusicHomeFragment").requireView().findViewById<SearchView>(R.id.search_view_2).setQuery("night trains", true)
        screen.run(2)
        // first() throws NoSuchElementException when the search found nothing; the first row is
        // Cedar Lights, the title the player test later expects.
        val row = screen.all(R.id.cl_libraryaudioplay, screen.fragment("LibraryFragment").requireView()).first()
        // The click runs inside tap.start, and the service it returns is the one the calling test
        // checks.
        return tap.start { row.performClick() }
    }

    /** The search screen's mini player (MusicHomeFragment's controls bar). */
    private fun openPlayer(): AudioPlayerFragment2 {
        // The fragment is then looked up by its "audioPlayer" tag; the cast throws if the tap
        // added no such fragment.
        screen.tap(screen.fragment("MusicHomeFragment").requireView().findViewById<View>(2131362691), 2)
        return activity.supportFragmentManager.findFragmentByTag("audioPlayer") as AudioPlayerFragment2
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theSearchScreensMiniPlayerOpensThePlayerOnThePlayingTrack() {
        val service = playFromSearch()
        // The !! throws if the service never created its player, so this also checks that one
        // exists.
        assertTrue(service.mediaPlayer!!.isPlaying)
        val player = openPlayer()
        assertTrue(player.isVisible)
        // Row 0 of the results was clicked, so the title must be the first result's.
        assertEquals("Cedar Lights", player.tvTitle?.text.toString())
        // At a phone's size the player shows its texts and controls side by side.
        assertEquals(emptyList<String>(), Layout.problems(player.requireView(), R.id.player_favorite, R.id.app_compat_image_view_3e1,
            R.id.player_more_icon, R.id.player_queue_icon, R.id.image_view_35e, R.id.player_background_image, R.id.image_view_3e5,
            R.id.relative_layout_3ce, R.id.player_share_icon, R.id.player_seek_bar, R.id.image_view_35a, R.id.player_fab,
            R.id.player_next_icon, R.id.player_repeat_button))
        // Pause and resume with the fragments kept; the flag read next must survive that round
        // trip.
        backgroundAndBack()
        assertTrue(player.viewModel.repository.prefs.getBoolean("audioPlayerVisiable"))
    }

    @Test
    fun thePlayersRepeatButtonTurnsRepeatOffThenRepeatOneThenShuffle() {
        val service = playFromSearch()
        val player = openPlayer()
        // The button is found by a raw id; the assertions below show what it does.
        val button = player.requireView().findViewById<View>(2131362811)
        // The service starts in shuffle; each tap moves to the next mode.
        assertEquals(2, service.repeatMode)
        screen.tap(button)
        assertEquals(0, service.repeatMode)
        // The first toast text comes from resources and the last is a literal; mode 1 has no toast
        // check.
        assertEquals(activity.getString(R.string.repeat_off), ShadowToast.getTextOfLatestToast())
        screen.tap(button)
        assertEquals(1, service.repeatMode)
        screen.tap(button)
        assertEquals(2, service.repeatMode)
        // Only the latest toast is read, so this is the toast of the third tap.
        assertEquals("Shuffle On", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theSleepTimerPausesPlaybackWhenItRunsOut() {
        // Ten minutes, from the main screen's menu (the sleep timer row), then a track from all tracks.
        screen = MainScreen()
        // The menu row tapped next opens the timer dialog despite its id.
        screen.tap(R.id.avatar_icon, 2)
        screen.tap(R.id.row_share)
        // The dialog is taken as the most recent AlertDialog, so no other dialog may open between
        // the tap and this line.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(emptyList<String>(), Layout.problems(dialog.window!!.decorView, R.id.close_constraint, R.id.rb_tenmin0,
            R.id.rb_tenmin1, R.id.rb_tenmin2, R.id.rb_tenmin3, R.id.rb_tenmin4, R.id.rb_tenmin5))
        // Checking the option fires its listener; the dialog closing is asserted next, so checking
        // must dismiss it.
        dialog.findViewById<RadioButton>(R.id.rb_tenmin1).isChecked = true
        screen.run(1)
        assertFalse(dialog.isShowing)
        assertEquals("Sleep Time Started", ShadowToast.getTextOfLatestToast())
        // Back leaves the menu before RowTap is built on the main screen.
        activity.onBackPressedDispatcher.onBackPressed(); screen.run(1)
        tap = RowTap(screen)
        val service = tap.play(0)
        // The timer counts on the main looper: its clock moves on without waiting real minutes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(9))
        assertTrue(service.mediaPlayer!!.isPlaying)
        // 9 + 1 = 10 minutes: the timer has run out, the player pauses and the minutes left reset
        // to 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        assertFalse(service.mediaPlayer!!.isPlaying)
        assertEquals(0, activity.mainFragment!!.sleepMinutes)
        // Its notification tells that the player has stopped, in the text of its own layout.
        val note = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).getNotification(1122)
        // The RemoteViews are inflated into a real view so its text can be read.
        val shown = note.contentView.apply(activity, android.widget.FrameLayout(activity))
        assertEquals("Sleep Timer is triggered, the player has stopped.", shown.findViewById<android.widget.TextView>(R.id.view_8bd).text)
    }

    @Test
    fun aShakeChangesTheTrackOnceTheSettingIsOn() {
        // The sensor is added before MainScreen exists, so it is already present whenever the app
        // looks for an accelerometer.
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // The setting, from the main screen's menu (the shake row), then back to the main screen.
        screen = MainScreen()
        screen.tap(R.id.avatar_icon, 2)
        // The shake row's tap turns the setting on; no dialog is checked.
        screen.tap(R.id.row_help)
        activity.onBackPressedDispatcher.onBackPressed(); screen.run(1)
        tap = RowTap(screen)
        val service = tap.play(0)
        // Repeat off, so the next track after index 0 is index 1 and not a shuffled pick.
        service.repeatMode = 0
        fun shake() {
            val start = SystemClock.elapsedRealtimeNanos()
            // Seven events (i = 0..6) 60 ms apart span 360 ms; each has a magnitude of sqrt(400 +
            // 25 + 81) ≈ 22.5 m/s², about 2.3 g.
            for (i in 0..6) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(start + i * 60_000_000L).setValues(floatArrayOf(20f, 5f, 9f)).build())
            // Events go straight to the listeners; the run lets whatever they post reach the
            // service.
            screen.run(1)
        }
        // A run before shaking lets the listener registration settle first.
        screen.run(1)
        shake()
        // One shake moved from index 0 to index 1, and playback went on.
        assertEquals(1, service.currentIndex)
        assertTrue(service.mediaPlayer!!.isPlaying)
    }

    @Test
    fun theHeadsetButtonPressedThreeTimesGoesBackATrack() {
        screen = MainScreen()
        tap = RowTap(screen)
        val service = tap.play(0)
        // Repeat off, so next and previous step through the queue in order.
        service.repeatMode = 0
        screen.run(1)
        val app = shadowOf(activity.application)
        fun press(times: Int) {
            repeat(times) {
                // The package limits the broadcast to this app's receivers; each press is a
                // HEADSETHOOK key-down event stamped with the current uptime.
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(activity.packageName)
                    .putExtra(Intent.EXTRA_KEY_EVENT, SystemClock.uptimeMillis().let { KeyEvent(it, it, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0) }))
                // 50 ms between presses keeps them close together.
                screen.run(0); AppHost.run(java.time.Duration.ofMillis(50))
            }
            // A wait after the last press, so whatever the presses queued has run before the
            // drain.
            AppHost.run(java.time.Duration.ofMillis(600))
            while (true) {
                val next = app.nextStartedService ?: break
                // Only intents for FloatingLayoutService that carry an action are replayed; others
                // are consumed and dropped.
                if (next.component?.className == FloatingLayoutService::class.java.name && next.action != null) tap.controller!!.withIntent(next).startCommand(0, 2)
            }
            // Time for the replayed commands to change track before the next check.
            AppHost.run(java.time.Duration.ofMillis(900))
        }
        // From index 0, two presses go forward to 1; then three presses go back to 0.
        press(2)
        assertEquals(1, service.currentIndex)
        press(3)
        assertEquals(0, service.currentIndex)
        assertTrue(service.mediaPlayer!!.isPlaying)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun thePlayersFavouriteButtonMarksThePlayingTrackAndFavouritesListsIt() {
        val service = playFromSearch()
        val player = openPlayer()
        assertTrue(service.mediaPlayer!!.isPlaying)
        // The view held in ivQueueIcon is tapped; the database check below shows what it stored.
        player.ivQueueIcon!!.performClick(); screen.run(1)
        // The database is opened read-only from the app's own path, so the test reads what the app
        // wrote.
        SQLiteDatabase.openDatabase(activity.getDatabasePath("playMedia.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT favrtSong FROM SongsDetails WHERE songName = ?", arrayOf("Cedar Lights")).use {
                // moveToFirst is false when no row has that songName.
                assertTrue(it.moveToFirst())
                assertEquals(1, it.getInt(0))
            }
        }
        // Back to the main screen: its Favourites tab lists the track.
        repeat(3) { activity.onBackPressedDispatcher.onBackPressed(); screen.run(1) }
        // The tab that shows FavrtFragment.
        screen.tap(R.id.song_list_item3, 2)
        assertTrue(screen.texts("FavrtFragment").contains("Cedar Lights"))
        // The favourites are readable at a phone's size.
        assertEquals(emptyList<String>(), Layout.problems(screen.fragment("FavrtFragment").requireView(), R.id.cl_audio_parent_item_2))
    }

    @Test
    fun aTrackPlayedTwiceLeadsTheHomeScreensMostPlayed() {
        screen = MainScreen()
        tap = RowTap(screen)
        screen.tap(R.id.avatar_shuffle, 2)
        screen.fragment("MusicHomeFragment").requireView().findViewById<SearchView>(R.id.search_view_2).setQuery("night trains", true)
        screen.run(2)
        val rows = screen.all(R.id.cl_libraryaudioplay, screen.fragment("LibraryFragment").requireView())
        // Dune Song once, then Cedar Lights twice: each tap starts the running service on the tapped track.
        tap.start { rows[1].performClick() }
        val app = shadowOf(activity.application)
        repeat(2) {
            // Cedar Lights (row 0) tapped while the service runs, so tap.start is not used again.
            rows[0].performClick(); screen.run(1)
            // The tap's start command (the bind's intent is none).
            generateSequence { app.nextStartedService }.filter { it.hasExtra("audioPosition") }
                .forEach { tap.controller!!.withIntent(it).startCommand(0, 2) }
            screen.run(1)
        }
        // The search screen closed, the home screen reloads: its first section is the most played, Cedar Lights first.
        activity.onBackPressedDispatcher.onBackPressed(); screen.run(2)
        val home = screen.root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_home)
        // Scrolling to 0 makes the section's holder exist; the !! on the next line throws if it
        // was not laid out.
        home.scrollToPosition(0); screen.run(1)
        val section = home.findViewHolderForAdapterPosition(0)!!
        assertEquals("HomeMostlyPlayedHolder", section.javaClass.simpleName)
        val list = section.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recently_audio)
        assertEquals("Cedar Lights", screen.textsIn(list.findViewHolderForAdapterPosition(0)!!.itemView).first())
        // The adapter's list gives the full order, not just the visible rows.
        val songs = (list.adapter as musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainMostlyPlayedAdapter).list
        // Two plays put Cedar Lights ahead of Dune Song with one.
        assertEquals(listOf("Cedar Lights", "Dune Song"), songs.map { it.songName })
    }

    @Test
    fun thePlayingQueueIsStoredInPlayBucket() {
        screen = MainScreen()
        tap = RowTap(screen)
        // Position 1 is tapped, so the playing flag should sit on the second row.
        val service = tap.play(1)
        screen.run(1)
        val rows = ArrayList<Pair<String, Int>>()
        SQLiteDatabase.openDatabase(activity.getDatabasePath("playMedia.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT title, isPlaying FROM PlayBucket ORDER BY id", null).use {
                // Titles and flags are read in id order, the order the rows were inserted.
                while (it.moveToNext()) rows += it.getString(0) to it.getInt(1)
            }
        }
        // The stored titles must match the service's queue in order.
        assertEquals(service.playBucket.map { it.title }, rows.map { it.first })
        // Four rows, and only the tapped position 1 is marked playing.
        assertEquals(listOf(0, 1, 0, 0), rows.map { it.second })
    }

    /** All tracks' second track playing, then the main screen's menu (settings) opens drive mode. */
    private fun openDriveMode(): Pair<FloatingLayoutService, app.player.AudioPlayerFragment> {
        screen = MainScreen()
        tap = RowTap(screen)
        val service = tap.play(1)
        screen.tap(R.id.avatar_icon, 2)
        // The menu row that opens drive mode despite its id; the fragment is then taken by its
        // "driveModePlayer" tag.
        screen.tap(R.id.row_logout, 2)
        return service to activity.supportFragmentManager.findFragmentByTag("driveModePlayer") as app.player.AudioPlayerFragment
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theMenusDriveModeOpensItsPlayerOnThePlayingTrack() {
        val (service, drive) = openDriveMode()
        assertTrue(drive.isVisible)
        // thirdText shows the title at the service's current index.
        assertEquals(service.playBucket[service.currentIndex].title, drive.binding!!.thirdText.text.toString())
        // The player must hold the same service instance the tap started.
        assertEquals(service, drive.floatingService)
        assertEquals(emptyList<String>(), Layout.problems(drive.requireView(), R.id.player_shuffle_icon, R.id.player_next_icon,
            R.id.player_lyrics_icon, R.id.player_seek_bar, R.id.player_more_icon, R.id.player_fab, R.id.player_share_icon,
            R.id.player_favorite, R.id.player_repeat_mode, R.id.player_queue_icon))
        // The app sent to the background and back with the player kept: it counts as shown again.
        backgroundAndBack()
        assertTrue(drive.viewModel.repository.prefs.getBoolean("audioPlayerVisiable"))
    }

    /** The app sent to the background and brought back, its screens kept (as Robolectric's activity controller calls them). */
    private fun backgroundAndBack() {
        // Pause goes through instrumentation and resume through the activity's own performResume,
        // without a stop between, so the fragments stay.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity)
        org.robolectric.util.reflector.Reflector.reflector(org.robolectric.shadows.ActivityReflector::class.java, activity).performResume(true, "resume()")
        screen.run(1)
    }

    /** The titles of the queue list's rows, in order. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so every row has to
        // be on screen, or the !! throws.
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_audio_name).text.toString()
    }

    /** A finger on the list at [row]'s middle, moved down by [rows] rows after [holdMillis], then lifted. */
    private fun touch(list: RecyclerView, row: Int, holdMillis: Long = 0, rows: Float = 0f) {
        // The row's view gives the touch point in the list's coordinates.
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        val x = item.width / 2f
        // item.top is relative to the list, so y is the row's middle within the list.
        val y = item.top + item.height / 2f
        // One down time for every event, as a single gesture requires.
        val down = SystemClock.uptimeMillis()
        // Each event is recycled after dispatch.
        fun send(action: Int, dy: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0)
            .also { list.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0f)
        // A hold of 700 ms is longer than the platform's long-press timeout, so the touch turns
        // into a drag.
        if (holdMillis > 0) AppHost.run(java.time.Duration.ofMillis(holdMillis))
        // Ten steps of a tenth each; for a 100-px row and rows = 1.3, the finger moves 13 px a
        // step and ends 130 px lower.
        if (rows != 0f) for (step in 1..10) { send(MotionEvent.ACTION_MOVE, item.height * rows * step / 10); AppHost.run(java.time.Duration.ofMillis(50)) }
        // The lift happens at the final offset; with no rows and no hold, the touch is a plain
        // tap.
        send(MotionEvent.ACTION_UP, item.height * rows)
        screen.run(1)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun driveModesQueueSheetListsTheQueueATapPlaysARowAndADragMovesIt() {
        val (service, drive) = openDriveMode()
        // The more button expands the queue sheet.
        screen.tap(drive.binding!!.moreButton)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, drive.bottomSheetBehavior!!.state)
        val list = drive.requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView)
        val queue = service.playBucket.map { it.title }
        // Four tracks in the queue, one per file the screen scanned.
        assertEquals(4, queue.size)
        assertEquals(queue, rows(list))
        assertEquals(emptyList<String>(), Layout.problems(drive.requireView().findViewById(R.id.playlistBottomSheet), R.id.playlistRecyclerView))
        // A long press on the first row, dragged down past the second: the queue's order follows.
        touch(list, 0, holdMillis = 700, rows = 1.3f)
        // Only the first two titles trade places; the rest keep their order.
        assertEquals(listOf(queue[1], queue[0]) + queue.drop(2), service.playBucket.map { it.title })
        assertEquals(service.playBucket.map { it.title }, rows(list))
        // A tap on the third row plays it and closes the sheet.
        touch(list, 2)
        assertEquals(2, service.currentIndex)
        assertEquals(queue[2], drive.binding!!.thirdText.text.toString())
        assertTrue(service.mediaPlayer!!.isPlaying)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, drive.bottomSheetBehavior!!.state)
    }

    @Test
    @Config(shadows = [WidgetHost::class], qualifiers = Layout.PHONE)
    fun aWidgetsPlayNowOpensThePlayersQueueSheetOnTheQueue() {
        screen = MainScreen()
        tap = RowTap(screen)
        val service = tap.play(1)
        val queue = service.playBucket.map { it.title }
        // The app as the store installed it (a new intent is handled only then).
        activity.packageManager.setInstallerPackageName(activity.packageName, "com.android.vending")
        val widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidget::class.java, R.layout.widget_my)
        // The click runs the widget's pending intent, which starts the activity.
        widgets.getViewFor(id).findViewById<View>(R.id.tv_play_now).performClick()
        // Android hands the single-task activity the widget's intent: paused, the new intent, resumed (as
        // Robolectric's activity controller calls them).
        val open = shadowOf(activity.application).nextStartedActivity
        assertTrue(open.hasExtra("audioFromWidget"))
        val android = org.robolectric.util.reflector.Reflector.reflector(org.robolectric.shadows.ActivityReflector::class.java, activity)
        // Pause, new intent, resume: the order Android uses for a single-task activity.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity)
        android.onNewIntent(open)
        android.performResume(true, "resume()")
        screen.run(3)
        val player = activity.supportFragmentManager.findFragmentByTag("audioPlayer") as AudioPlayerFragment2
        // The player opens with its queue sheet expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.bottomSheet!!.state)
        val list = player.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, queue.size)
        // Opening from the widget left the queue as it was.
        assertEquals(queue, service.playBucket.map { it.title })
        assertEquals(queue, rows(list))
        assertEquals(emptyList<String>(), Layout.problems(player.requireView().findViewById(R.id.playlistBottomSheet), R.id.recyclerView))
        // A tap on the last row plays it and closes the sheet.
        touch(list, 3)
        assertEquals(3, service.currentIndex)
        // Playing a row collapses the sheet again.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.bottomSheet!!.state)
    }

    @Test
    @Config(shadows = [WidgetHost::class], qualifiers = Layout.PHONE)
    fun theHomeScreenWidgetShowsThePlayingTrackAndItsNextButtonSkips() {
        screen = MainScreen()
        val widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidget::class.java, R.layout.widget_my)
        // The other widgets on the home screen too, each with the size its info asks of the launcher.
        val others = listOf(
            Triple(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetWithoutImage::class.java, R.layout.widget_music_layout_without_img,
                intArrayOf(250, 70, R.id.widget_rewind, R.id.widget_play_pause, R.id.widget_forward, R.id.widget_favourite)),
            Triple(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetOnlyButtons::class.java, R.layout.widget_my_cover_buttons,
                intArrayOf(250, 70, R.id.btn_prev, R.id.btn_play, R.id.btn_next, R.id.btn_fav)),
            Triple(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetOnlyButtons2::class.java, R.layout.widget_layout_without_img,
                intArrayOf(250, 70, R.id.widget_rewind, R.id.widget_play_pause, R.id.widget_forward, R.id.widget_favourite)),
            Triple(musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetIcon::class.java, R.layout.widget_my_icon,
                intArrayOf(40, 40, R.id.widget_icon)),
        ).map { (provider, layout, cell) -> widgets.createWidget(provider, layout) to cell }
        tap = RowTap(screen)
        val service = tap.play(0)
        service.repeatMode = 0
        // Android reports the started service as running.
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // Reported as running through the shadow ActivityManager, since the service was built by a
        // controller and not started by Android.
        shadowOf(manager).setServices(listOf(android.app.ActivityManager.RunningServiceInfo().apply {
            this.service = android.content.ComponentName(activity, FloatingLayoutService::class.java) }))
        screen.run(3)
        fun title() = widgets.getViewFor(id).findViewById<android.widget.TextView>(R.id.widgetTitle).text.toString()
        // The widget shows the track at index 0, the one tapped.
        assertEquals(service.playBucket[0].title, title())
        // As the launcher draws them: each widget's views in a frame of the cells its info asks for.
        fun problems(widget: Int, cell: IntArray): List<String> {
            // dp times density gives pixels; at density 2, 250 dp becomes 500 px.
            val density = activity.resources.displayMetrics.density
            val frame = android.widget.FrameLayout(activity)
            frame.addView(widgets.getViewFor(widget))
            // Added to the window so the frame is measured and laid out at that size.
            activity.windowManager.addView(frame, android.view.WindowManager.LayoutParams((cell[0] * density).toInt(), (cell[1] * density).toInt()))
            screen.run(0)
            // copyOfRange(2, …) drops the two sizes and keeps the ids; the frame is removed again
            // whatever the result.
            return Layout.problems(frame, *cell.copyOfRange(2, cell.size)).also { activity.windowManager.removeView(frame) }
        }
        // The main widget's cell is 250 by 110 dp.
        assertEquals(emptyList<String>(), problems(id, intArrayOf(250, 110, R.id.btn_prev, R.id.imgPlay, R.id.btn_next, R.id.btn_fav)))
        others.forEach { (widget, cell) -> assertEquals(emptyList<String>(), problems(widget, cell)) }
        screen.run(1)
        // The next button's pending intent starts the service, and Robolectric only records that
        // start.
        widgets.getViewFor(id).findViewById<View>(R.id.btn_next).performClick(); screen.run(1)
        val app = shadowOf(activity.application)
        while (true) {
            val next = app.nextStartedService ?: break
            // Replayed the same way as the headset presses.
            if (next.component?.className == FloatingLayoutService::class.java.name && next.action != null) tap.controller!!.withIntent(next).startCommand(0, 2)
        }
        screen.run(3)
        assertEquals(1, service.currentIndex)
        // The widget's title follows the new track at index 1.
        assertEquals(service.playBucket[1].title, title())
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun thePlayersMenuOpensTheEqualizerOnThePlayingSession() {
        val service = playFromSearch()
        val player = openPlayer()
        // The menu view is found by a raw id, and the tap opens a popup window.
        screen.tap(player.requireView().findViewById<View>(2131362822))
        // The most recent popup window is the menu just opened.
        val popup = shadowOf(activity.application).latestPopupWindow
        assertEquals(emptyList<String>(), Layout.problems(popup.contentView, R.id.tvPop1, R.id.tvPop2, R.id.tvPop3, R.id.tvPop4, R.id.tvPop5, R.id.tvPop6))
        // The second item opens the equalizer.
        screen.tap(popup.contentView.findViewById<View>(R.id.tvPop2), 2)
        // single() throws if no Equalizer2 fragment was added, or more than one.
        val eq = activity.supportFragmentManager.fragments.filterIsInstance<equalizer.Equalizer2>().single()
        assertTrue(eq.isVisible)
        assertEquals(emptyList<String>(), Layout.problems(eq.requireView(), R.id.equalizerClose, R.id.equalizerBands,
            R.id.bassBoostSeekBar, R.id.presetReverbSeekBar))
        // The equalizer gets the playing player's audio session through its arguments.
        assertEquals(service.mediaPlayer!!.audioSessionId, eq.requireArguments().getInt("audioSessionId"))
    }
}
