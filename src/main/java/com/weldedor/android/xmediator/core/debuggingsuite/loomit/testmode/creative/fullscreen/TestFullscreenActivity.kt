/*
 * Shows a full-screen test creative and reports its lifecycle to listeners kept in a registry
 * under a session ID. newTestFullscreenActivity registers the listeners and builds the launch
 * Intent; onCreate recovers them by that ID, or finishes at once if none are found. onStart
 * reports onShowed and then onNetworkImpression, and taps on the ad report onClicked. The close
 * and skip buttons report onDismissed, and onDestroy reports it as a fallback unless the
 * dismissReported flag shows it was already sent. Develop mode hides both buttons and suppresses
 * the shown, impression and dismissal reports.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fullscreen test activity.
 * Listeners are managed via a session ID: the actual listener references
 * are kept in [TestFullscreenListenerRegistry], and only the session ID
 * travels in the Intent.
 */
class TestFullscreenActivity : Activity() {
    /**
     * Intent extra keys, plus the entry points other code uses to launch or close the activity by
     * session ID.
     */
    internal companion object {
        private const val EXTRA_SESSION_ID = "com.weldedor.extra.SESSION_ID"
        private const val EXTRA_DEVELOP_MODE = "com.weldedor.extra.DEVELOP_MODE"
        private const val EXTRA_HAS_REWARD_LISTENER = "com.weldedor.extra.HAS_REWARD_LISTENER"

        /**
         * Only builds the Intent; the caller must start it, and this activity's onDestroy later
         * unregisters the session.
         */
        internal fun newTestFullscreenActivity(
            context: Context,
            testLoadParams: TestLoadParams,
            showListener: AdapterShowListener?,
            rewardListener: RewardListener? = null,
        ): Intent {
            // Register the live listeners — they stay in-memory, not in the Intent
            val sessionId = TestFullscreenListenerRegistry.register(
                showListener = showListener,
                rewardListener = rewardListener,
            )
            return Intent(context, TestFullscreenActivity::class.java).apply {
                // NEW_TASK lets the Intent be started from a non-Activity context such as the
                // application context, which Android otherwise rejects.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_SESSION_ID, sessionId)
                putExtra(EXTRA_DEVELOP_MODE, testLoadParams.developMode)
                // Only a boolean crosses the Intent; onCreate uses it to decide whether the skip
                // button appears.
                putExtra(EXTRA_HAS_REWARD_LISTENER, rewardListener != null)
            }
        }

        /**
         * Closes the activity registered under sessionId through the registry, for callers that
         * hold only the session ID.
         */
        internal fun finishActivity(sessionId: String) {
            TestFullscreenListenerRegistry.finishActivity(sessionId)
        }
    }

    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null
    /**
     * Kept so onDestroy can remove both registry entries for this session.
     */
    private var sessionId: String? = null
    private var developMode = false
    /**
     * Main dispatcher, so delayed listener calls run on the UI thread; cancelled in onDestroy so
     * nothing launched here fires after destruction.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var closeJob: Job? = null
    /**
     * Set once onDismissed has been reported, so the onDestroy fallback does not send it a second
     * time.
     */
    private var dismissReported = false

    @SuppressLint("ClickableViewAccessibility")
    @Suppress("NestedBlockDepth")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        developMode = intent.getBooleanExtra(EXTRA_DEVELOP_MODE, false)
        val hasRewardListener = intent.getBooleanExtra(EXTRA_HAS_REWARD_LISTENER, false)

        // Recover live listener references from the registry
        val data = sessionId?.let { TestFullscreenListenerRegistry.get(it) }
        // With a missing extra or an unknown session there is no listener to report to. The
        // activity finishes early, and onDestroy then finds showListener null and reports nothing.
        if (data == null) {
            finish()
            return
        }
        showListener = data.showListener
        rewardListener = data.rewardListener

        // Register activity so it can be finished by session ID
        sessionId?.let { sid ->
            TestFullscreenListenerRegistry.ActivityRegistry.register(sid, this)
        }

        // Hides the action bar and then the system bars so the creative fills the screen.
        actionBar?.hide()

