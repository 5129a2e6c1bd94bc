/*
 * Adapts one-argument callbacks to a MyPlayer, choosing the behavior by the actionId fixed at
 * construction. Action 1 starts an interstitial load that wires in action 2 and PlayerAction 7, so
 * these classes chain: action 2 stores its String argument in mediaUrl, which PlayerAction 7 sets
 * back to null.
 */
package app.playback

import ads3.InterstitialAdManager
import android.util.Log
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

class MyPlayerCallback(private val player: MyPlayer, private val actionId: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (actionId) {
            0 -> {
                // arg must be a non-null Int, otherwise this cast throws before the rating is
                // marked done and the activity finishes.
                val isSuccess = arg as Int

                player.getViewModel().markRatingDone()
                player.finish()
                return Unit
            }
            1 -> {
                val interstitialDetails = arg as RemoteAdDetails

                val key = player.getString(R.string.ad_id_interstitial_id)
                // Arguments are positional: the player, the ad key read from resources, a callback
                // of action 2, an empty lambda, then PlayerAction 7.
                InterstitialAdManager.loadInterstitial(
                    player,
                    key,
                    MyPlayerCallback(player, 2),
                    { }, PlayerAction(player, 7)
                )
                return Unit
            }
            2 -> {
                val appLovinDetails = arg as String

                Log.d("CHECK_ADMOB_AD", "Video-Player-BackPress-Interstitial-Loaded")
                player.mediaUrl = appLovinDetails
                return Unit
            }
            else -> {
                // As in action 0, a null or non-Int arg throws at this cast, so neither the pause
                // nor the postponement runs.
                val cursor = arg as Int

                // Every actionId other than 0 to 2 lands here: pause, then put the rating dialog off.
                player.player?.pause()


                player.getViewModel().postponeRatingDialog()
                return Unit
            }
        }
    }
}
