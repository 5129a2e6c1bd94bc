/*
 * Declares the callbacks an ad's show reports to the app: shown, an impression carrying its
 * ImpressionData, click, dismiss, and a failure carrying the ShowError.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Listener for show callbacks.
 */
public interface ShowListener {
    public fun onShowed()

    public fun onImpression(impressionData: ImpressionData)

    public fun onClicked()

    public fun onDismissed()

    public fun onFailedToShow(showError: ShowError)
}
