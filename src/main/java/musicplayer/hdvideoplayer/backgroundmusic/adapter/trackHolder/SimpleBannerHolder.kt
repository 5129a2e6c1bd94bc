package musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import musicplayer.hdvideoplayer.backgroundmusic.R

class SimpleBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val adViewLayout = itemView.findViewById<RelativeLayout>(R.id.native_ad_container)

    fun bind(adView: Any?) {
        try {
            // Only an AdView is attached. Any other value leaves the slot as it was.
            if (adView != null && adView is AdView) {
                // A view can have only one parent, so the AdView is first taken from the
                // container it is still attached to.
                adViewLayout?.removeAllViews()
                (adView.parent as? ViewGroup)?.removeView(adView)
                adViewLayout.addView(adView)
                Log.e("TAG", "bind- BannerAdmob- $adView")
            }
        } catch (ex: Exception) {
            Log.e("TAG", "SimpleBannerHolderEx- $ex",)
        }
    }

}
