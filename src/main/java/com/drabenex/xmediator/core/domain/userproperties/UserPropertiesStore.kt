/*
 * Holds the current user properties. Each update replaces them, logs the new value and passes the
 * user id to the network manager.
 */
package com.drabenex.xmediator.core.domain.userproperties

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class UserPropertiesStore(val mediationAdapterUpdateService: ConfigurableNetworkManager) {
    var userProperties: UserProperties = UserProperties()

    fun updateUserProperties(userProperties: UserProperties) {
        this.userProperties = userProperties
        // The message is passed as a lambda, so the logger decides whether the string gets built.
        XMediatorLogger.info(Category.initialization) { updateMessage(userProperties) }
        mediationAdapterUpdateService.updateUserId(userProperties.userId)
    }

    private fun updateMessage(properties: UserProperties) = "Update userProperties: $properties"
}
