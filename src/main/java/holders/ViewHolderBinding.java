/*
 * Holds views of a bottom sheet that the caller has already found, plus an int variant stored as
 * given. No lookup by id happens here, and getRoot returns the outermost layout rather than the
 * inner sheet layout.
 */
package holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a bottom sheet: its root, the sheet layout, a divider and a spacer.
 */
public final class ViewHolderBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ConstraintLayout sheetLayout;
    public final View divider;
    public final View spacer;

    public ViewHolderBinding(int variant, @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout sheetLayout, @NonNull View divider, @NonNull View spacer) {
        this.variant = variant;
        this.root = root;
        this.sheetLayout = sheetLayout;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
