package musicplayer.hdvideoplayer.backgroundmusic.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.os.bundleOf

import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // From API 33 (TIRAMISU) the chosen component is read with the typed getParcelableExtra;
        // older releases use the deprecated untyped one.
        val chosenComponent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        
        // "unknown" is both the fallback and the marker checked below, so a package literally
        // named "unknown" skips the label lookup.
        val packageName = chosenComponent?.packageName ?: "unknown"
        
        // Obtener el nombre de la app si es posible
        var appName = "unknown"
        try {
            if (packageName != "unknown") {
                val pm = context.packageManager
                val info = pm.getApplicationInfo(packageName, 0)
                appName = pm.getApplicationLabel(info).toString()
            }
        } catch (e: Exception) {
            // If the lookup fails, the package name stands in as the app name.
            appName = packageName
        }

        val params = bundleOf(
            "channel" to packageName,
            "app_name" to appName
        )

        // Tracking con TalneviaSDK
        TalneviaEventTracker.trackShareEvent(context, "share", params)
        
        // Log para depuración
        Log.d("ShareAnalytics", "El usuario eligió: $appName ($packageName)")
    }
}
