/*
 * Turns a profile screen's events into one of three actions, chosen by the kind fixed at
 * construction: registering a back-press callback, running the close animation for other
 * fragments, or applying a chosen theme. Applying a theme compares the code with the one saved in
 * prefs and stops if they match. Otherwise it saves the new code, sets the status bar and night
 * mode from what resolveThemeCode returns for it, and restarts MainActivity so the change takes
 * effect.
 */
package app.ads2

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.callbacks.BackPressHandler
import app.ui.closeOtherFragmentsAnimation
import app.ui.resolveThemeCode
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * A single handler dispatches on kind. The type of p1 depends on kind: 0 and 2 take MainActivity,
 * 3 takes Int. A mismatched type throws ClassCastException.
 */
class ActionHandler(
    private val owner: ProfileFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Returns Unit in every path that does not throw; kinds other than 0, 2 and 3 reach error()
     * and throw IllegalStateException.
     */
    override fun invoke(p1: Any?): Unit {
        when(kind) {
            0 -> {
                p1 as MainActivity
                // Passing owner as the LifecycleOwner ties the callback to the fragment, so the
                // dispatcher removes it when the fragment is destroyed.
                p1.onBackPressedDispatcher.addCallback(
                    owner,
                    BackPressHandler(owner, p1, 1)
                )
            }

            2 -> {
                p1 as MainActivity

                owner.closeOtherFragmentsAnimation(p1)
            }

            3 -> {
                p1 as Int
                // Re-selecting the theme already stored skips both the write and the restart; for
                // example, a stored 2 and a p1 of 2 return here.
                if(owner.getViewModel().repository.prefs.getInt("LastThemeSetByUser") == p1)
                    return Unit
                else{
                    // Saved before the restart, so a later call with the same code stops at the
                    // check above.
                    owner.getViewModel().repository.prefs.putInt("LastThemeSetByUser", p1)

                    // Codes that resolve to 10 or 30 get a black bar and forced night mode, while
                    // 20 and 40 get a white bar with dark icons and forced day mode. Any other
                    // result changes neither, but the activity still restarts.
                    if(owner.requireActivity().resolveThemeCode(p1) == 10){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#000000")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }

                    else if(owner.requireActivity().resolveThemeCode(p1) == 20){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#FFFFFF")
                        // This assignment replaces every other system UI visibility flag on the
                        // decor view, not just the light status bar flag.
                        owner.requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    else if(owner.requireActivity().resolveThemeCode(p1) == 40) {
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#FFFFFF")
                        owner.requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    else if(owner.requireActivity().resolveThemeCode(p1) == 30){
                        owner.requireActivity().window?.statusBarColor = Color.parseColor("#000000")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }


                    // Finishing and relaunching MainActivity rebuilds it under the new night mode;
                    // the transition override comes after startActivity.
                    owner.requireActivity().finish()
                    owner.startActivity(Intent(owner.requireContext(), MainActivity::class.java))
                    owner.requireActivity()
                        .overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    return Unit
                }


            }

            else -> error("no case for kind $kind")
        }

        return Unit
    }
}
