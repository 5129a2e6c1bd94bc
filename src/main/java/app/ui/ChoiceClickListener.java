/*
 * Click listener that turns a fixed button index into a numeric code and passes it to a
 * ConfirmDialogFunction.
 */
package app.ui;

import android.view.View;

import app.main.callbacks.ConfirmDialogFunction;

public final class ChoiceClickListener implements View.OnClickListener {
    public final ConfirmDialogFunction callback;
    public final int index;

    public ChoiceClickListener(ConfirmDialogFunction callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Codes follow index plus one, except that indices 2 and 3 give 4 and 3. Index 7 or any
        // other value, including negatives, gives 8.
        switch (index) {
            case 0:
                callback.invoke(1);
                break;
            case 1:
                callback.invoke(2);
                break;
            case 2:
                callback.invoke(4);
                break;
            case 3:
                callback.invoke(3);
                break;
            case 4:
                callback.invoke(5);
                break;
            case 5:
                callback.invoke(6);
                break;
            case 6:
                callback.invoke(7);
                break;
            default:
                callback.invoke(8);
                break;
        }
    }
}
