/*
 * Runnable that passes the stored Uk and map to Uk.b for index 0, or to Uk.a otherwise. The map is
 * held by reference, so changes made to it before run are visible when run executes.
 */
package app.dispatch;

import com.inmobi.media.Uk;

import java.util.HashMap;
import java.util.Map;

public final class UkMapRunnable implements Runnable {
    public final int caseIndex;
    public final Uk source;
    public final Map values;


    public UkMapRunnable(Uk uk, HashMap map, int i) {
        this.caseIndex = i;
        this.source = uk;
        this.values = map;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0 -> Uk.b(source, values);
            default -> Uk.a(source, values);
        }
    }
}
