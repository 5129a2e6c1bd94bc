package com.drabenex.xmediator.core.domain.cmp

/**
 * Finds the CMP provider the app ships (the Google UMP one from the Google Ads adapter) by its
 * class name, as adapters are found; null when the app doesn't include it.
 */
object CMPProviderFactory {
    private const val GOOGLE_UMP_PROVIDER = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider"

    @get:JvmName("providerValue")
    private val provider: CMPProvider? by lazy {
        runCatching {
            Class.forName(GOOGLE_UMP_PROVIDER).getDeclaredConstructor().newInstance() as CMPProvider
        }.getOrNull()
    }

    fun getProvider(): CMPProvider? = provider
}
