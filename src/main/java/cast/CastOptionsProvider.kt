/*
 * Gives the Cast framework its options: sessions target the default media receiver, and the
 * expanded controller screen is the given activity.
 */
package cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import musicplayer.hdvideoplayer.backgroundmusic.fragments.Remote.ExpandedControlsActivity

/**
 * The Cast framework's options (named in the manifest): the default media receiver, and the
 * players' expanded controls.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val mediaOptions = CastMediaOptions.Builder()
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        // The default media receiver plays ordinary media without a receiver app of its own being
        // registered.
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Null means no session types beyond the cast sessions the framework already provides.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
