package app.ads2

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.callbacks.BackPressHandler
import app.config.LambdaWrapper
import app.model2.SongsModel
import app.model2.UserProfileModel
import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.lazyCreateCheckedColorStateList
import app.ui.resolveThemeCode
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * A single handler dispatches on kind. The type of p1 depends on kind: 0 and 2 take MainActivity,
 * 1 takes UserProfileModel?, 3 takes Int, 4 takes Int?, and any other kind takes SongsModel?. A
 * mismatched type throws ClassCastException.
 */
class ActionHandler(
    private val owner: ProfileFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit {
        when(kind) {
            0 -> {
                p1 as MainActivity
                // Tying the callback to owner removes it automatically when the owner is
                // destroyed.
                p1.onBackPressedDispatcher.addCallback(
                    owner,
                    BackPressHandler(owner, p1, 1)
                )
            }

            1 -> {
                p1 as UserProfileModel?
                if (p1 != null) {
                    owner.binding?.let { v ->
                        val summary = v.summaryDetail
                        val callback = LambdaWrapper(summary, 13)
                        // Daily listening time as seconds, minutes or hours, with tenths for minutes and hours
                        val totalSecs = p1.perDayDuration.roundToInt()
                        val hours = floor((totalSecs / 3600).toDouble()).toInt()
                        val rest = totalSecs % 3600
                        val minutes = floor((rest / 60).toDouble()).toInt()
                        val seconds = ceil((rest % 60).toDouble()).toInt()
                        if (hours == 0 && minutes == 0) {
                            callback.invoke("$seconds sec")
                        } else if (hours == 0 && minutes > 0) {
                            val tenths = seconds / 6
                            if (tenths > 0) {
                                callback.invoke("$minutes.$tenths min")
                            } else {
                                callback.invoke("$minutes min")
                            }
                        } else if (totalSecs >= 3600) {
                            val tenths = minutes / 6
                            if (tenths > 0) {
                                callback.invoke("$hours.$tenths hr")
                            } else {
                                callback.invoke("$hours hr")
                            }
                        }
                        summary.generes.text = "${p1.perDaySong} ${owner.getString(2132018234)}"
                        summary.grids.text = "${p1.totalSongs} ${owner.getString(2132018234)}"
                    }
                }
            }

            2 -> {
                p1 as MainActivity

                closeOtherFragmentsAnimation(owner, p1)
            }

            3 -> {
                p1 as Int
                // Choosing the theme that is already stored returns early and avoids the activity
                // restart below.
                if(owner.viewModel.prefs.getInt("LastThemeSetByUser") == p1)
                    return Unit
                else{
                    owner.viewModel.prefs.storage.putInt("LastThemeSetByUser", p1)

                    // Codes 10 and 30 select night mode with a black status bar, while 20 and 40
                    // select day mode with a white one. Any other code changes no mode but still
                    // restarts.
                    if(resolveThemeCode(owner.requireActivity(), p1) == 10){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#000000")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }

                    else if(resolveThemeCode(owner.requireActivity(), p1) == 20){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#FFFFFF")
                        // The light-status-bar flag makes the status icons dark so they stay
                        // visible on white.
                        owner.requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    else if(resolveThemeCode(owner.requireActivity(), p1) == 40) {
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#FFFFFF")
                        owner.requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    else if(resolveThemeCode(owner.requireActivity(), p1) == 30){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#000000")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }


                    // Set before finishing, so the recreated activity initialises ads again.
                    owner.viewModel.needsRestartAdsInitialization = true

                    // The owner must be attached to a MainActivity here, otherwise the cast
                    // throws.
                    val fragment = (owner.context as MainActivity).mainFragment

                    fragment?.bindingFlag = false

                    // Finishing and starting a fresh MainActivity applies the new theme from
                    // scratch.
                    owner.requireActivity().finish()
                    owner.startActivity(Intent(owner.requireContext(), MainActivity()::class.java))
                    owner.requireActivity()
                        .overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    return Unit
                }


            }

            4 -> {
                p1 as Int?
                owner.binding?.apply {
                    val context = owner.requireContext()
                    // p1 must not be null here, because the !! throws NullPointerException.
                    ThemeUtils.tintImage(pathIcon, ThemeUtils.getAccentColorId(p1!!, context))
                    owner.activity?.let {
                        detailLayout.setBackgroundResource(ThemeUtils.getMainThemeDrawableId(p1!!, it))
                    }
                    owner.activity?.let {activity ->
                        val accentId = ThemeUtils.getAccentColorId(p1!!, activity)
                        switchFav.apply {
                            // The switch track and thumb follow the accent colour of the current
                            // theme.
                            trackTintList = lazyCreateCheckedColorStateList(activity, accentId, 2131099838)
                            thumbTintList = lazyCreateCheckedColorStateList(activity, accentId, com.ironsource.adqualitysdk.sdk.R.color.colorAccent)
                        }
                    }

                    owner.activity?.let {
                        summaryDetail.backg.setBackgroundResource(ThemeUtils.getMainThemeInfoDrawableId(it, p1!!))
                    }
                }
            }


            else -> {
                p1 as SongsModel?
                if(p1 != null) {

                    owner.binding?.let {
                        // This branch only ever shows the summary, and a null model leaves its
                        // visibility unchanged.
                        if (it.songSummary != null) {
                            it.songSummary?.visibility = View.VISIBLE
                        }
                    }

                }
            }

        }

        return Unit
    }
}
