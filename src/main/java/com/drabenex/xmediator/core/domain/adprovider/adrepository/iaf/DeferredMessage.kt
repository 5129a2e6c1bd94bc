/*
 * Turns a shared string reference and a numeric kind into a zero-argument function whose text is
 * produced only when it is invoked.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.NativeAdPromise
import com.drabenex.xmediator.core.domain.cmp.CMPProviderFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g
import kotlin.jvm.internal.Ref

class DeferredMessage(
    private val ref: Ref.ObjectRef<String>,
    private val kind: Int,
) : Function0<String?> {
    /**
     * Kinds 0, 1 and 2 go to the three named message builders, and any other value falls to the
     * last branch; the reference is read at call time, not when the object is built.
     */
    override fun invoke(): String? =
        when (kind) {
            0 -> AdSequence.messageOf(ref)
            1 -> NativeAdPromise.messageOf(ref)
            2 -> CMPProviderFactory.messageOf(ref)
            else -> g.b.b(ref)
        }
}
