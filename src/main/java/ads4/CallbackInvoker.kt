package ads4

import android.util.Log

class CallbackInvoker(
    private val callback: (() -> Unit)?,
    private val callbackType: Int
) : Function1<Any?, Unit> {

    /**
     * Types 0 to 4 skip a null callback. Any other type logs the reward and throws
     * NullPointerException if the callback is null.
     */
    override fun invoke(value: Any?) {
        when (callbackType) {
            // Most callbacks simply ignore the incoming value and
            // defer to the provided callback, if any.
            0, 1, 2, 3, 4 -> {
                if (callback != null) {
                    callback.invoke()
                }
            }

            else -> {
                // Remaining type handles the reward earned event
                Log.d("RewardedAdDialog", "User earned reward.")
                callback!!.invoke()
            }
        }
    }
}
