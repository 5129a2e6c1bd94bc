/*
 * Carries the arguments for an L0.a call (owner, a target, a long named delay, a flag and a Zh)
 * and makes that call when run; the opcode decides whether the target is treated as an Activity or
 * a View.
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.Zh;

public final class LZhRunnable implements Runnable {
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, which
     * lets one field hold either kind of target.
     */
    public final KeyEvent.Callback callback;
    public final long delay;
    public final boolean flag;
    public final int opcode;
    public final L0 owner;
    public final Zh zh;

    public LZhRunnable(L0 l0, KeyEvent.Callback callback, long delay, boolean flag, Zh zh, int i) {
        opcode = i;
        owner = l0;
        this.callback = callback;
        this.delay = delay;
        this.flag = flag;
        this.zh = zh;
    }

    @Override
    public final void run() {
        long delay;
        switch (opcode) {
            // Opcode 0 casts the target to Activity, so a View stored with opcode 0 throws
            // ClassCastException here; the cast also makes the Activity overload of L0.a the one
            // called.
            case 0: {
                Activity activity = (Activity) this.callback;
                delay = this.delay;
                boolean flag = this.flag;
                Zh zh = this.zh;
                L0.a(owner, activity, delay, flag, zh);
                return;
            }
            // Every other opcode casts to View and so selects the View overload; an Activity
            // stored with such an opcode fails the cast.
            default: {
                View view = (View) this.callback;
                delay = this.delay;
                boolean flag = this.flag;
                Zh zh = this.zh;
                L0.a(owner, view, delay, flag, zh);
                return;
            }
        }
    }
}
