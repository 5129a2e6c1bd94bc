/*
 * Builds the language list's rows without an activity and checks what each row shows. The test
 * binds two options to the adapter, with only the second marked as chosen, then creates and binds
 * one holder per position on a bare FrameLayout. Each row's label and radio button are then read
 * back. The plain Application in the config keeps the app's own startup out of the test.
 */
package ui

import android.app.Application
import android.content.res.ColorStateList
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import app.model2.LanguageOption
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LanguagesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The language list of the first start: each row shows its language and only the chosen one is checked.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageListTest {
    @Test
    fun rowsShowTheLanguagesAndTheChoice() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Rows are inflated from the application's context, so it needs an AppCompat theme for
        // AppCompat attributes to resolve.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // The third argument marks French as chosen; English leaves it out, so its radio button
        // must stay unchecked.
        val languages = arrayListOf(LanguageOption("English", "Default"), LanguageOption("French", "fr", true))
        val adapter = LanguagesAdapter()
        adapter.setListDate(languages, ColorStateList.valueOf(0), firstTimeView = true)
        val parent = FrameLayout(app)
        // Each position is used both as the view type and for binding, giving one freshly bound
        // row per option.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, position).also { adapter.onBindViewHolder(it, position) }.itemView
        }
        assertEquals("English", rows[0].findViewById<TextView>(R.id.tv_lang).text.toString())
        assertEquals("French", rows[1].findViewById<TextView>(R.id.tv_lang).text.toString())
        assertFalse(rows[0].findViewById<RadioButton>(R.id.radio_selected).isChecked)
        assertTrue(rows[1].findViewById<RadioButton>(R.id.radio_selected).isChecked)
    }
}
