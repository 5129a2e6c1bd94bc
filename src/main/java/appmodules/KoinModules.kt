package appmodules

import app.config.ConfigBlock
import org.koin.dsl.module

/** The app's Koin module: the definitions that ConfigBlock case 6 registers. */
object KoinModules {
    val appModule = module { ConfigBlock(6).invoke(this) }
}
