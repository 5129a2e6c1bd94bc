package app.config

import app.http2.FragmentCallback
import attributes.AttributeKey
import attributes.PlatformInfo

/**
 * A configuration for the [HttpClient].
 */
public class HttpClientConfig {

  /**
   * Install handlers of the client plugins, by plugin key.
   */
  @JvmField
  public val handlers: LinkedHashMap<AttributeKey<*>, Any> = LinkedHashMap()

  /**
   * Configuration blocks of the client plugins, by plugin key.
   */
  @JvmField
  public val configurations: LinkedHashMap<AttributeKey<*>, Any> = LinkedHashMap()

  @JvmField
  public val pending: LinkedHashMap<AttributeKey<*>, Any> = LinkedHashMap()

  /**
   * A block of code that configures the client engine.
   */
  @JvmField
  public val engineConfig: ConfigBlock = ConfigBlock(2)

  @JvmField
  public var developmentMode: Boolean = true

  @JvmField
  public var expectSuccess: Boolean = true

  init {
    // Reading the value makes sure PlatformInfo is initialized.
    val platform = PlatformInfo.value
  }

  /**
   * Installs [plugin] and registers [configure] for it together with its previous configuration.
   */
  public fun <TConfig : Any, TPlugin : Any> install(
    plugin: FragmentCallback<TConfig, TPlugin>,
    configure: TConfig.() -> Unit
  ) {
    // The configuration is rewritten on every call, even when the plugin is already installed, so
    // repeated installs keep combining blocks.
    val lastConfig = configurations[plugin.key] as Function1<*, *>?
    configurations[plugin.key] =
      com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(lastConfig, configure, 8)

    // The handler is added once per key, so a second install only changes the configuration. The
    // LinkedHashMap keeps the order of first installs.
    if (plugin.key in handlers) return
    handlers[plugin.key] = LambdaWrapper(plugin, 0)
  }
}
