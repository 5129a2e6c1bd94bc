/*
 * Runs one of several numbered two-argument functions, picked by arity in invoke: a consent
 * tracking callback, pair building, coroutine context folds, and Koin definitions that build view
 * models, the media database, preferences, an HTTP server and Firebase and consent instances.
 * Every branch casts its arguments first, so an argument of the wrong type throws
 * ClassCastException. Any arity without its own branch takes the else branch.
 */
package prilator

import android.content.Context
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.billing.BillingViewModel
import app.library.MainViewModel
import app.model.AppViewModel
import app.ui.MediaHttpServer
import app.ui.PrefsStore
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import migration.MediaDao
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb
import musicplayer.hdvideoplayer.backgroundmusic.utils.FirebaseRemoteConfigData
import org.koin.android.ext.koin.androidContext

// Runs one of several two-argument lambdas, selected by [arity].
class DispatchFunction(val arity: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                // Both casts run before the age check, so wrong argument types throw even when
                // nothing is tracked.
                val activity = p1 as android.app.Activity ; val consentType = p2 as String
                // The event is sent only when KoinStart.ageState equals "ADULT". The activity's
                // localClassName goes with it as context.
                if (KoinStart.ageState == "ADULT") TalneviaEventTracker.trackAfConsentGained(consentType, activity.localClassName, "xmediator_init")
                return Unit
            }
            // Kinds 1-10 were ad-SDK internals (paywall UI composables, Moloco lambdas) that nothing in the
            // tree creates and whose classes exist nowhere; they were dropped (see README).
            11 -> return Pair(p1, p2)
            // The casts only check the types, and the Boolean comes back unchanged whatever the
            // element is.
            12 -> { p1 as Boolean ; p2 as CoroutineContext.Element ; return p1 }
            // Kinds 13 and 14 behave the same. CoroutineContext.plus replaces any existing element
            // that has the same key.
            13 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            14 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            // Koin definitions from here on take the scope and a ParametersHolder. The parameters
            // are cast but never read, and each dependency is resolved from the scope.
            15 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return AppViewModel(s.get<PrefsStore>(), s.get<MediaDao>(), s.get<FirebaseRemoteConfig>(), s.get<FirebaseAnalytics>(), s.get<MediaHttpServer>(), s.get<ConsentInformation>()) }
            16 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return MainViewModel(s.get<AppViewModel>()) }
            17 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return MediaDb.getDatabase(s.androidContext()) }
            18 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return BillingViewModel(s.get<android.app.Application>()) }
            // Reuses PrefsStore.instance when it is set. Otherwise it builds one from the Android
            // context and stores it for later calls.
            19 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; val ctx = s.androidContext() ; var r = PrefsStore.instance ; if (r == null) { r = PrefsStore(ctx) ; PrefsStore.instance = r } ; return r }
            20 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return MediaHttpServer(s.get<Context>()) }
            // Needs a MediaDb that the scope can resolve, such as the one built by kind 17.
            21 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return s.get<MediaDb>().mediaDao() }
            22 -> { p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return FirebaseRemoteConfigData().init() }
            23 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return FirebaseAnalytics.getInstance(s.androidContext()) }
            24 -> { val s = p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return UserMessagingPlatform.getConsentInformation(s.androidContext()) }
            25 -> { p1 as org.koin.core.scope.Scope ; p2 as org.koin.core.parameter.ParametersHolder ; return FirebaseCrashlytics.getInstance() }
            // Compares with equals, so equal but distinct objects give true.
            26 -> return p1 == p2
            // Adds one per element. For example, a fold that starts at 0 over three elements
            // returns 3.
            27 -> { p1 as Int ; p2 as CoroutineContext.Element ; return p1 + 1 }
            28 -> {
                // Counts ThreadContextElement elements; a zero count yields the element itself
                val el = p2 as CoroutineContext.Element
                if (el is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1. From 0, the first match returns the
                    // element, the second returns 2 and the third returns 3.
                    val count = p1 as? Int ?: 1
                    return if (count == 0) el else count + 1
                }
                // Elements that are not ThreadContextElement leave the accumulator as it was.
                return p1
            }
            else -> {
                // Keeps the first ThreadContextElement found
                val first = p1 as ThreadContextElement<*>?; val el = p2 as CoroutineContext.Element
                // Once the accumulator is non-null it never changes, and an element that is not
                // ThreadContextElement leaves it null.
                return first ?: (el as? ThreadContextElement<*>)
            }
        }
    }
}
