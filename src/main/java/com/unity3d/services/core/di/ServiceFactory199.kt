/*
 * Declared as an object because it needs no registry, yet each invoke returns a new
 * DownloadPriorityQueue.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue

internal object ServiceFactory199 : a_2<DownloadPriorityQueue> {
    override operator fun invoke(): DownloadPriorityQueue = DownloadPriorityQueue()
}
