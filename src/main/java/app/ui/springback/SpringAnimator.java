/*
 * Frame-by-frame spring integrator driven by repeated calls to advance. Each call measures the
 * elapsed time, caps the step at 0.016 s, and updates velocity from config's stiffness and
 * damping. Mode 2 moves position toward targetPosition, and any other mode moves lastPosition
 * toward finalValue. Once isWithinTarget holds, the value snaps to its target and settled is set.
 * The following call sets finished.
 */
package app.ui.springback;

import android.view.animation.AnimationUtils;

public final class SpringAnimator {
    public SpringConstants config;
    public boolean finished;
    public long frameTime;
    public long lastFrameTime;
    public double lastPosition;
    public int mode;
    public double position;
    public double previousValue;
    public boolean settled;
    public double startPosition;
    public double targetPosition;
    public double targetValue;
    public double velocity;

    // Advances the spring by one frame; returns false once there is nothing left to animate.
    public final boolean advance() {
        // config must be set before the first call; without it, advance reports there is nothing
        // to animate.
        if (this.config == null || this.finished) {
            return false;
        }
        // The frame that settled has already returned true. This call marks the end and still
        // returns true, so false first comes on the call after this one.
        if (this.settled) {
            this.finished = true;
            return true;
        }
        this.frameTime = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed seconds, capped at 0.016. For example, 40 ms gives 0.04, which is capped to
        // 0.016, while 10 ms gives 0.010.
        float min = Math.min((((float) (this.frameTime - this.lastFrameTime)) * 1.0f) / 1000.0f, 0.016f);
        // A zero step would leave the spring frozen, for example two calls within the same
        // millisecond, so it falls back to 0.016.
        if (min == 0.0f) {
            min = 0.016f;
        }
        this.lastFrameTime = this.frameTime;
        if (this.mode == 2) {
            SpringConstants springConstants = this.config;
            // Velocity update: v' = k·(target − x)·dt + v·(1 − c·dt), then x' = x + v'·dt.
            // Example: k 100, c 20, dt 0.016, v 0 and a start at 0 with target 100 give v' 160 and
            // x' 2.56. The spring term is cast to float.
            double newVelocity = ((float) ((this.targetPosition - this.startPosition) * springConstants.stiffness * min)) + (this.velocity * (1.0d - (springConstants.damping * min)));
            this.velocity = newVelocity;
            double newPosition = (newVelocity * min) + this.startPosition;
            this.position = newPosition;
            // maxValue acts as the origin here, deciding which side of targetPosition counts as
            // overshoot.
            if (isWithinTarget(newPosition, this.maxValue, this.targetPosition)) {
                this.settled = true;
                this.position = this.targetPosition;
                return true;
            }
            // The new position becomes the next frame's starting point.
            this.startPosition = this.position;
            return true;
        }
        SpringConstants springConstants2 = this.config;
        double newVelocity2 = ((float) ((this.finalValue - this.previousValue) * springConstants2.stiffness * min)) + (this.velocity * (1.0d - (springConstants2.damping * min)));
        this.velocity = newVelocity2;
        double newPosition2 = (newVelocity2 * min) + this.previousValue;
        this.lastPosition = newPosition2;
        // Here targetValue is the origin and finalValue is the target.
        if (isWithinTarget(newPosition2, this.targetValue, this.finalValue)) {
            this.settled = true;
            this.lastPosition = this.finalValue;
            return true;
        }
        this.previousValue = this.lastPosition;
        return true;
    }

    // True once the value has passed the target or is within one unit of it.
    public final boolean isWithinTarget(double current, double origin, double target) {
        int comparison;
        // The origin sets the direction of travel: coming from below, ending above the target
        // counts as arrival, and coming from above, ending below it does too.
        if (origin < target && current > target) {
            return true;
        }
        if (origin > target) {
            comparison = 1;
        } else {
            comparison = origin == target ? 0 : -1;
        }
        if (comparison > 0 && current < target) {
            return true;
        }
        // When origin equals target, a sign change between minValue and current counts as arrival.
        // For example, minValue −5 and current 0.3 return true.
        if (comparison == 0 && Math.signum(this.minValue) != Math.signum(current)) {
            return true;
        }
        // Otherwise, being within 1.0 of the target counts as arrival; for example, target 100 and
        // current 99.2 return true.
        return !(Math.abs(current - target) >= 1.0d);
    }

    /**
     * maxValue is the origin in mode 2, finalValue is the target in the other modes, and minValue
     * is the sign reference used when origin equals target.
     */
    public double maxValue;
    public double finalValue;
    public double minValue;
}
