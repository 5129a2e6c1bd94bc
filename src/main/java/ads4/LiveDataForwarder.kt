/*
 * Forwards a callback argument into a LiveData, casting it by kind: kind 2 expects a RewardItem,
 * and every other kind expects a Boolean.
 */
package ads4

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.rewarded.RewardItem

class LiveDataForwarder(
    val target: MutableLiveData<Any?>?,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0, 1 -> {
                // The cast runs before the null check on target, so a null or mismatched argument
                // throws even when target is null.
                val value = arg as Boolean
                target?.value = value
            }
            2 -> {
                val item = arg as RewardItem
                target?.value = item
            }
            else -> {
                val value = arg as Boolean
                target?.value = value
            }
        }
    }
}
