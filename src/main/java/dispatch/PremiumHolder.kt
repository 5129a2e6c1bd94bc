package dispatch

import app.model.AppViewModel
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import org.koin.java.KoinJavaComponent

/**
 * The premium screen's lazy providers: kind 1 gives the app's AppViewModel from Koin, kind 2 the
 * fragment itself (the billing view model's store), any other kind its activity.
 */
class PremiumHolder(@JvmField val fragment: PremiumFragment, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        1 -> KoinJavaComponent.get(AppViewModel::class.java)
        2 -> fragment
        else -> fragment.requireActivity()
    }
}
