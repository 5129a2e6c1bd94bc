package vm

import an.AdManager
import android.content.Context
import appmodules.KoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/** The app's dependency container before it starts: a Koin application holding the app's module. */
class KoinConfig private constructor(private val application: KoinApplication) {

    val manager = AdManager(application)

    fun androidContext(context: Context) {
        application.androidContext(context)
    }

    companion object {
        fun init(): KoinConfig = KoinConfig(KoinApplication.init().modules(KoinModules.appModule))
    }
}
