package app.dispatch2

import androidx.appcompat.widget.SearchView
import app.binding.SongListBinding
import app.billing.BillingClientWrapper
import app.core.AppComponent
import app.ui.showKeyboard
import ij.r_2
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref
import yads.ad2
import yads.dd0
import yads.ek0
import yads.f53
import yads.fd0
import yads.g53
import yads.if_
import yads.kb0
import yads.l00
import yads.oh0
import yads.pi3
import yads.rq2
import yads.s72
import yads.sc3
import yads.u72
import yads.uj_2
import yads.v61
import yads.vg_2
import yads.vu1
import yads.wg
import yads.xd2
import yads.ya2
import yads.zc0
import serialization.view.b0_2
import serialization.view.l_2
import serialization.view.o1_2
import serialization.view.v1_2

// Runs one deferred call on the target; the kind selects which one.
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * Always uses kind 23. The owner is ignored and the message becomes the target.
     */
    constructor(owner: b0_2, message: o1_2) : this(message, 23)

    /**
     * Each kind expects its own target type, and a mismatch throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> ad2.a(target as ad2)
            1 -> (target as dd0).a()
            2 -> ek0.a(target as ek0)
            3 -> f53.a(target as g53)
            4 -> fd0.a(target as zc0)
            5 -> if_.a(target as r_2)
            6 -> (target as kb0).d()
            7 -> oh0.b(target as Ref.ObjectRef<*>)
            8 -> pi3.a(target as pi3)
            9 -> (target as rq2).b()
            10 -> s72.a(target as u72)
            11 -> sc3.a(target as sc3)
            12 -> (target as uj_2).b()
            13 -> v61.a(target as v61)
            14 -> vu1.a(target as l00)
            15 -> vu1.a(target as vu1)
            16 -> wg.a(target as vg_2)
            17 -> xd2.a(target as xd2)
            18 -> ya2.a(target as ya2)
            19 -> {
                val b = target as SongListBinding
                (b.searchView as SearchView?)?.requestFocus()
                (b.searchView as SearchView?)?.showKeyboard()
            }
            20 -> {
                val wrapper = target as BillingClientWrapper
                // Caps reconnection at five attempts. Counts 0 through 4 each start one
                // connection, and the counter rises only after the start is requested.
                if (wrapper.retryCount < 5) {
                    wrapper.billingClient.startConnection(
                        AppComponent(wrapper)
                    )
                    wrapper.retryCount++
                }
            }
            21 -> l0.i_2.b(target as ByteArrayInputStream)
            22 -> (target as z.d0_2).c()
            23 -> {
                // Delivers the message on its target thread and marks it processed.
                val message = target as o1_2
                try {
                    // This empty block waits until no other thread holds the message's lock before
                    // delivery begins.
                    synchronized(message) {}
                    try {
                        message.a.handleMessage(message.d, message.e)
                    } finally {
                        // Marks the message processed even when the handler throws.
                        message.b(true)
                    }
                } catch (e: l_2) {
                    // An l_2 from delivery is logged and then rethrown wrapped in an unchecked
                    // exception.
                    t7.b.p("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            else -> (target as v1_2).b()
        }
    }
}
