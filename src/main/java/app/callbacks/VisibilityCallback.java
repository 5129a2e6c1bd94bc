/*
 * Callback taking a Boolean: true hides the layout with View.GONE and false shows it with
 * View.VISIBLE, while a null layout is left alone. Both ids do the same.
 */
package app.callbacks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisibilityCallback implements Function1 {
    public final int id;
    /**
     * May be null, and every branch checks for that before use.
     */
    public final ConstraintLayout layout;

    public VisibilityCallback(ConstraintLayout layout, int id) {
        this.id = id;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object arg3) {
        int id = this.id;
        // Unboxing means a null argument throws NullPointerException and a non-Boolean argument
        // throws ClassCastException.
        boolean hidden = (Boolean) arg3;
        switch (id) {
            case 0: {
                View view = this.layout;
                if (hidden) {
                    if (view != null) {
                        // GONE also frees the layout's space, unlike INVISIBLE.
                        view.setVisibility(View.GONE);
                    }
                }
                else if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                return Unit.INSTANCE;
            }
            default: {
                View view = this.layout;
                if (hidden) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                else if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                return Unit.INSTANCE;
            }
        }
    }

}
