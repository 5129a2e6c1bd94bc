/*
 * Runnable that calls one of two TaskController static entry points on the stored controller: kind
 * 0 runs runPrimary, and every other kind value runs runSecondary.
 */
package com.tappx.ads;

public final class ControllerTask implements Runnable {

    public final int kind;
    public final TaskController controller;

    public ControllerTask(TaskController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                    TaskController.runPrimary(controller);
            } break;

            default: {
                TaskController.runSecondary(controller);
            } break;
        }
    }
}
