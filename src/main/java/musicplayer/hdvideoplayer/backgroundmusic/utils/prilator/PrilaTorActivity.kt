/*
 * Shows a full-screen error screen from activity_age_signal with its retry button hidden, padding
 * the root view by system-bar insets for edge-to-edge drawing. The isRunning flag is true between
 * onCreate and onDestroy; back finishes this activity and those below it with the same affinity,
 * and retry recreates the activity.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.prilator

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import musicplayer.hdvideoplayer.backgroundmusic.R

class PrilaTorActivity : AppCompatActivity() {
    lateinit var errorText: TextView
    lateinit var retryBtn: Button

    companion object {
        /**
         * Shared by all instances, set in onCreate and cleared in onDestroy.
         */
        var isRunning = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRunning = true
        // Lets content draw under the system bars; the insets listener below adds that space back
        // as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_age_signal)
        ViewCompat.setOnApplyWindowInsetsListener(requireViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishAffinity()
        })
        errorText = requireViewById(R.id.error_text)
        retryBtn = requireViewById(R.id.retry_button)
        retryBtn.visibility = View.GONE

        // Retry button click
        retryBtn.setOnClickListener {
            // Rebuilds the activity, so onDestroy and then onCreate run again.
            recreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
}
