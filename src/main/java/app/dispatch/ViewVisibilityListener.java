/*
 * Relays each window visibility change of the observed view tree, as its int visibility value such
 * as View.VISIBLE or View.GONE, to Vo.a along with the ConnectionStateSink given at construction.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import connection.ConnectionStateSink;

import com.inmobi.media.Vo;

public final class ViewVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final ConnectionStateSink target;

    public ViewVisibilityListener(ConnectionStateSink connectionStateSink) {
        target = connectionStateSink;
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        Vo.a(target, i);
    }
}
