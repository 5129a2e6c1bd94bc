/*
 * Checks the theme lookups and the theme picker's row. First it asks ThemeUtils for the colour and
 * background of themes 1 to 11 and of the unset 0. Then it inflates row_theme under AppTheme,
 * binds it twice through setData and reads back the resource ids Robolectric records for its
 * drawables.
 */
package settings

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.theme.ThemeViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.view.LayoutInflater

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The row is inflated through this wrapper, so its theme attributes resolve against AppTheme
     * rather than the bare activity's theme.
     */
    private val themed = ContextThemeWrapper(activity, R.style.AppTheme)

    @Test
    fun eachOfTheElevenThemesHasItsOwnColourAndBackground() {
        val colours = (1..11).map { ThemeUtils.getThemeColor(it, activity) }
        // If any two themes share a colour, the set shrinks below 11.
        assertEquals(11, colours.toSet().size)
        assertEquals(ContextCompat.getColor(activity, R.color.theme3accent), ThemeUtils.getThemeColor(3, activity))
        (1..11).forEach { assertNotEquals(0, ThemeUtils.getMainThemeDrawableId(it, activity)) }
        // An unset theme (0) falls back to the first.
        assertEquals(ThemeUtils.getMainThemeDrawableId(1, activity), ThemeUtils.getMainThemeDrawableId(0, activity))
    }

    @Test
    fun aThemeRowShowsItsBackgroundTheCheckOnTheSelectedOneAndReportsClicks() {
        val row = LayoutInflater.from(themed).inflate(R.layout.row_theme, FrameLayout(themed), false)
        val holder = ThemeViewHolder(row)
        var clicked = 0
        // The first argument is the row's theme and the second the selected one; equal values, as
        // here, show the check, and a click hands the row's theme to the callback.
        holder.setData(4, 4, { clicked = it })
        assertEquals(R.drawable.circle_done_icon, shadowOf(holder.iv_checkedTheme.drawable).createdFromResId)
        assertEquals(R.drawable.main_theme_4, shadowOf(holder.themeBack.background).createdFromResId)
        holder.themeBack.performClick()
        assertEquals(4, clicked)

        holder.setData(5, 4, { clicked = it })
        assertNotEquals(R.drawable.circle_done_icon, shadowOf(holder.iv_checkedTheme.drawable).createdFromResId)
    }
}
