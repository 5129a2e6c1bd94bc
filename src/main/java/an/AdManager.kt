package an

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/** The app's started dependency container (Koin): looks up what the app's module defines. */
class AdManager(private val application: KoinApplication) {

    fun start() {
        GlobalContext.startKoin(application)
    }

    fun get(type: KClass<*>): Any? = application.koin.getOrNull<Any>(type)
}
