/*
 * Runnable that adds a text and timestamp to an owner's event log and then finishes that log with
 * the owner's toString, choosing the owner type by kind.
 */
package com.tappx.ads;

import app.support.AppOpenPresenter;
import app.support.EventLog;

public final class CacheWriteTask implements Runnable {

    public final int kind;
    public final Comparable target;
    public final String text;
    public final long time;

    public CacheWriteTask(Comparable target, String text, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.time = time;
    }

    @Override
    public final void run() {
        // kind 0 treats target as a Request2; any other value casts it to an AppOpenPresenter, so
        // a mismatched target throws ClassCastException when run.
        switch (kind) {
            case 0: {
                Request2 request = (Request2) this.target;

                Request2.getEventLog(request).add(this.text, time);
                Request2.getEventLog(request).finish(request.toString());
                return;
            }

            default: {
                AppOpenPresenter adDisplay = (AppOpenPresenter) this.target;

                EventLog handler = AppOpenPresenter.access$000(adDisplay);
                String text = this.text;
                long time = this.time;

                // This log takes the time first, while the Request2 branch passes the text first.
                handler.add(time, text);
                AppOpenPresenter.access$000(adDisplay).finish(adDisplay.toString());
                return;
            }
        }
    }
}
