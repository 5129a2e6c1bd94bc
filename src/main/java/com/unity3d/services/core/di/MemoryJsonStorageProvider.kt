/*
 * Supplies a JsonStorage by delegating each call to the module's memoryJsonStorage factory, with
 * no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class MemoryJsonStorageProvider(
        private val module: UnityAdsModule
) : () -> JsonStorage {

    override fun invoke(): JsonStorage = module.memoryJsonStorage()
}
