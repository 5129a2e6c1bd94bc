/*
 * Editor action listener that runs a Function0 when the keyboard's Done action fires.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final Function0 action;

    public DoneActionListener(Function0 action) {
        this.action = action;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Both paths return true, so every editor action, Done or not, is reported as handled;
        // only Done runs the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action.invoke();
            return true;
        }
        return true;
    }
}
