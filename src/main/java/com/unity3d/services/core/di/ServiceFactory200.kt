/*
 * Object factory with no dependencies; each invoke creates a new CleanupDirectory.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.services.core.network.domain.CleanupDirectory

internal object ServiceFactory200 : a_2<CleanupDirectory> {
    override operator fun invoke(): CleanupDirectory = CleanupDirectory()
}
