// Stand-in for the Singular SDK (not served): no attribution backend; calls are accepted and dropped.
package com.singular.sdk

import android.content.Context
import org.json.JSONObject

object Singular {
    @JvmStatic
    fun init(context: Context, config: SingularConfig): Boolean = true

    @JvmStatic
    fun setCustomUserId(customUserId: String) {}

    @JvmStatic
    fun eventJSON(name: String, args: JSONObject?): Boolean = true

    @JvmStatic
    fun adRevenue(data: SingularAdData) {}
}
