package ads

/** Whether a screen may request a banner or native ad: only ELIGIBLE (online and not premium) may. */
enum class AdEligibility { ELIGIBLE, PREMIUM, OFFLINE }
