package premium

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi

/**
 * The dialog in front of a premium-only feature: "Go premium" opens the paywall, "Watch ad" loads
 * the rewarded ad and unlocks the feature ([onUnlock]) once its reward is earned; [onDismiss] runs
 * when the dialog closes.
 */
object PremiumDialog {
    @JvmStatic
    fun show(activity: AppCompatActivity, onUnlock: () -> Any?, onDismiss: () -> Any?, message: String?) {
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(R.string.premium_feature_message))
            .setPositiveButton(R.string.go_premium) { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(Intent(activity, PaywallUi::class.java))
            }
            .setNeutralButton(R.string.watch_ad_to_unlock) { dialog, _ ->
                dialog.dismiss()
                AdsManagerX.loadRewardedAd(
                    activity,
                    AdConfigManager.REWARD_AD,
                    { AdsManagerX.showRewardedAd(activity, AdConfigManager.REWARD_AD, onRewardEarned = { onUnlock() }) },
                    { Toast.makeText(activity, R.string.ad_not_available, Toast.LENGTH_SHORT).show() },
                    { }
                )
            }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
