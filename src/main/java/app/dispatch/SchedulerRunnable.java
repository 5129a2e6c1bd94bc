/*
 * Runnable that holds a Function1 and an sh_2 target and passes both to oh_2.a for index 0, sh_2.a
 * for index 1, and sh_2.b for any other index.
 */
package app.dispatch;

import com.inmobi.media.oh_2;
import com.inmobi.media.sh_2;

import kotlin.jvm.functions.Function1;

public final class SchedulerRunnable implements Runnable {
    public final int caseIndex;
    public final Function1 function;
    public final sh_2 target;


    /**
     * The constructor takes the index, then the target, then the function, while every static call
     * receives the function first and the target second.
     */
    public SchedulerRunnable(int i, sh_2 sh, Function1 function) {
        this.caseIndex = i;
        this.function = function;
        this.target = sh;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0 -> oh_2.a(function, target);
            case 1 -> sh_2.a(function, target);
            default -> sh_2.b(function, target);
        }
    }
}
