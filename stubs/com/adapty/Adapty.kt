// Stand-in for the Adapty SDK (not served): no backend; the profile it answers with has no paid access.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.utils.AdaptyLogLevel

object Adapty {
    @JvmStatic
    var logLevel: AdaptyLogLevel = AdaptyLogLevel.NONE

    @JvmStatic
    var isActivated: Boolean = false
        private set

    @JvmStatic
    fun activate(context: Context, config: AdaptyConfig) {
        isActivated = true
    }

    @JvmStatic
    fun identify(customerUserId: String, callback: (AdaptyError?) -> Unit) {
        callback(null)
    }
}
