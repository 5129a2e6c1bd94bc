/*
 * Forwards Android view clicks to static ns1 handlers, passing the stored ns1 and y90 objects plus
 * the clicked View; kind 0 selects ns1.a and every other kind selects ns1.b.
 */
package app.dispatch2;

import android.view.View;

import yads.ns1;
import yads.y90;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final ns1 first;
    public final y90 second;
    public ClickForwarder(ns1 first, y90 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ns1.a(first, second, view);
            }
            break;
            default: {
                ns1.b(first, second, view);
            }
            break;
        }
    }
}
