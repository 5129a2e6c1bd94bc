/*
 * Runs deferred MyPlayer work that PlayerAction and PlayerSizeListener post to handlers, picking
 * the step by actionId. The secondary constructor always gives actionId 3, which falls to the else
 * branch. That branch hides the info view and applies the orientation held in isPendingAction at
 * run time, not at posting time.
 */
package app.playback

import app.logging.Analytics
import app.ui.hideView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

class PlayerTask(private val player: MyPlayer, private val actionId: Int) : Runnable {

    constructor(
        listener: PlayerSizeListener,
        player: MyPlayer
    ) : this(player, 3)

    override fun run() {
        when (actionId) {
            0 -> {
                val currentIndex = player.currentIndex
                // A missing player gives position 0.
                val currentPosition = player.playerView.player?.currentPosition?.toInt() ?: 0
                player.openFloatingPlayer(
                    player.playlist,
                    currentIndex,
                    currentPosition
                )
            }
            1 -> player.updateLayoutMargins(true)
            2 -> player.updateLayoutMargins(true)
            else -> {
                Analytics.instance.log()
                player.binding.infoView.hideView()
                player.setScreenOrientation(
                    player.isPendingAction,
                )
            }
        }
    }
}
