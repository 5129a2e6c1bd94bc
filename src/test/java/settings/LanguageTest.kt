package settings

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.LanguageOption
import app.text.LocaleUtils
import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextButton
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LanguagesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val themed = ContextThemeWrapper(activity, R.style.AppTheme)

    @After
    fun restore() = LocaleUtils.setLocale(Locale.ENGLISH, activity)

    @Test
    fun choosingALanguageChangesTheShownTexts() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.localeText, "@string/settings_apply").build()
        val button = LocaleTextButton(themed, attrs)
        activity.setContentView(FrameLayout(activity).apply { addView(button) })
        assertEquals("Apply", button.text.toString())

        LocaleUtils.setLocale(Locale("fr"), activity)
        assertEquals("Appliquer", button.text.toString())
        assertEquals("Appliquer", activity.getString(R.string.settings_apply))
        // The start screen's words follow too.
        assertEquals("Suivant", activity.getString(R.string.splash_next))

        LocaleUtils.setLocale(Locale("de"), activity)
        assertEquals("Anwenden", button.text.toString())
    }

    @Test
    fun theLanguageListMarksTheChosenOne() {
        val adapter = LanguagesAdapter()
        val list = arrayListOf(LanguageOption("English", "Default"), LanguageOption("French", "fr", true))
        adapter.setListDate(list, ColorStateList.valueOf(Color.RED))
        val parent = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(themed) }
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }
        assertEquals("French", rows[1].itemView.findViewById<TextView>(R.id.tv_lang).text.toString())
        assertTrue(rows[1].itemView.findViewById<RadioButton>(R.id.radio_selected).isChecked)
        assertEquals(false, rows[0].itemView.findViewById<RadioButton>(R.id.radio_selected).isChecked)
    }
}
