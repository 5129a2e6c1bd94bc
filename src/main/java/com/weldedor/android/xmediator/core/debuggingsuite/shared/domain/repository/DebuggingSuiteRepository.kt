/*
 * Declares the state the debugging suite reads as flows (app details, user id, initialization
 * status, ad quality configuration) and the setters that feed that state. Readers collect the
 * flows and the SDK side calls the setters. wasDebuggingSuiteOpened is the only suspending member,
 * so it can be called only from a coroutine.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

/**
 * What the debugging suite knows of the SDK's start and of its own init request.
 */
internal interface DebuggingSuiteRepository {
    val appDetails: Flow<AppDetails?>

    val userId: Flow<String?>

    /**
     * GetNetworksInfo maps every emission of this flow to the network report's state, so each
     * status change re-reads the network statuses.
     */
    val initializationStatus: Flow<InitializationStatus>

    val adQualityConfiguration: Flow<NetworkConfig?>

    fun isLoomitScope(): Boolean

    fun getUnityPackageManager(context: Context): String?

    fun setInitializationRequest(initializationRequest: InitializationParams)

    fun init()

    fun setAppDetails(appDetails: AppDetails)

    fun setDataStore(dataStore: DataStore<Preferences>)

    fun setDebuggingSuiteOpened()

    /**
     * The Either holds the SDK init's error on one side or its initialization data on the other.
     */
    fun setInitializationResult(result: Either<InitResult.Error, InitializationData>)

    suspend fun wasDebuggingSuiteOpened(): Boolean
}
