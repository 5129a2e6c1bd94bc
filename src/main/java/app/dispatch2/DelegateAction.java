/*
 * Implements et by handing the stored l41 to z70.a each time a runs.
 */
package app.dispatch2;

import yads.et;
import yads.l41;
import yads.z70;

public final class DelegateAction implements et {
    public final l41 target;

    public DelegateAction(l41 target) {
        this.target = target;
    }

    public final void a() {
        z70.a(target);
    }
}
