/*
 * Value factory for LazyValue that builds a new ConfigHolder from the primary and fallback values
 * the source holds when create() is called.
 */
package com.tappx.ads;

public final class ConfigFactory implements LazyValue.ValueFactory {

    public final ConfigSource source;

    public ConfigFactory(ConfigSource source) {
        this.source = source;
    }

    @Override
    public final Object create() {
        return new ConfigHolder(ConfigSource.getPrimary(source), ConfigSource.getFallback(source));
    }
}
