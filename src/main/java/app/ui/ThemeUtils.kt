/*
 * Maps a theme index to color and drawable resources looked up by name, and applies the theme's
 * accent color to views. Each getter builds a resource name from the index and resolves it with
 * getIdentifier; an index of 0 or below falls back to the theme 1 name. The view helpers get the
 * accent color through getThemeColor and set it as a tint, a text color or a drawn background
 * measured in dp.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.content.res.Resources
import kotlin.math.roundToInt

abstract class ThemeUtils {

    companion object {

        /**
         * Set when the user applies an app or player theme; the audio player then leaves the video
         * controller alone as it closes.
         */
        @JvmField
        var themeApplied = false

        /**
         * color is a color resource id, not a color value. From Android 10 it is applied as
         * SRC_ATOP through BlendModeColorFilter, and through the PorterDuff overload below that.
         */
        fun tintImage(view: ImageView, color: Int) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                view.setColorFilter(
                    BlendModeColorFilter(
                        ContextCompat.getColor(view.context, color), BlendMode.SRC_ATOP
                    )
                );
            } else {
                view.setColorFilter(
                    ContextCompat.getColor(view.context, color), PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        fun setTextThemeColor(textView: TextView, mThemeIndex: Int){

            val colorValue: Int = ContextCompat.getColor(
                textView.context,
                getAccentColorId(mThemeIndex, textView.context)
            )
            textView.setTextColor(colorValue)
        }

        /**
         * Index 3 resolves "theme3accent". getIdentifier returns 0 when no color has that name,
         * for example an index past the last defined theme. getColor then throws
         * Resources.NotFoundException, both here and in getThemeColor.
         */
        fun getAccentColorId(mThemeIndex: Int, mContext: Context): Int {
            return if (mThemeIndex > 0) {
                mContext.resources.getIdentifier(
                    "theme" + mThemeIndex + "accent",
                    "color",
                    mContext.packageName
                )
            } else {
                mContext.resources.getIdentifier("theme1accent", "color", mContext.packageName)
            }
        }

        /**
         * Index 2 resolves "theme2Menu", with a capital M.
         */
        fun getMenuColorId(activity: FragmentActivity, mThemeIndex: Int): Int {
            return if (mThemeIndex > 0) {
                activity.resources.getIdentifier(
                    "theme" + mThemeIndex + "Menu",
                    "color",
                    activity.packageName
                )
            } else {
                activity.resources.getIdentifier("theme1Menu", "color", activity.packageName)
            }
        }

        /**
         * Index 4 resolves "main_theme_4", with an underscore before the number, unlike the player
         * lite name.
         */
        fun getMainThemeDrawableId(mThemeIndex: Int, activity: Context): Int {
            return if (mThemeIndex > 0) {
                activity.resources.getIdentifier(
                    "main_theme_" + mThemeIndex,
                    "drawable",
                    activity.packageName
                )
            } else {
                activity.resources.getIdentifier("main_theme_1", "drawable", activity.packageName)
            }
        }

        /**
         * Index 5 resolves "mainthemeinfo5". Like every getter here, it returns 0 when no drawable
         * has that name.
         */
        fun getMainThemeInfoDrawableId(activity: FragmentActivity, mThemeIndex: Int): Int {
            return if (mThemeIndex > 0) {
                activity.resources.getIdentifier(
                    "mainthemeinfo" + mThemeIndex,
                    "drawable",
                    activity.packageName
                )
            } else {
                activity.resources.getIdentifier(
                    "mainthemeinfo1",
                    "drawable",
                    activity.packageName
                )
            }
        }

        /**
         * Index 2 resolves "main_theme2_player_lite".
         */
        fun getPlayerLiteDrawableId(activity: FragmentActivity, mThemeIndex: Int): Int {
            return if (mThemeIndex > 0) {
                activity.resources.getIdentifier(
                    "main_theme" + mThemeIndex + "_player_lite",
                    "drawable",
                    activity.packageName
                )
            } else {
                activity.resources.getIdentifier(
                    "main_theme1_player_lite",
                    "drawable",
                    activity.packageName
                )
            }
        }

        /** Method to set tint to an [EditText] according to current theme */
        fun setEditTextTint(editText: EditText, mThemeIndex: Int) {

            val mContext = editText.context
            val colorValue = getThemeColor(mThemeIndex, mContext)

            // valueOf gives a list with the same color for every state, so focus or press does not
            // change the tint.
            val myList = ColorStateList.valueOf(colorValue)
            editText.backgroundTintList = myList

        }

        /**
         * Both gradient stops are the same color, so the result is a flat fill in a rectangle with
         * 30 dp corners.
         */
        fun setGradientBackground(view: View, mThemeIndex: Int) {
            Log.i("setGradientColors", "setGradientColors: ")
            val themeColor = ThemeUtils.getThemeColor(mThemeIndex, view.context)
            val color = IntArray(2)
            color[0] = themeColor
            color[1] = themeColor
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, color)
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // At density 2.0, 30 dp becomes 60 px.
            gradientDrawable.cornerRadius = dpToPx(30).toFloat()
            view.background = gradientDrawable
        }

        fun setOvalGradientBackground(view: View, mThemeIndex: Int) {
            val themeColor = getThemeColor(mThemeIndex, view.context)
            val color = IntArray(2)
            color[0] = themeColor
            color[1] = themeColor
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, color)
            // An oval shape takes the view's own bounds, so a square view gets a circle.
            gradientDrawable.shape = GradientDrawable.OVAL
            view.background = gradientDrawable
        }

        fun setStrokeBackground(view: View, mThemeIndex: Int) {
            val themeColor = getThemeColor(mThemeIndex, view.context)
            // With no fill color set, only the 1 dp outline in the theme color is drawn.
            val gradientDrawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
            gradientDrawable.setStroke(dpToPx(1), themeColor)
            gradientDrawable.cornerRadius = dpToPx(30).toFloat()
            view.background = gradientDrawable
        }

        /**
         * Uses the system display density, not the view's context. At density 2.625, 1 dp rounds
         * to 3 px.
         */
        private fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

        /** Method to retrieve theme color corresponding to theme index */
        fun getThemeColor(mThemeIndex: Int, mContext: Context): Int {
            return ContextCompat.getColor(mContext, getAccentColorId(mThemeIndex, mContext))
        }

    }

}
