package app.callbacks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisibilityCallback implements Function1 {
    public final int id;
    public final ConstraintLayout layout;

    public VisibilityCallback(ConstraintLayout layout, int id) {
        this.id = id;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object arg3) {
        int id = this.id;
        // A null argument fails on unboxing; a non-Boolean fails the cast.
        boolean hidden = (Boolean) arg3;
        switch (id) {
            case 0: {
                // With a null layout, both branches change nothing.
                View view = this.layout;
                if (hidden) {
                    if (view != null) {
                        // 8 is View.GONE, so the view takes no layout space; the 0 below is
                        // View.VISIBLE.
                        view.setVisibility(8);
                    }
                }
                else if (view != null) {
                    view.setVisibility(0);
                }

                return Unit.INSTANCE;
            }
            default: {
                View view = this.layout;
                if (hidden) {
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
                else if (view != null) {
                    view.setVisibility(0);
                }

                return Unit.INSTANCE;
            }
        }
    }

}
