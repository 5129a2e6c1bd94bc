/*
 * Builds an HTTP client. The top-level engineFactory fails at initialization unless an engine
 * container can be found, while HttpClient applies the caller's block to a new config, builds an
 * engine from the resulting engine settings, and attaches a handler to the client's job.
 */
package app.config

import app.registry.lookup.Job
import app.registry.lookup.JobKey
import engine.ClientEngine
import engine.HttpEngineConfig
import engine.HttpEngineFactory
import io.ktor.client.engine.android.AndroidEngineContainer
import sequenceutil.IteratorSequences
import sequenceutil.SequenceUtils
import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Engine factory; initialization fails when no engine container is available.
 */
@JvmField
public val engineFactory: HttpEngineFactory = run {
  // Any Throwable raised while building the container list is rethrown as
  // ServiceConfigurationError, with the original as its cause.
  val iterator: Iterator<EngineContainer> = try {
    Arrays.asList<EngineContainer>(AndroidEngineContainer()).iterator()
  } catch (e: Throwable) {
    throw ServiceConfigurationError(e.message, e)
  }
  // Only the presence of a first element is checked, and the container itself is never used.
  if (SequenceUtils.firstOrNull(IteratorSequences.asSequence(iterator)) as EngineContainer? == null) {
    throw IllegalStateException(
      "Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html"
    )
  }
  HttpEngineFactory.instance
}

public fun HttpClient(block: HttpClientConfig.() -> Unit): HttpClient {
  val config = HttpClientConfig().apply(block)
  val engineConfig = HttpEngineConfig()
  engineConfig.connectionBlock = ConfigBlock(8)
  engineConfig.requestBlock = ConfigBlock(9)
  // The caller's engine block runs after both defaults are assigned, so its own settings are
  // applied last.
  config.engineConfig.invoke(engineConfig)
  val httpClient = ClientEngine(engineConfig)
  val client = HttpClient(httpClient, config)
  // The !! throws NullPointerException if the client's context holds no job.
  val clientEngineJob = client.coroutineContext[JobKey.instance]!!

  (clientEngineJob as Job).invokeOnCompletion(LambdaWrapper(httpClient, 1))

  return client
}
