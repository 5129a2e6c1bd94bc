/*
 * Both constructors call TaskBase with 0, whatever int is passed.
 */
package app.legacy;

import app.tasks.TaskBase;

public class LegacyBase extends TaskBase {

    public LegacyBase() {
        super(0);
    }

    public LegacyBase(int value) {
        super(0);
    }
}
