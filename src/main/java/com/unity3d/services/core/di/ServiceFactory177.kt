/*
 * Stateless object that returns a new ConfigurationReader each time it is invoked, with no
 * dependencies.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.configuration.ConfigurationReader

internal object ServiceFactory177 : ZeroArgProvider<ConfigurationReader> {
    override fun invoke() = ConfigurationReader()
}
