/*
 * Runs a stored callback with a tag chosen by kind: "post" for 0, "+100ms" for 1 and "+500ms" for
 * anything else.
 */
package ads4;

import androidx.lifecycle.i_2;

public final class ScheduledCallbackRunnable implements Runnable {
    public final int kind;
    public final i_2 callback;

    /**
     * kind is not range-checked, so every value other than 0 and 1 acts as the default.
     */
    public ScheduledCallbackRunnable(i_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.invoke("post");
                return;
            case 1:
                callback.invoke("+100ms");
                return;
            default:
                callback.invoke("+500ms");
                return;
        }
    }
}
