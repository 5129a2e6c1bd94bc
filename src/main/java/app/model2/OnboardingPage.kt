package app.model2

/** One onboarding page: its title (HTML), its text and the raw video played behind it. */
class OnboardingPage(
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val videoResId: Int,
)
