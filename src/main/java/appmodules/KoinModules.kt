package appmodules

import app.config.ConfigBlock
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.AppRepositoryGlobal

/** The app's Koin module: the definitions that ConfigBlock case 6 registers, and the paywall's view model. */
object KoinModules {
    val appModule = module {
        ConfigBlock(6).invoke(this)
        viewModel { AppRepositoryGlobal(get()) }
    }
}
