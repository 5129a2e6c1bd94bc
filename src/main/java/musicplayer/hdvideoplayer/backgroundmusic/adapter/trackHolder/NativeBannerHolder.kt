/*
 * Binds a native-ad list row in one of two modes. With an XMediator placement, it hides the row's
 * own native_ad_view and renders the placement's ad into loom_list_native_container through
 * AdsManagerX. While no ad is loaded, it falls back to a shimmer. Without a placement, it only
 * sets shimmer visibility from the loading status and themes the action button. Diagnostic logs
 * are written only for the audio-folder placement.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ThemeUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.R

/**
 * ViewHolder for a RecyclerView list native ad slot.
 * With [xMediatorListPlacement] set, the XMediator native ad is shown in the list container
 * using [xMediatorLayoutOverride].
 */
class NativeBannerHolder(private val itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {

    val shimmerView: ShimmerFrameLayout? = itemViewGroup.findViewById(R.id.shimmerbn)
    val adAction: Button? = itemViewGroup.findViewById(R.id.action_button)

    fun bind(
        ad: Any?,
        adLoadingStatus: Int,
        selectedTheme: Int,
        loadMediaInBanner: Boolean = false,
        xMediatorListPlacement: AdConfigManager? = null,
        xMediatorLayoutOverride: Int = 0
    ) {
        // Every exit from this branch returns early, so the plain path below runs only when no
        // placement is given.
        if (xMediatorListPlacement != null) {
            // Logging in this branch happens only when the placement is
            // AUDIO_FOLDER_LIST_NATIVE_AD.
            val xMediatorTrace =
                xMediatorListPlacement == AdConfigManager.AUDIO_FOLDER_LIST_NATIVE_AD
            if (xMediatorTrace) {
                Log.i(
                    LIST_NATIVE_LOG,
                    "Holder bind pos=$bindingAdapterPosition loaded=${AdsManagerX.isNativeAdLoaded(
                        xMediatorListPlacement
                    )}"
                )
            }
            val container =
                itemViewGroup.findViewById<FrameLayout>(R.id.loom_list_native_container)
            itemViewGroup.findViewById<View>(R.id.native_ad_view)?.visibility = View.GONE
            if (adLoadingStatus == 1) {
                shimmerView?.visibility = View.VISIBLE
            } else {
                shimmerView?.visibility = View.GONE
            }
            adAction?.let { ThemeUtils.setGradientBackground(it, selectedTheme) }

            // Shimmer and button styling are applied before this check, so a layout without the
            // container still shows them.
            if (container == null) {
                if (xMediatorTrace) {
                    Log.e(LIST_NATIVE_LOG, "abort: loom_list_native_container null (layout)")
                }
                return
            }
            // When XMediator is not initialized, the container is emptied and collapsed, clearing
            // any ad left from an earlier bind of this holder.
            if (!AdsManagerX.isXMediatorInitialized()) {
                if (xMediatorTrace) {
                    Log.w(LIST_NATIVE_LOG, "abort: XMediator no init en holder")
                }
                container.removeAllViews()
                container.visibility = View.GONE
                return
            }
            val ok = AdsManagerX.isNativeAdLoaded(xMediatorListPlacement)
            if (ok) {
                shimmerView?.stopShimmer()
                // INVISIBLE rather than GONE keeps the shimmer's space in the row while the ad
                // container is shown.
                shimmerView?.visibility = View.INVISIBLE
                container.visibility = View.VISIBLE
                if (xMediatorTrace) {
                    Log.i(LIST_NATIVE_LOG, "loom.post → showNativeAd")
                }
                // showNativeAd runs on a later pass of the UI thread. Both the loaded state and
                // the container's parent are checked again there, since either may have changed
                // since bind.
                container.post {
                    if (!AdsManagerX.isNativeAdLoaded(xMediatorListPlacement)) {
                        if (xMediatorTrace) {
                            Log.w(LIST_NATIVE_LOG, "post: abort isNativeAdLoaded=false")
                        }
                        return@post
                    }
                    if (container.parent == null) {
                        if (xMediatorTrace) {
                            Log.w(LIST_NATIVE_LOG, "post: abort loom.parent null")
                        }
                        return@post
                    }
                    if (xMediatorTrace) {
                        Log.i(LIST_NATIVE_LOG, "post: invocando AdsManagerX.showNativeAd")
                    }
                    AdsManagerX.showNativeAd(
                        xMediatorListPlacement,
                        container,
                        xMediatorLayoutOverride
                    )
                }
            } else {
                if (xMediatorTrace) {
                    Log.w(
                        LIST_NATIVE_LOG,
                        "esperando carga: isNativeAdLoaded=false (lista aún sin fill o loader)"
                    )
                }
                // The shimmer is shown here whatever adLoadingStatus says, as a placeholder until
                // a later bind finds the ad loaded.
                container.removeAllViews()
                container.visibility = View.GONE
                shimmerView?.visibility = View.VISIBLE
            }
            return
        }
        if (adLoadingStatus == 1) {
            shimmerView?.visibility = View.VISIBLE
        } else {
            shimmerView?.visibility = View.GONE
        }
        adAction?.let { ThemeUtils.setGradientBackground(it, selectedTheme) }
    }

    companion object {
        private const val LIST_NATIVE_LOG = "ListNativeDbg"
    }
}
