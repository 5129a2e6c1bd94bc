/*
 * Styles a large native-ad row. The shimmer placeholder follows the loading status, and the action
 * button takes the selected theme's stroke background and text color.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.ThemeUtils
import com.facebook.shimmer.ShimmerFrameLayout
import musicplayer.hdvideoplayer.backgroundmusic.R

class LargeNativeBanner(
    private var itemViewGroup: View
) : RecyclerView.ViewHolder(itemViewGroup) {

    val shimmerView: ShimmerFrameLayout? = itemViewGroup.findViewById(R.id.shimmerbn)
    val btnAction: Button? = this.itemViewGroup.findViewById(R.id.action_button)

    fun bind(
        ad: Any?,
        adLoadingStatus: Int,
        selectedTheme: Int,
    ) {

        if (adLoadingStatus == 1) {
            shimmerView?.visibility = View.VISIBLE
        } else {
            shimmerView?.visibility = View.GONE
        }

        // A non-null ad hides the shimmer even when the status is 1 (loading), so this check must
        // stay after the status check.
        if (ad != null) {
            shimmerView?.visibility = View.GONE

        }


        btnAction?.let { btnAction ->
            ThemeUtils.setStrokeBackground(
                btnAction,
                selectedTheme
            )
        }

        btnAction?.let {
            ThemeUtils.setTextThemeColor(it, selectedTheme)
        }

    }

}
