/*
 * Binds one theme swatch. It shows a check icon when its theme number equals the selected one,
 * paints the swatch background from ThemeUtils, and reports taps back with its theme number.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.theme

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ThemeUtils
import com.google.android.material.imageview.ShapeableImageView
import musicplayer.hdvideoplayer.backgroundmusic.R

class ThemeViewHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val iv_checkedTheme = itemViewGroup.findViewById<ImageView>(R.id.iv_checkedTheme)
    val themeBack = this.itemViewGroup.findViewById<ShapeableImageView>(R.id.themeBack)

    fun setData(itemTheme: Int, selectedItem: Int, callBack: (Int) -> Unit) {
        if (itemTheme == selectedItem) {
            iv_checkedTheme.setImageResource(R.drawable.circle_done_icon)
        } else {
            iv_checkedTheme.setImageResource(android.R.color.transparent)
        }

        val themeDrawable = ThemeUtils.getMainThemeDrawableId(itemTheme, itemViewGroup.context)

        // Set again on each bind so a reused holder reports the theme it now shows, not an earlier
        // one.
        themeBack.setOnClickListener {
            callBack.invoke(itemTheme)
        }

        Log.e("TAG", "setData: $themeDrawable")

        // Set the background drawable directly as a resource
        themeBack.setBackgroundResource(themeDrawable)
    }
}
