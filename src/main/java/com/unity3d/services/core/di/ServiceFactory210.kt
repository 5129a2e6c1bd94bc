/*
 * Object factory with no registry dependency. Each invoke builds an AndroidFIdExistenceDataSource
 * given a fixed, fully qualified class name string.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.datasource.AndroidFIdExistenceDataSource
import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource

internal object ServiceFactory210 : a_2<FIdExistenceDataSource> {
    override operator fun invoke(): FIdExistenceDataSource = AndroidFIdExistenceDataSource(
        className = "com.google.firebase.analytics.FirebaseAnalytics",
    )
}
