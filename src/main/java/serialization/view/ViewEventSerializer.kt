/*
 * Turns a view event into a JSON string that holds the fixed type "view", its view id and its
 * document version.
 */
package serialization.view

import com.google.gson.JsonObject
import encoding.EventSerializer
import events.EventModel
import events.ViewEvent

internal class ViewEventSerializer : EventSerializer<EventModel> {

    override fun serialize(model: EventModel): String {
        // Only ViewEvent is accepted; any other EventModel throws NoWhenBranchMatchedException.
        return when (model) {
            is ViewEvent -> {
                val payload = JsonObject()
                payload.addProperty("type", "view")
                payload.addProperty("viewId", model.viewId)
                payload.addProperty("documentVersion", model.documentVersion)
                payload.toString()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
