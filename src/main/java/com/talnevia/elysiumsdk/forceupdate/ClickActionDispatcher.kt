package com.talnevia.elysiumsdk.forceupdate

import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.billingclient.api.BillingFlowParams

import app.ui.runWhenAttached

import app.model2.MediaItem2
import app.model2.PlayBucket

import app.binding.NativeAdBinding

import app.fileinfo.FileInfoFragment
import app.fileinfo.VideoInfoFragment

import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment


import app.core.AppComponent




import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** The click fragments and the premium screen name the shared click listener under this name. */
typealias a_2 = ClickActionDispatcher

/**
 * Shared click listener; [actionId] selects the handler, which receives [primary] and [secondary] as its arguments.
 */
class ClickActionDispatcher(
    val actionId: Int,
    val primary: Any?,
    val secondary: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts primary and secondary to the types its handler expects, so a listener
        // built with mismatched arguments fails with ClassCastException only when clicked, not
        // when constructed. Any other id falls through to the last branch, which expects a
        // NativeAdBinding and a VideoInfoFragment.
        when (actionId) {
            // The dialog is dismissed before the callback runs with false and an empty string.
            6 -> { val dialog = primary as android.app.AlertDialog; val function = secondary as androidx.lifecycle.viewmodel.compose.FunctionDispatcher; dialog.dismiss(); function.invoke(false, "") }
            // The view's context must be a MainActivity. The floating service's queue entries of the
            // file, if a service is present, flip their favourite flag before the status is toggled. The new status is the negation of favrtSong,
            // so defaultParams, imagePath and favrtSong must all be non-null.
            21 -> { val view = primary as View; val albumClick = secondary as AlbumClickFragment; (view.context as MainActivity).mainFragment?.floatingService?.let { service -> service.playBucket.filter { it.imagePath == albumClick.defaultParams.imagePath!! }.forEach { it.favrtSong = !(it.favrtSong ?: false) } }; albumClick.viewModel.setFileStatus(albumClick.defaultParams.imagePath!!, !albumClick.defaultParams.favrtSong!!) }
            // The action built with id 18 is handed to runWhenAttached rather than run here.
            22 -> { val fragment = primary as AllTracksClickFragment; val layout = secondary as ConstraintLayout; fragment.runWhenAttached { com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(18, fragment, layout).invoke(it) } }
            // Same order and non-null requirements as id 21, read from selectedSong.
            23 -> { val view = primary as View; val artistClick = secondary as ArtistClickFragment; (view.context as MainActivity).mainFragment?.floatingService?.let { service -> service.playBucket.filter { it.imagePath == artistClick.selectedSong.imagePath!! }.forEach { it.favrtSong = !(it.favrtSong ?: false) } }; artistClick.getViewModel().setFileStatus(artistClick.selectedSong.imagePath!!, !artistClick.selectedSong.favrtSong!!) }
            // isPlaying must be non-null. The icon is set before the service call, so it changes
            // even when no floating service is attached.
            24 -> { val view = primary as AppCompatImageView?; val icon = secondary as AppCompatImageView?; if ((view?.context as MainActivity).mainFragment?.isPlaying!!) { icon?.setImageResource(2131231588); (view?.context as MainActivity).mainFragment?.floatingService?.pause() } else { icon?.setImageResource(2131231582); (view?.context as MainActivity).mainFragment?.floatingService?.play() } }
            // Each plan first checks its price label for "--" and, if found, shows a toast instead
            // of starting a purchase. The first-session flag only gates the continue-click event;
            // the "Premium" event is logged for any plan whose price is shown. If the plan's
            // product is null, nothing follows that event. Bronze skips launchOffer and builds
            // BillingFlowParams with a single ProductDetailsParams. A selectedPlan matching none
            // of the four names does nothing beyond the first event.
            26 -> { val fragment = primary as PremiumFragment; val activity = secondary as MainActivity; if (!KoinStart.IS_FIRST_SESSION) { AppComponent.logEvent("fo_prem_continue_click"); AppComponent.flush() }; when (fragment.selectedPlan) { "Silver" -> { if (fragment.binding?.silverPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { AppComponent.logEvent("Premium"); AppComponent.flush(); fragment.monthlyProduct?.let { fragment.settingsViewModel.launchOffer(it, activity, "yearly-sub"); Log.e("CHECK_PLAN_SUBS", "Silver Bought") } } } "Gold" -> { if (fragment.binding?.goldPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { AppComponent.logEvent("Premium"); AppComponent.flush(); fragment.yearlyProduct?.let { fragment.settingsViewModel.launchOffer(it, activity, "monthly"); Log.e("CHECK_PLAN_SUBS", "Gold Bought") } } } "Platinum" -> { if (fragment.binding?.platinumPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { AppComponent.logEvent("Premium"); AppComponent.flush(); fragment.weeklyProduct?.let { fragment.settingsViewModel.launchOffer(it, activity, "weekly"); Log.e("CHECK_PLAN_SUBS", "Platinum Bought") } } } "Bronze" -> { if (fragment.binding?.bronzePrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { AppComponent.logEvent("Premium"); AppComponent.flush(); fragment.lifetimeProduct?.let { val settings = fragment.settingsViewModel; val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it).build())).build(); settings.billingManager.launchBillingFlow(activity, params); Log.e("CHECK_PLAN_SUBS", "Bronze Bought") } } } } }
            // The list is cleared on every click so repeated clicks don't accumulate entries. When
            // queue is null, items stays empty and the playlist is not updated. Every queue
            // element must be a MediaItem2.
            28 -> { val fileInfo = primary as FileInfoFragment; val view = secondary as View; fileInfo.items.clear(); fileInfo.queue.let { queue -> queue.forEach { mediaInfo -> val mediaItem = mediaInfo as MediaItem2; fileInfo.items.add(PlayBucket(title = mediaItem.key, songFrom = mediaItem.album, imagePath = mediaItem.composer, favrtSong = false, songType = "audio", albumArtUrl = mediaItem.imageUri.toString())) }; (view.context as MainActivity).mainFragment?.openPlayBucket(fileInfo.currentIndex, fileInfo.items) } }
            // Plays the selected video of the info screen's list once.
            else -> { val binding = primary as NativeAdBinding; val videoInfo = secondary as VideoInfoFragment; (binding.root.context as MainActivity).mainFragment?.playVideoOnce(videoInfo.selectedIndex!!, videoInfo.tracks) }
        }
    }
}
