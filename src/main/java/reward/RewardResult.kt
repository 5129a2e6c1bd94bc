package reward

/** What a rewarded ad paid: the reward amount. */
data class RewardResult(val amount: Int)
