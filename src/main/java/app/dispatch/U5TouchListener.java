/*
 * Touch listener that forwards the view and MotionEvent, with the stored U5, to one of four U5
 * methods and returns that method's boolean, which Android reads as whether the touch was
 * consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.U5;

public final class U5TouchListener implements View.OnTouchListener {
    public final int caseIndex;
    public final U5 source;


    public U5TouchListener(U5 u, int i) {
        this.caseIndex = i;
        this.source = u;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Index 0 calls a, 1 calls b and 2 calls d, while 3 and anything else call c.
        return switch (caseIndex) {
            case 0 -> U5.a(source, v, event);
            case 1 -> U5.b(source, v, event);
            case 2 -> U5.d(source, v, event);
            default -> U5.c(source, v, event);
        };
    }
}
