package animation

import android.animation.ValueAnimator

/** The loading animation that a full-screen ad's loading dialog runs. */
class AnimatorHolder(val animator: ValueAnimator?)
