/*
 * Shows one language option as its name beside a radio button; the caller supplies the tint, and
 * the option's selected flag sets the checked state.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.content.res.ColorStateList
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.LanguageOption
import musicplayer.hdvideoplayer.backgroundmusic.R

class LanguagesHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val tv_lang = itemView.findViewById<TextView>(R.id.tv_lang)
    val radio_selected = itemView.findViewById<RadioButton>(R.id.radio_selected)

    fun setData(model: LanguageOption, colorStateList: ColorStateList?) {

        tv_lang.text = model.name
        // A null colorStateList clears the button tint.
        radio_selected.buttonTintList = colorStateList
        // This is set on every bind because views are recycled, so a reused row can't keep the
        // previous row's check.
        radio_selected.isChecked = model.selected
    }
}
