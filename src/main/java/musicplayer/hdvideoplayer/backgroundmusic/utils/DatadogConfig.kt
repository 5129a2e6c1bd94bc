/*
 * Datadog settings carried inside IntegrationConfigResponse and mapped by field name.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

data class DatadogConfig(
    val implementation: Boolean,
    val percentage: Int,
    val applicationId: String,
    val clientToken: String
)
