/*
 * Click listener for popup options: it sends a numeric code to a Function1 and then dismisses the
 * popup.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function1;

public final class OptionClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final PopupWindow popup;
    public final int mode;

    public OptionClickListener(Function1 callback, PopupWindow popup, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // The code is mode plus one for modes 0 to 4, so mode 3 sends 4. Mode 5 and every other
        // value, including negatives, send 6.
        switch (mode) {
            case 0:
                // The callback runs first, so if it throws, the popup stays open.
                callback.invoke(1);
                popup.dismiss();
                break;
            case 1:
                callback.invoke(2);
                popup.dismiss();
                break;
            case 2:
                callback.invoke(3);
                popup.dismiss();
                break;
            case 3:
                callback.invoke(4);
                popup.dismiss();
                break;
            case 4:
                callback.invoke(5);
                popup.dismiss();
                break;
            default:
                callback.invoke(6);
                popup.dismiss();
                break;
        }
    }
}
