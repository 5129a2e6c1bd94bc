package app.ui

import android.content.Context
import android.net.ConnectivityManager
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Review gating's analytics port (events go to Firebase Analytics). The no-argument constructor sets
 * kind 11 and leaves context null, so get and track then throw.
 */
class AppDependencies : ReviewGatingAnalytics {
    @JvmField val kind: Int
    @JvmField var context: Context? = null

    constructor() {
        kind = 11
    }

    constructor(androidContext: Context, dependenciesType: Int) {
        kind = dependenciesType
        context = androidContext
    }

    fun a(): Any? {
        return context
    }

    // The transport-runtime component builder and the image-loader factories (kinds 3-9) that this
    // class also held call library internals that exist nowhere in the tree, and nothing creates
    // those kinds; they were dropped (see README).

    /**
     * Throws NullPointerException when no context was given.
     */
    fun get(): Any? {
        return context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * Logs only the event name, with no parameters.
     */
    override fun track(event: ReviewGatingEvent) {
        FirebaseAnalytics.getInstance(context!!).logEvent(event.name, null)
    }
}