        // API 30 and up use WindowInsetsController, where a swipe reveals the bars only
        // transiently; older versions use the deprecated immersive-sticky flags for the same
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }

        setContentView(R.layout.com_weldedor_layout_activity_test_fullscreen)

        val main = findViewById<View>(R.id.com_weldedor_test_mode_main)
        main.setOnClickListener {
            // A tap fades the view to 30% opacity and back, in two 100 ms passes, then reports
            // onClicked.
            val animation = AlphaAnimation(1f, 0.3f).apply {
                duration = 100
                repeatCount = 1
                repeatMode = Animation.REVERSE
            }
            it.startAnimation(animation)
            showListener?.onClicked()
        }

        val content = findViewById<View>(R.id.com_weldedor_test_mode_content)
        content.setOnClickListener {
            val animation = AlphaAnimation(1f, 0.3f).apply {
                duration = 100
                repeatCount = 1
                repeatMode = Animation.REVERSE
            }
            it.startAnimation(animation)
            showListener?.onClicked()
        }

        val closeButton = findViewById<Button>(R.id.com_weldedor_btn_close)
        val skipButton = findViewById<Button>(R.id.com_weldedor_btn_skip)

        // In develop mode the screen has no close control, and onDestroy reports no dismissal
        // either.
        if (developMode) {
            closeButton.visibility = View.GONE
            skipButton.visibility = View.GONE
        } else {
            closeButton.setOnClickListener {
                // The reward is granted first, and dismissal follows 50 ms later. If the activity
                // is destroyed during that delay, onDestroy reports onDismissed instead.
                closeJob = scope.launch {
                    // Without a reward listener this step reports nothing and only the delayed
                    // dismissal follows.
                    rewardListener?.onEarnReward()
                    delay(50L)
                    // The flag is set before finish, so the onDestroy that finish triggers skips
                    // its fallback dismissal.
                    dismissReported = true
                    showListener?.onDismissed()
                    finish()
                }
            }
            // Skip is offered only when a reward listener exists; it dismisses without calling
            // onEarnReward.
            skipButton.visibility = if (hasRewardListener) View.VISIBLE else View.GONE
            skipButton.setOnClickListener {
                dismissReported = true
                showListener?.onDismissed()
                finish()
            }
        }

        // Pulse the logo: slight scale up and fade, repeated back and forth
        val logoImage = findViewById<ImageView>(R.id.com_weldedor_logo_image)
        val animationSet = AnimationSet(true).apply {
            // Scales from 100% to 105% around the view's center (pivot 0.5 of its own size) while
            // fading to 70%. Each pass takes 1500 ms and then reverses, so one full pulse lasts 3
            // s.
            val scale = ScaleAnimation(
                1f, 1.05f,
                1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
            ).apply {
                duration = 1500
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            val alpha = AlphaAnimation(1f, 0.7f).apply {
                duration = 1500
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }

            addAnimation(scale)
            addAnimation(alpha)
        }

        logoImage.startAnimation(animationSet)
    }

    override fun onDestroy() {
        // Example: close is tapped and the activity is destroyed 20 ms later. The reward is
        // already reported, the job is cancelled inside its 50 ms delay with dismissReported still
        // false, and the check below reports onDismissed. If the job had finished, the flag would
        // be true and nothing would repeat.
        closeJob?.cancel()
        scope.cancel()
        sessionId?.let { sid ->
            TestFullscreenListenerRegistry.unregister(sid)
            TestFullscreenListenerRegistry.ActivityRegistry.unregister(sid)
        }
        if (!developMode && !dismissReported) {
            dismissReported = true
            showListener?.onDismissed()
        }
        // Drops the listener references so the destroyed activity no longer holds them.
        showListener = null
        rewardListener = null
        sessionId = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so outside develop mode the shown
        // and impression reports repeat after a return from the background.
        if (developMode) {
            return
        }
        // onShowed is reported 50 ms after start and onNetworkImpression 50 ms after that;
        // cancelling the scope in onDestroy stops a sequence that is still waiting.
        scope.launch {
            delay(50)
            showListener?.onShowed()
            delay(50)
            showListener?.onNetworkImpression()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Bars hidden in onCreate can reappear after a swipe, a dialog or an app switch. They are
        // hidden again whenever the window regains focus, with the same version split as in
        // onCreate.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.let {
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
            }
        }
    }
}
