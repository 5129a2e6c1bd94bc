/*
 * Acts as a one-argument function whose behaviour is fixed by the caseIndex given at construction.
 * invoke casts its untyped argument to what that case expects. Case 6 fills a Koin module, case 7
 * indents a line of text, and case 21 asks the main activity's fragment to refresh its media.
 */
package app.config

import app.billing.BillingViewModel
import app.library.MainViewModel
import app.model.AppViewModel
import app.ui.MediaHttpServer
import app.ui.PrefsStore
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import migration.MediaDao
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import prilator.DispatchFunction

/**
 * The Definition casts below cannot be checked at runtime because the generic type is erased, so a
 * mismatched definition shows up only when Koin resolves that type.
 */
@Suppress("UNCHECKED_CAST")
class ConfigBlock(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Passing an argument of the wrong type for the current caseIndex throws ClassCastException at
     * the cast.
     */
    override fun invoke(call: Any?): Any? {
        return when(caseIndex) {

            // Empty branches, like case 9 and the else branch, evaluate to Unit and ignore call.
            1 ->{

            }


            2 -> {

            }
            6 ->{
                // Registers the singleton and factory definitions of the app module
                val module = call as Module
                // Each single is built once on first request and then shared by every later
                // lookup.
                module.single<MediaDb>(definition = DispatchFunction(17) as Definition<MediaDb>)
                module.single<PrefsStore>(definition = DispatchFunction(19) as Definition<PrefsStore>)
                module.single<MediaHttpServer>(definition = DispatchFunction(20) as Definition<MediaHttpServer>)
                module.single<MediaDao>(definition = DispatchFunction(21) as Definition<MediaDao>)
                module.single<FirebaseRemoteConfig>(definition = DispatchFunction(22) as Definition<FirebaseRemoteConfig>)
                module.single<FirebaseAnalytics>(definition = DispatchFunction(23) as Definition<FirebaseAnalytics>)
                module.single<ConsentInformation>(definition = DispatchFunction(24) as Definition<ConsentInformation>)
                module.single<FirebaseCrashlytics>(definition = DispatchFunction(25) as Definition<FirebaseCrashlytics>)
                module.single<AppViewModel>(definition = DispatchFunction(15) as Definition<AppViewModel>)
                // Factory definitions create a fresh instance on every request rather than sharing
                // one.
                module.factory<MainViewModel>(definition = DispatchFunction(16) as Definition<MainViewModel>)
                module.factory<BillingViewModel>(definition = DispatchFunction(18) as Definition<BillingViewModel>)
                Unit

            }
            7 ->{
                // Indents a line by four spaces; a blank line shorter than the indent becomes the indent itself
                var text = call as String
                // For example, "" or "  " becomes "    ", a blank run of six spaces is returned
                // unchanged, and "abc" becomes "    abc".
                if (text.isBlank()) {
                    if (text.length < 4) text = "    "
                } else {
                    text = "    " + text
                }
                text
            }
            8 ->{

            }

            9 -> {}

            21 ->{
                // The cast smart-casts call for the next line, and a null mainFragment makes the
                // refresh a no-op.
                call as MainActivity
                call.mainFragment?.refreshMedia()
                Unit
            }

             // Kinds 0, 3-5, 10-20 and 22-28 held HTTP-client plugin and ad-network internals that
             // nothing in the tree creates; they were dropped (see README).
             else -> Unit

        }
    }
}
