package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Database
import androidx.room.RoomDatabase
import concurrent.CoroutineLauncher
import concurrent.CoroutineDispatchers
import context.CoroutineDispatcher
import context.DispatcherConstants

/**
 * Changing either entity's columns requires raising version, or Room fails when opening an
 * existing database.
 */
@Database(entities = [WaterfallResultEntity::class, ImpressionEntity::class], version = 5, exportSchema = false)
abstract class XMediatorDatabase : RoomDatabase() {

    abstract fun dao(): XMediatorDao

    companion object {
        /**
         * Exposed to Java as a plain static field, without getter or setter.
         */
        @JvmField
        var instance: XMediatorDatabase? = null

        init {
            val dispatcher: CoroutineDispatcher = CoroutineDispatchers.io
            CoroutineLauncher.launch(DispatcherConstants.DEFAULT)
        }
    }
}
