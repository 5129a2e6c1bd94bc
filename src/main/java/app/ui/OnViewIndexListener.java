/*
 * Callback that reports a selected view together with its index.
 */
package app.ui;

import android.view.View;

public interface OnViewIndexListener {
    void onSelected(View view, int index);
}
