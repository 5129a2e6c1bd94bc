/*
 * Looks up one key in the application's manifest meta-data and returns its value as text. Each
 * exception is caught, logged as a warning with its own message and turned into null. A null
 * result therefore means either that the key is absent or that reading failed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService

/**
 * Reads the application's meta-data through the package manager; any failure is logged and gives
 * null.
 */
class PackageManagerServiceDefault : PackageManagerService {
    override fun getAppInfoMetaDataFrom(context: Context, key: String): String? =
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // metaData is null when the app declares none, and the safe calls then give null
            // without throwing. Non-string values such as integers come back through toString.
            appInfo.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            XMediatorLogger.warning(Category.debuggingSuite) { nameNotFoundMessage(e) }
            null
        } catch (e: NullPointerException) {
            XMediatorLogger.warning(Category.debuggingSuite) { nullPointerMessage(e) }
            null
        } catch (e: Throwable) {
            XMediatorLogger.warning(Category.debuggingSuite) { errorMessage(e) }
            null
        }

    companion object {
        fun nameNotFoundMessage(e: PackageManager.NameNotFoundException) = "Package not found reading meta-data: ${e.message}"
        fun nullPointerMessage(e: NullPointerException) = "No meta-data to read: ${e.message}"
        fun errorMessage(e: Throwable) = "Error reading meta-data: ${e.message}"
    }
}
