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
import host.AppHost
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

    @Test
    fun aThemeIsBehindPremiumAndOnceBoughtChangesTheMainScreen() {
        val activity = openSettings()
        Screen.click(activity, R.id.card_one)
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
    fun choosingALanguageChangesTheTexts() {
        val activity = openSettings()
        val label = activity.findViewById<TextView>(R.id.tv_language)
        assertEquals("Language", label.text.toString())
        Screen.click(activity, R.id.row_privacy)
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
    fun rateFiveStarsSendsTheFeedbackMail() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_more)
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
    fun theShakeSwitchIsSaved() {
        val activity = openSettings()
        Screen.click(activity, R.id.row_help)
        assertTrue(activity.findViewById<SwitchCompat>(R.id.switch_audio_sensor).isChecked)
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java].repository.prefs.getBoolean("changeAudioSensor"))
    }

    @Test
    fun theProfileNameIsEditedAndShown() {
        val activity = openSettings()
        Screen.click(activity, R.id.info_box)
        val dialog = ShadowDialog.getLatestDialog()
        val name = Screen.findEditText(dialog.window!!.decorView)
        name.setText("Ana")
        Screen.clickText(dialog.window!!.decorView, "Save")
        AppHost.run(Duration.ofSeconds(1))
        assertTrue(AppHost.visibleTexts(activity).toString(), AppHost.visibleTexts(activity).contains("Ana"))
    }

    @Test
    fun theWidgetScreenAsksTheLauncherToPinAWidget() {
        val activity = openSettings()
        Screen.click(activity, R.id.card_two)
        assertTrue(AppHost.fragments(activity).any { it.trim() == "AddWidgetFragment" })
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
