/*
 * Provides FIdDataSource as an AndroidFIdDataSource bound to the registry's Context, resolved at
 * invoke time. The factory stores only the registry and never the Context itself.
 */
package com.unity3d.services.core.di

import S3.a_2
import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidFIdDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource

internal class ServiceFactory209(
    private val registry: ServicesRegistry,
) : a_2<FIdDataSource> {
    override operator fun invoke(): FIdDataSource = AndroidFIdDataSource(
        context = registry.resolveService(
            ServiceKey("", Context::class)
        ),
    )
}
