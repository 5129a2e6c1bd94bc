/*
 * Keeps time labels on an audio player screen in step with a SeekBar, and pauses, seeks and
 * resumes the fragment's floating service around each touch. Mode 0 works with
 * AudioPlayerFragment2 and its tvArtist and totalTimeTextView. Any other mode works with
 * AudioPlayerFragment and its binding's sixthText and fifthText. Starting a touch sets a flag,
 * pauses the service and shows the moving label. Ending it hides the label, clears the flag and
 * seeks to the new position.
 */
package app.player

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.formatDuration
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class SeekBarHandler(
    val fragment: Fragment,
    val view: View,
    val mode: Int
) : android.widget.SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so progress set from code rewrites the labels just as a drag does.
        when (mode) {
            0 -> {
                val audioFragment = fragment as AudioPlayerFragment2
                val artistView = audioFragment.tvArtist
                if (artistView != null) {
                    val activity = audioFragment.activity
                    val text = if (activity != null) {
                        // Progress is multiplied by 1000 and passed as a string, so a progress of
                        // 75 becomes "75000". Without an activity the label is set to null text.
                        activity.formatDuration((bar!!.progress * 1000).toString())
                    } else null
                    artistView.text = text
                }
                // totalTimeTextView gets the same text as tvArtist, and it is the label that
                // follows the thumb.
                val totalTimeView = audioFragment.totalTimeTextView
                if (totalTimeView != null) {
                    val activity = audioFragment.activity
                    val text = if (activity != null) {
                        activity.formatDuration((bar!!.progress * 1000).toString())
                    } else null
                    totalTimeView.text = text
                }
                val thumb = bar?.thumb
                val left = thumb?.bounds?.left
                if (left != null) {
                    // Sets the label's x to the thumb's left bound, so the label moves with the
                    // thumb as progress changes.
                    val offset = left.toInt()
                    val timeView = audioFragment.totalTimeTextView
                    if (timeView != null) {
                        timeView.setX(offset.toFloat())
                    }
                }
            }
            else -> {
                val audioFragment = fragment as AudioPlayerFragment
                val binding = audioFragment.binding
                if (binding != null) {
                    val timeText = binding.sixthText
                    // sixthText and fifthText get the same formatted time, and only fifthText is
                    // moved with the thumb below.
                    if (timeText != null) {
                        val activity = audioFragment.activity
                        val text = if (activity != null) {
                            activity.formatDuration((bar!!.progress * 1000).toString())
                        } else null
                        timeText.text = text
                    }
                }
                if (binding != null) {
                    val seekTimeText = binding.fifthText
                    if (seekTimeText != null) {
                        val activity = audioFragment.activity
                        val text = if (activity != null) {
                            activity.formatDuration((bar!!.progress * 1000).toString())
                        } else null
                        seekTimeText.text = text
                    }
                }
                val thumb = bar?.thumb
                val left = thumb?.bounds?.left
                if (left != null) {
                    val offset = left.toInt()
                    val current = audioFragment.binding
                    if (current != null) {
                        val seekTimeView = current.fifthText
                        if (seekTimeView != null) {
                            seekTimeView.setX(offset.toFloat())
                        }
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(bar: android.widget.SeekBar?) {
        when (mode) {
            0 -> {
                val audioFragment = fragment as AudioPlayerFragment2
                // isBound stays true for the whole touch and is reset in onStopTrackingTouch.
                audioFragment.isBound = true
                val floatingService = audioFragment.floatingService
                if (floatingService != null) {
                    // Playback stays paused for the whole touch; the seek to the chosen position
                    // happens only in onStopTrackingTouch.
                    floatingService.pause()
                }
                val totalTimeView = audioFragment.totalTimeTextView
                if (totalTimeView != null) {
                    totalTimeView.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                val audioFragment = fragment as AudioPlayerFragment
                // visible does what isBound does in mode 0: it is true during the touch and false
                // after it.
                audioFragment.visible = true
                val floatingService = audioFragment.floatingService
                if (floatingService != null) {
                    floatingService.pause()
                }
                val binding = audioFragment.binding
                if (binding != null) {
                    val seekTimeView = binding.fifthText
                    if (seekTimeView != null) {
                        seekTimeView.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    override fun onStopTrackingTouch(bar: android.widget.SeekBar?) {
        when (mode) {
            0 -> {
                val audioFragment = fragment as AudioPlayerFragment2
                val totalTimeView = audioFragment.totalTimeTextView
                if (totalTimeView != null) {
                    totalTimeView.setVisibility(View.GONE)
                }
                audioFragment.isBound = false
                val floatingService = audioFragment.floatingService
                if (floatingService == null) {
                    // When no service is attached yet, it is taken from MainActivity's
                    // mainFragment, and this release does no seek or play. The view's context must
                    // be a MainActivity, or the cast throws.
                    val activity = view.context as MainActivity
                    val mainFragment = activity.mainFragment
                    audioFragment.floatingService = mainFragment?.floatingService
                } else {
                    // Seeks to progress × 1000, so progress 90 seeks to 90000. It then calls play
                    // only when playbackActive is true; otherwise the service stays paused from
                    // onStartTrackingTouch.
                    floatingService.seekTo(bar!!.progress * 1000)
                    if (audioFragment.playbackActive) {
                        val svc = audioFragment.floatingService
                        if (svc != null) {
                            svc.play()
                        }
                    }
                }
            }
            else -> {
                val audioFragment = fragment as AudioPlayerFragment
                val binding = audioFragment.binding
                if (binding != null) {
                    binding.fifthText.setVisibility(View.GONE)
                }
                audioFragment.visible = false
                val floatingService = audioFragment.floatingService
                if (floatingService == null) {
                    val activity = view.context as MainActivity
                    val mainFragment = activity.mainFragment
                    audioFragment.floatingService = mainFragment?.floatingService
                } else {
                    floatingService.seekTo(bar!!.progress * 1000)
                    // In this mode firstLoad, not playbackActive, decides whether play is called
                    // after the seek.
                    if (audioFragment.firstLoad) {
                        val svc = audioFragment.floatingService
                        if (svc != null) {
                            svc.play()
                        }
                    }
                }
            }
        }
    }
}
