/*
 * Defines a Room database with waterfall-result and impression-details tables, reached through one
 * DAO and a shared nullable instance.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [WaterfallResultEntity::class, ImpressionDetailsEntity::class], version = 5, exportSchema = false)
abstract class XMediatorDatabase : RoomDatabase() {

    abstract fun dao(): XMediatorDao

    companion object {
        /**
         * JvmField exposes instance as a plain static field; it stays null until code assigns it.
         */
        @JvmField
        var instance: XMediatorDatabase? = null
    }
}
