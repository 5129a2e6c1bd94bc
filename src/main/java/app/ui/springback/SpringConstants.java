/*
 * Converts a period into the stiffness and damping that SpringAnimator reads. Example: a period of
 * 0.5 gives a stiffness of about 157.9 and a damping of about 25.13.
 */
package app.ui.springback;

public final class SpringConstants {
    public final double damping;
    public final double stiffness;

    /**
     * A zero period divides by zero in double arithmetic, which gives infinite stiffness and
     * damping rather than throwing an exception.
     */
    public SpringConstants(float period) {
        double periodValue = period;
        this.stiffness = Math.pow((Math.PI * 2) / periodValue, 2.0d);
        this.damping = (12.566370614359172d * 1.0f) / periodValue;
    }
}
