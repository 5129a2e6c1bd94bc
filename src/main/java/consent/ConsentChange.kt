/*
 * Pairs a previous and a current consent, nesting each one's JSON under "previous" and "current".
 */
package consent

import org.json.JSONObject

internal class ConsentChange(
    val previous: UserConsent,
    val current: UserConsent
) {
    fun toJSONObject(): JSONObject {
        return JSONObject()
            .put("previous", previous.toJSONObject())
            .put("current", current.toJSONObject())
    }
}
