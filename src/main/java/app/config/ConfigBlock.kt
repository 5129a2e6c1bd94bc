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
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import prilator.DispatchFunction

/**
 * Single Function1 whose behaviour is picked by caseIndex. Each index expects one argument type,
 * and a different type throws ClassCastException. Configuration cases return Unit.
 */
@OptIn(KoinInternalApi::class)
@Suppress("UNCHECKED_CAST")
class ConfigBlock(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(call: Any?): Any? {
        return when(caseIndex) {

            1 ->{

            }


            2 -> {

            }
            6 ->{
                // Registers the singleton and factory definitions of the app module
                val module = call as Module
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MediaDb::class, null, DispatchFunction(17) as Definition<MediaDb>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, PrefsStore::class, null, DispatchFunction(19) as Definition<PrefsStore>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MediaHttpServer::class, null, DispatchFunction(20) as Definition<MediaHttpServer>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MediaDao::class, null, DispatchFunction(21) as Definition<MediaDao>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, FirebaseRemoteConfig::class, null, DispatchFunction(22) as Definition<FirebaseRemoteConfig>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, FirebaseAnalytics::class, null, DispatchFunction(23) as Definition<FirebaseAnalytics>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ConsentInformation::class, null, DispatchFunction(24) as Definition<ConsentInformation>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, FirebaseCrashlytics::class, null, DispatchFunction(25) as Definition<FirebaseCrashlytics>,
                    Kind.Singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, AppViewModel::class, null, DispatchFunction(15) as Definition<AppViewModel>,
                    Kind.Singleton, emptyList())))
                // View models use the Factory kind, so a new instance is made per lookup.
                // Everything above is a root-scope singleton.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MainViewModel::class, null, DispatchFunction(16) as Definition<MainViewModel>,
                    Kind.Factory, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BillingViewModel::class, null, DispatchFunction(18) as Definition<BillingViewModel>,
                    Kind.Factory, emptyList())))
                Unit

            }
            7 ->{
                // Indents a line by four spaces; a blank line shorter than the indent becomes the indent itself
                var text = call as String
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
                call as MainActivity
                // Nothing happens when mainFragment is null.
                call.mainFragment?.refresh()
                Unit
            }

             // Kinds 0, 3-5, 10-20 and 22-28 held HTTP-client plugin and ad-network internals that
             // nothing in the tree creates; they were dropped (see README).
             else -> Unit

        }
    }
}
