package musicplayer.hdvideoplayer.backgroundmusic.utils.prilator

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import musicplayer.hdvideoplayer.backgroundmusic.R

class PrilaTorActivity : AppCompatActivity() {
    lateinit var errorText: TextView
    lateinit var retryBtn: Button

    companion object {
        /**
         * Shared by all instances: set in onCreate and cleared in onDestroy.
         */
        var isRunning = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRunning = true
        enableEdgeToEdge()
        setContentView(R.layout.activity_age_signal)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this) {
            // Back finishes this activity and every one below it in the task, so none of them is
            // shown again.
            finishAffinity()
        }
        errorText = findViewById(R.id.error_text)
        retryBtn = findViewById(R.id.retry_button)
        // Hidden on every creation, including the one that recreate() triggers.
        retryBtn.isVisible = false

        // Retry button click
        retryBtn.setOnClickListener {
            // Retry rebuilds the activity, so onDestroy and onCreate run again.
            recreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
}
