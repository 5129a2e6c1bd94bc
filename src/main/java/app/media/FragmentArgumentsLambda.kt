/*
 * Turns a fragment's arguments Bundle into a map of view attributes. sceneType 0 handles
 * support-library fragments, and any other value handles framework fragments; either branch
 * returns an empty map when useSupportFragments is false.
 */
package app.media

import androidx.fragment.app.Fragment

class FragmentArgumentsLambda(
    private val controller: FragmentViewTrackingStrategy,
    private val sceneType: Int
) : Function1<Any?, Any?> {

    /**
     * The element must match the sceneType variant, because the cast throws ClassCastException
     * otherwise.
     */
    override fun invoke(element: Any?): Any? {
        when (sceneType) {
            0 -> {
                // Support-lib Fragment variant.
                val f = element as Fragment

                return if (!controller.useSupportFragments) {
                    emptyMap<String, Any>()
                } else {
                    val args = f.arguments
                    val parsed = AdapterInfo.argumentsToMap(args)
                    parsed
                }
            }

            else -> {
                // Framework Fragment variant.
                val frame = element as android.app.Fragment

                return if (!controller.useSupportFragments) {
                    emptyMap<String, Any>()
                } else {
                    val args = frame.arguments
                    val parsed = AdapterInfo.argumentsToMap(args)
                    parsed
                }
            }
        }
    }
}
