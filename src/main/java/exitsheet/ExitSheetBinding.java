/*
 * Holds the exit sheet's views, which the caller has already found and passes to the public
 * constructor, since no lookup by id happens here. getRoot returns root, the outermost layout, and
 * not sheetLayout.
 */
package exitsheet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the exit bottom sheet of the main screen.
 */
public final class ExitSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button positiveButton;
    public final Button negativeButton;
    public final ConstraintLayout sheetLayout;
    public final ConstraintLayout contentLayout;
    public final View divider;

    /**
     * Every parameter is marked NonNull, but nothing here checks that, so a null passed in is only
     * found when a field is used.
     */
    public ExitSheetBinding(@NonNull ConstraintLayout root, @NonNull Button positiveButton,
            @NonNull Button negativeButton, @NonNull ConstraintLayout sheetLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull View divider) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.sheetLayout = sheetLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
