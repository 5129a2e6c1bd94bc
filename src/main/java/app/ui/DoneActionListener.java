package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final androidx.navigation.fragment.e_2 action;

    public DoneActionListener(androidx.navigation.fragment.e_2 action) {
        this.action = action;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the Done action runs the callback, yet true is returned either way, so every editor
        // action counts as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action.invoke();
            return true;
        }
        return true;
    }
}
