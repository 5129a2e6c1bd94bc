/*
 * Holds a home-list row whose setData takes an AdResponse but binds nothing to the view.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.AdResponse

class HomeLiveCricketTv(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    fun setData(model: AdResponse) {
    }
}
