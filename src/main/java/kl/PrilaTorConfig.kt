package kl

/** The age gate's Remote Config flags. */
data class PrilaTorConfig(
    val showFbInstallId: Boolean,
    val production: Boolean,
    val testerInstallIds: List<String>,
    val testingSignals: Map<String, Any>,
)
