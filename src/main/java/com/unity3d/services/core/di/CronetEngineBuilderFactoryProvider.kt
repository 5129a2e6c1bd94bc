/*
 * Supplies a newly constructed CronetEngineBuilderFactory each time it is invoked, with no
 * dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

internal object CronetEngineBuilderFactoryProvider : () -> CronetEngineBuilderFactory {

    override fun invoke(): CronetEngineBuilderFactory = CronetEngineBuilderFactory()
}
