package settings

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.library.MainViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatDelegate
import app.ads2.ProfileFragment
import app.mainboard.callbacks.AddWidgetFragment
import app.mainboard.callbacks.ThemeFragment
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The settings screen, opened from the main screen's avatar, and what its rows do. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @After
    fun stop() = Screen.stop()

    companion object {
        /** A test class before this one may have left its program's container running. */
        @JvmStatic
        @BeforeClass
        fun clear() = Screen.stop()
    }

    private fun openSettings(): MainActivity {
        val activity = Screen.main() as MainActivity
        Screen.click(activity, R.id.avatar_icon)
        assertTrue(AppHost.fragments(activity).toString(), AppHost.fragments(activity).any { it.trim() == "ProfileFragment" })
        return activity
    }

    private fun dialogTexts() = Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** What a user can't read of the view of the shown [T] screen (Layout.problems), at a phone's size. */
    private inline fun <reified T> problems(activity: MainActivity, vararg controls: Int) =
        Layout.problems(activity.supportFragmentManager.fragments.last { it is T }.requireView(), *controls)

    /** The same for the dialog shown last. */
    private fun dialogProblems(vararg controls: Int) = Layout.problems(ShadowDialog.getLatestDialog().window!!.decorView, *controls)

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun aThemeIsBehindPremiumAndOnceBoughtChangesTheMainScreen() {
        val activity = openSettings()
        Screen.click(activity, R.id.card_one)
        assertEquals(emptyList<String>(), problems<ThemeFragment>(activity, R.id.ivBack, R.id.themeImage, R.id.themeList, R.id.btnApply))
        val list = activity.findViewById<RecyclerView>(2131363578)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 400)
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.themeBack).performClick()
        Screen.click(activity, 2131362111)
        // Not premium: the premium dialog stands in front of the theme.
        assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(R.string.go_premium)))
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(0, shadowOf(activity.mainFragment!!.binding!!.coordinatorLayout.background).createdFromResId.let { if (it == R.drawable.main_theme_5) 1 else 0 })

        // The purchase is the test's own call; then Apply sets theme 5 on the main screen.
        ViewModelProvider(activity)[MainViewModel::class.java].repository.prefs.putBoolean("is_premium", true)
        Screen.click(activity, 2131362111)
        assertEquals(R.drawable.main_theme_5, shadowOf(activity.mainFragment!!.binding!!.coordinatorLayout.background).createdFromResId)
        assertTrue(AppHost.fragments(activity).none { it.trim().startsWith("ThemeFragment") && !it.contains("hidden") })
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun choosingALanguageChangesTheTexts() {
        val activity = openSettings()
        assertEquals(emptyList<String>(), problems<ProfileFragment>(activity, R.id.card_icon, R.id.info_box, R.id.card_one,
            R.id.card_two, R.id.row_privacy, R.id.row_feedback, R.id.row_help, R.id.switch_audio_sensor, R.id.row_rateUs,
            R.id.row_more, R.id.row_terms))
        val label = activity.findViewById<TextView>(R.id.tv_language)
        assertEquals("Language", label.text.toString())
        Screen.click(activity, R.id.row_privacy)
        assertEquals(emptyList<String>(), dialogProblems(2131363568, 2131362122, 2131362121))
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(2131363568)
        list.scrollToPosition(7)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 2000)
        val row = list.findViewHolderForAdapterPosition(7)!!.itemView
        assertTrue(Screen.texts(row).toString(), Screen.texts(row).contains("French"))
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        AppHost.run(Duration.ofSeconds(1))
        dialog.findViewById<View>(2131362122).performClick()
        AppHost.run(Duration.ofSeconds(2))
        assertEquals("Langue", activity.getString(R.string.settings_language))
        // The activity is made again in the new language.
        val again = Screen.resumed!!
        assertTrue(AppHost.visibleTexts(again).toString(), AppHost.visibleTexts(again).contains("Langue"))
    }

    @Test
    fun sharingTheAppOffersItsLinkToTheChosenApp() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_rateUs)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://"))
    }

    @Test
    fun thePrivacyRowOpensThePolicy() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_terms)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(activity.getString(R.string.privacy_policy_url), view.dataString)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun rateFiveStarsSendsTheFeedbackMail() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_more)
        assertEquals(emptyList<String>(), dialogProblems(R.id.cosmosRattingBar, R.id.about_app_tv, R.id.no_thanks_btn))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts().contains(activity.getString(R.string.how_would_you_rate_this_app)))
        val stars = dialog.findViewById<musicplayer.hdvideoplayer.backgroundmusic.utils.ratingClass.DragRatingView>(R.id.cosmosRattingBar)
        stars.setRating(5f)
        dialog.findViewById<View>(R.id.about_app_tv).performClick()
        AppHost.run(Duration.ofSeconds(1))
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Rating: 5"))
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theThemeModeDialogTurnsTheAppDark() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_feedback)
        assertEquals(emptyList<String>(), dialogProblems(R.id.view_696, R.id.view_699, R.id.view_69c, R.id.text_view_15f, R.id.text_view_160))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Dark", "Light", "System default", "Cancel", "Apply"), dialogTexts())
        try {
            dialog.findViewById<View>(R.id.view_696).performClick()
            dialog.findViewById<View>(R.id.text_view_160).performClick()
            AppHost.run(Duration.ofSeconds(1))
            assertEquals(11, ViewModelProvider(activity)[MainViewModel::class.java].repository.prefs.getInt("LastThemeSetByUser"))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            // The main screen starts again in the new mode.
            assertTrue(activity.isFinishing)
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun theShakeSwitchIsSaved() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_help)
        assertTrue(activity.findViewById<SwitchCompat>(R.id.switch_audio_sensor).isChecked)
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java].repository.prefs.getBoolean("changeAudioSensor"))
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theProfileNameIsEditedAndShown() {
        val activity = openSettings()
        Screen.click(activity, R.id.info_box)
        assertEquals(emptyList<String>(), dialogProblems(R.id.avatar_profile_pic, R.id.avatar_user_name, R.id.avatar_save, R.id.avatar_cancel))
        val dialog = ShadowDialog.getLatestDialog()
        val name = Screen.findEditText(dialog.window!!.decorView)
        name.setText("Ana")
        Screen.clickText(dialog.window!!.decorView, "Save")
        AppHost.run(Duration.ofSeconds(1))
        assertTrue(AppHost.visibleTexts(activity).toString(), AppHost.visibleTexts(activity).contains("Ana"))
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theWidgetScreenAsksTheLauncherToPinAWidget() {
        val activity = openSettings()
        Screen.click(activity, R.id.card_two)
        assertTrue(AppHost.fragments(activity).any { it.trim() == "AddWidgetFragment" })
        assertEquals(emptyList<String>(), problems<AddWidgetFragment>(activity, R.id.view_3e0, R.id.view_139, R.id.view_13a,
            R.id.view_13b, R.id.view_13c, R.id.view_13d))
        val widgets = android.appwidget.AppWidgetManager.getInstance(activity)
        // A launcher that can't pin widgets: the screen says so.
        Screen.clickText(activity.window.decorView, activity.getString(R.string.widget_add))
        AppHost.run(Duration.ofSeconds(1))
        assertEquals("Adding widget is not supported on your device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // One that can: the first widget (the player with its cover) is pinned.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        Screen.clickText(activity.window.decorView, activity.getString(R.string.widget_add))
        AppHost.run(Duration.ofSeconds(1))
        val pinned = widgets.getAppWidgetIds(android.content.ComponentName(activity, musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidget::class.java))
        assertEquals(1, pinned.size)
    }
}
