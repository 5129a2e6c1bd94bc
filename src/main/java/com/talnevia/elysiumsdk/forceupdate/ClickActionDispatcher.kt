package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingFlowParams
import com.inmobi.media.Nj
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression

import app.legacy.hideKeyboard
import app.legacy.isNetworkAvailable
import app.ui.runWhenAttached

import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.SongsModel

import app.binding.NativeAdBinding

import app.fileinfo.FileInfoFragment
import app.fileinfo.VideoInfoFragment

import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment

import app.ads2.AvatarDialog

import events.EventLogger
import tracking.EventHook

import io.bidmachine.nativead.view.MediaView

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.AllAudiosByFolderHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAlbumHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAllArtistHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioFolderHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceMostlyPlayedHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceVideoHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.FRMHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.SearchItemsHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.TracksHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.YoutubeTrendingHolder
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Items
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi

/**
 * Shared click listener; [actionId] selects the handler, which receives [primary] and [secondary] as its arguments.
 */
class ClickActionDispatcher(
    val actionId: Int,
    val primary: Any?,
    val secondary: Any?
) : View.OnClickListener {

    /**
     * The arguments are stored in swapped order, with the activity as primary and the dialog as
     * secondary, and the id is fixed at 1 to match the casts in the cancel branch.
     */
    constructor(dialog: AlertDialog, activity: Activity) : this(1, activity, dialog)

    override fun onClick(view: View) {
        // Each branch casts primary and secondary to the types its handler expects, so a listener
        // built with mismatched arguments fails with ClassCastException only when clicked, not
        // when constructed. Any id outside 0..28 falls through to the last branch, which expects a
        // NativeAdBinding and a VideoInfoFragment.
        when (actionId) {
            0 -> ForceUpdateDialog.handleUpdateClick(primary as Activity, secondary as String, view)
            1 -> ForceUpdateDialog.handleCancelClick(secondary as AlertDialog, primary as Activity, view)
            2 -> FeedBackLinerLayout.b(primary as FeedBackLinerLayout, secondary as RadioButton, view)
            3 -> b.a(primary as b, secondary as String, view)
            4 -> LoomitDebuggingSuiteActivity.a(primary as LoomitDebuggingSuiteActivity, secondary as ForcedABTestUI, view)
            5 -> IntegrationReportActivity.a(primary as MediationInfoUI, secondary as IntegrationReportActivity, view)
            // The dialog is dismissed before the callback runs with false and an empty string.
            6 -> { val dialog = primary as android.app.AlertDialog; val function = secondary as androidx.lifecycle.viewmodel.compose.FunctionDispatcher; dialog.dismiss(); function.invoke(false, "") }
            // Both values may be null. With a null dialog, nothing happens; otherwise the text
            // must be non-null, and the keyboard is hidden before the dialog is dismissed.
            7 -> { val dialog = primary as android.app.AlertDialog?; val text = secondary as EditText?; if (dialog != null) { text!!.hideKeyboard(); dialog.dismiss() } }
            8 -> DivActionBinder.a(primary as Expression, secondary as BindingContext, view)
            9 -> MediaView.c(primary as MediaView, secondary as TextureView, view)
            // Without a network, only a toast appears and the dialog stays open. The floating flag
            // is set only when the context is a MainActivity; the dialog is dismissed before the
            // paywall starts.
            10 -> { val context = primary as AppCompatActivity; val dialog = secondary as Dialog; if (!context.isNetworkAvailable) { Toast.makeText(context, 2132017733, Toast.LENGTH_SHORT).show() } else { (context as? MainActivity)?.sharedViewModel?.appState?.isFloating = true; dialog.dismiss(); context.startActivity(Intent(context, PaywallUi::class.java)) } }
            11 -> AllAudiosByFolderHolder.onFolderClick(primary as AllAudiosByFolderHolder, secondary as ArtistGroup, view)
            12 -> DeviceAlbumHolder.onAlbumClick(primary as DeviceAlbumHolder, secondary as MediaFolder, view)
            13 -> DeviceAllArtistHolder.onArtistClick(primary as DeviceAllArtistHolder, secondary as MediaGroup, view)
            14 -> DeviceAudioFolderHolder.onFolderClick(primary as DeviceAudioFolderHolder, secondary as ArtistGroup, view)
            15 -> DeviceMostlyPlayedHolder.playRecentClick(primary as DeviceMostlyPlayedHolder, secondary as ArrayList<*>, view)
            16 -> DeviceVideoHolder.onItemClick(primary as DeviceVideoHolder, secondary as ArrayList<*>, view)
            17 -> FRMHolder.toggleFavorite(primary as FRMHolder, secondary as SongsModel, view)
            18 -> SearchItemsHolder.onItemClick(primary as SearchItemsHolder, secondary as Fragment, view)
            19 -> TracksHolder.handleMenuClick(primary as TracksHolder, secondary as MediaItem2, view)
            20 -> YoutubeTrendingHolder.onItemClick(primary as YoutubeTrendingHolder, secondary as Items, view)
            // The view's context must be a MainActivity. The floating service, if present, is
            // notified before the status is toggled. The new status is the negation of favrtSong,
            // so defaultParams, imagePath and favrtSong must all be non-null.
            21 -> { val view = primary as View; val albumClick = secondary as AlbumClickFragment; if ((view.context as MainActivity).mainFragment?.floatingService != null) { (view.context as MainActivity).mainFragment?.floatingService?.let { service -> FloatingLayoutService.onFavoriteChanged(service, albumClick.defaultParams!!.imagePath!!) } }; albumClick.sharedViewModel.setFileStatus(albumClick.defaultParams!!.imagePath!!, !albumClick.defaultParams!!.favrtSong!!) }
            // The action built with id 18 is handed to runWhenAttached rather than run here.
            22 -> { val fragment = primary as AllTracksClickFragment; val layout = secondary as ConstraintLayout; fragment.runWhenAttached(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(18, fragment, layout)) }
            // Same order and non-null requirements as id 21, read from selectedSong.
            23 -> { val view = primary as View; val artistClick = secondary as ArtistClickFragment; if ((view.context as MainActivity).mainFragment?.floatingService != null) { FloatingLayoutService.onFavoriteChanged((view.context as MainActivity).mainFragment?.floatingService!!, artistClick.selectedSong!!.imagePath!!) }; artistClick.sharedViewModel.setFileStatus(artistClick.selectedSong!!.imagePath!!, !artistClick.selectedSong!!.favrtSong!!) }
            // isPlaying must be non-null. The icon is set before the service call, so it changes
            // even when no floating service is attached.
            24 -> { val view = primary as AppCompatImageView?; val icon = secondary as AppCompatImageView?; if ((view?.context as MainActivity).mainFragment?.isPlaying!!) { icon?.setImageResource(2131231588); (view?.context as MainActivity).mainFragment?.floatingService?.pause() } else { icon?.setImageResource(2131231582); (view?.context as MainActivity).mainFragment?.floatingService?.play() } }
            // ref.element is read at click time, so later changes to the IntRef reach the
            // callback. The dialog is dismissed before the result is reported.
            25 -> { val fragment = primary as AvatarDialog; val ref = secondary as Ref.IntRef; fragment.dismiss(); AvatarDialog.onResult?.invoke(false, "", ref.element) }
            // Each plan first checks its price label for "--" and, if found, shows a toast instead
            // of starting a purchase. The first-session flag only gates the continue-click event;
            // the "Premium" event is logged for any plan whose price is shown. If the plan's
            // product is null, nothing follows that event. Bronze skips launchOffer and builds
            // BillingFlowParams with a single ProductDetailsParams. A selectedPlan matching none
            // of the four names does nothing beyond the first event.
            26 -> { val fragment = primary as PremiumFragment; val activity = secondary as MainActivity; if (!KoinStart.IS_FIRST_SESSION) { EventLogger.logEvent("fo_prem_continue_click"); EventHook.onEventLogged() }; when (fragment.selectedPlan) { "Silver" -> { if (fragment.binding?.silverPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { EventLogger.logEvent("Premium"); EventHook.onEventLogged(); fragment.monthlyProduct?.let { fragment.getSettingsViewModel().launchOffer(it, activity, if (fragment.getPreferencesViewModel().isOfferActive) "yearly" else "yearly-sub"); Log.e("CHECK_PLAN_SUBS", "Silver Bought") } } } "Gold" -> { if (fragment.binding?.goldPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { EventLogger.logEvent("Premium"); EventHook.onEventLogged(); fragment.yearlyProduct?.let { fragment.getSettingsViewModel().launchOffer(it, activity, if (fragment.getPreferencesViewModel().isOfferActive) "monthly-offer" else "monthly"); Log.e("CHECK_PLAN_SUBS", "Gold Bought") } } } "Platinum" -> { if (fragment.binding?.platinumPrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { EventLogger.logEvent("Premium"); EventHook.onEventLogged(); fragment.weeklyProduct?.let { fragment.getSettingsViewModel().launchOffer(it, activity, "weekly"); Log.e("CHECK_PLAN_SUBS", "Platinum Bought") } } } "Bronze" -> { if (fragment.binding?.bronzePrice?.text == "--") { Toast.makeText(activity, "Purchase value error", Toast.LENGTH_SHORT).show() } else { EventLogger.logEvent("Premium"); EventHook.onEventLogged(); fragment.lifetimeProduct?.let { val settings = fragment.getSettingsViewModel(); val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it).build())).build(); settings.billingManager.launchBillingFlow(activity, params); Log.e("CHECK_PLAN_SUBS", "Bronze Bought") } } } } }
            27 -> Nj.a(primary as Nj, secondary as Image, view)
            // The list is cleared on every click so repeated clicks don't accumulate entries. When
            // queue is null, items stays empty and the playlist is not updated. Every queue
            // element must be a MediaItem2.
            28 -> { val fileInfo = primary as FileInfoFragment; val view = secondary as View; fileInfo.items.clear(); fileInfo.queue?.let { queue -> queue.forEach { mediaInfo -> val mediaItem = mediaInfo as MediaItem2; fileInfo.items.add(PlayBucket(title = mediaItem.key, songFrom = mediaItem.album, imagePath = mediaItem.composer, favrtSong = false, songType = "audio", albumArtUrl = mediaItem.imageUri.toString())) }; (view.context as MainActivity).mainFragment?.updatePlaylist(fileInfo.currentIndex, fileInfo.items) } }
            else -> { val binding = primary as NativeAdBinding; val videoInfo = secondary as VideoInfoFragment; (binding.secondaryImage.context as MainActivity).mainFragment?.forceRefresh = true; (binding.secondaryImage.context as MainActivity).mainFragment?.selectTrack(videoInfo.selectedIndex!!, videoInfo.tracks!!) }
        }
    }
}
