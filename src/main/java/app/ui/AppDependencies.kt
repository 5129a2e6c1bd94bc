package app.ui

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.ConnectivityManager
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.InputStream

/**
 * kind selects what c returns. The no-argument constructor sets kind 11 and leaves context null,
 * so createComponent, get and track then throw.
 */
class AppDependencies : ReviewGatingAnalytics, n1.r_2, r9.g, d2.i_2 {
    @JvmField val kind: Int
    @JvmField var context: Context? = null

    constructor() {
        kind = 11
    }

    constructor(androidContext: Context, dependenciesType: Int) {
        kind = dependenciesType
        context = androidContext
    }

    override fun a(): Any? {
        return context
    }

    /**
     * Providers are built in dependency order. Later steps read back component.c, the backend
     * provider and the store provider, so assignments cannot be reordered.
     */
    fun createComponent(): o5.l_2 {
        val context = this.context
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = o5.l_2()
        component.b = q5.a_2.a(o5.o_2.a)
        val contextFactory = p5.d(context, 1)
        component.c = contextFactory
        val innerFactory = p5.d(contextFactory, 0)
        component.d = q5.a_2.a(p5.f(contextFactory, innerFactory, 0))
        val firstContextFactory = component.c
        component.e = v5.e_2(firstContextFactory, 1)
        val secondProvider = q5.a_2.a(v5.e_2(firstContextFactory, 0))
        component.f = secondProvider
        val storeProvider = q5.a_2.a(p5.f(component.e, secondProvider, 1))
        component.g = storeProvider
        val clock = t5.d()
        val secondContextFactory = component.c
        val scheduler = o5.v(secondContextFactory, storeProvider, clock, 1)
        val firstProvider = component.b
        val backendProvider = component.d
        val schedulerPart = t5.b(firstProvider, backendProvider, scheduler, storeProvider, storeProvider)
        val uploaderPart = u5.f(
            secondContextFactory,
            backendProvider,
            storeProvider,
            scheduler,
            firstProvider,
            storeProvider,
            storeProvider
        )
        val initializerPart = u5.g(firstProvider, storeProvider, scheduler, storeProvider)
        component.h = q5.a_2.a(o5.v(schedulerPart, uploaderPart, initializerPart, 0))
        return component
    }

    /**
     * Kinds 3 to 5 share one result. Kinds 7 and 8 take an Int-keyed loader yielding an
     * AssetFileDescriptor or an InputStream from the registry. Kinds 6, 9 and any other pass 0, 1
     * and 2.
     */
    override fun c(loadCollectionRegistry: n1.y): n1.q_2 {
        return when (kind) {
            3 -> n1.b(context, this)
            4 -> n1.b(context, this)
            5 -> n1.b(context, this)
            6 -> n1.m_2(context, 0)
            7 -> n1.b(
                context,
                loadCollectionRegistry.b(
                    Int::class.javaObjectType,
                    AssetFileDescriptor::class.java
                )
            )

            8 -> n1.b(
                context,
                loadCollectionRegistry.b(
                    Int::class.javaObjectType,
                    InputStream::class.java
                )
            )

            9 -> n1.m_2(context, 1)
            else -> n1.m_2(context, 2)
        }
    }

    /**
     * Throws NullPointerException when no context was given.
     */
    override fun get(): Any? {
        return context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * Logs only the event name, with no parameters.
     */
    override fun track(event: ReviewGatingEvent) {
        FirebaseAnalytics.getInstance(context!!).logEvent(event.name, null)
    }
}
