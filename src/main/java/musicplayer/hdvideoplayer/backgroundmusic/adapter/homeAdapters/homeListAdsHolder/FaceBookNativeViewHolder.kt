/*
 * Shows a Facebook Audience Network native ad inside a RecyclerView row. The ad comes either from
 * the adapter or from a request made through the loadNativeFaceBookAds extension on the row's
 * context. bindView picks the path, keeps the progress bar showing until an ad arrives or loading
 * fails, and passes the ad to inflateAd on the main thread. inflateAd fills the headline, body and
 * call-to-action views and adds an AdOptionsView when the choices container has none. It then
 * registers the layout with the ad.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.homeListAdsHolder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.FaceBookAdsListners
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.loadNativeFaceBookAds

/**
 * id is passed unchanged to loadNativeFaceBookAds when the holder has to fetch its own ad.
 */
class FaceBookNativeViewHolder(var view: View, var id: Int) : RecyclerView.ViewHolder(view) {
    var facebookNative: NativeAdLayout = view.findViewById(R.id.admob_advanced)
    /**
     * Holds the ad last passed to bindView, or null when the row fetches its own; a fetched ad is
     * not stored here.
     */
    var mNative: NativeAd? = null
    var progressBar: ProgressBar = view.findViewById(R.id.progress_Bar)
    private fun inflateAd(
        context: Context, nativeAd: NativeAd,
        view: View
    ) {

        // Unregistering first lets the ad be registered again on this view when a row is rebound.
        nativeAd.unregisterView()
        val adView: NativeAdLayout = view.findViewById(R.id.admob_advanced)
        val adChoicesContainer = view.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeAd, adView)
        adOptionsView.setIconColor(Color.parseColor("#B6B6B6"))
        var alreadyAddedAdOptions = false

        // check if ad options is already added or not
        if (adChoicesContainer.getChildCount() >= 0) {
            // Checks indices 0 through childCount inclusive. The last index has no child, so
            // getChildAt returns null and the is check is false. Example: with one child, indices
            // 0 and 1 are checked, and only index 0 can set the flag.
            for (i in 0..adChoicesContainer.getChildCount()) {

                if (adChoicesContainer.getChildAt(i) is AdOptionsView) {
                    alreadyAddedAdOptions = true
                }
                if (i == adChoicesContainer.getChildCount()) {
                    break

                }
            }
        }
        // This check stops a second options icon from stacking up when the same row view is bound
        // again; index 0 puts the icon first in the container.
        if (!alreadyAddedAdOptions) {
            adChoicesContainer.addView(adOptionsView, 0)
        }

        val adIcon = adView.findViewById<MediaView>(R.id.ad_icon)
        val adHeadline = adView.findViewById<TextView>(R.id.ad_headline)
        val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
        val adBody = adView.findViewById<TextView>(R.id.ad_body)
        val adCallToAction = adView.findViewById<Button>(R.id.ad_call_to_action)
        // Safe calls let a layout that lacks one of these views still show the rest.
        adBody?.text = nativeAd.adBodyText
        adHeadline?.text = nativeAd.advertiserName
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        adCallToAction?.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        adCallToAction?.isSelected = true
        adCallToAction?.text = nativeAd.adCallToAction

        val clickableViews: MutableList<View> = ArrayList()
        // Only the call-to-action button goes in the clickable list; the media and icon views are
        // passed on their own below.
        clickableViews.add(adCallToAction)

        // Registering the ad view for interaction
        nativeAd.registerViewForInteraction(
            adView, adMedia,
            adIcon, clickableViews
        )
        adView.visibility = View.VISIBLE
    }


    fun bindView(mNative: NativeAd?, pos: Int) {
        this.mNative = mNative;
        progressBar.visibility = View.VISIBLE
        if (mNative == null) {
            // On success the ad is drawn through a Main-dispatcher coroutine. On error only the
            // progress bar is hidden, and the ad layout keeps whatever visibility it had.
            facebookNative.context.loadNativeFaceBookAds(id, object : FaceBookAdsListners {
                override fun onAdsLoaded(facebook: NativeAd) {
                    // The outer IO launch only starts the inner Main launch, so all view work runs
                    // on the main thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            progressBar.visibility = View.GONE
                            inflateAd(facebookNative.context, facebook, facebookNative)
                            facebookNative.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onAdsError(errorState: Int) {
                    // Runs directly in the callback, without switching dispatchers.
                    progressBar.visibility = View.GONE
                }

            })
        } else {
            // Same main-thread path as the load callback, but using the ad supplied by the
            // adapter.
            GlobalScope.launch(Dispatchers.IO) {
                GlobalScope.launch(Dispatchers.Main) {
                    progressBar.visibility = View.GONE
                    // Reads the non-null argument passed to this call.
                    inflateAd(facebookNative.context, mNative, facebookNative)
                    facebookNative.visibility = View.VISIBLE
                }
            }
        }
    }
}
