/*
 * Holds one consent record and writes its id, token and opt-in flag as a JSON object.
 */
package consent

import org.json.JSONObject

internal class UserConsent(
    val id: String,
    val token: String,
    val optedIn: Boolean,
) {
    fun toJSONObject(): JSONObject {
        return JSONObject()
            .put("id", id)
            .put("token", token)
            .put("optedIn", optedIn)
    }
}
