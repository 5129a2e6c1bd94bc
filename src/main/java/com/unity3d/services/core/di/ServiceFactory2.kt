/*
 * Delegates to UnityAdsModule.mainDispatcher() on each invoke; nothing is resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import S3.a_2
import c4.y_2

internal class ServiceFactory2(
    private val module: UnityAdsModule,
) : a_2<y_2> {
    override fun invoke(): y_2 = module.mainDispatcher()
}
