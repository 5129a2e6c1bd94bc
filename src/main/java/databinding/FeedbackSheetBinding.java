/*
 * Holds the feedback sheet's views, which the caller has already found and passes to the public
 * constructor, since no lookup by id happens here. The int variant is stored as given and is not
 * read anywhere in this class.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the feedback bottom sheet ("do you like the app?") of the main screen.
 */
public final class FeedbackSheetBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ConstraintLayout sheetRoot;
    public final TextView yesButton;
    public final TextView noButton;
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final View spacer;

    public FeedbackSheetBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout sheetRoot,
            @NonNull TextView yesButton, @NonNull TextView noButton,
            @NonNull ConstraintLayout contentLayout, @NonNull View divider, @NonNull View spacer,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.sheetRoot = sheetRoot;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The method returns root, not sheetRoot, so code that attaches this binding to a parent
        // gets the outermost layout.
        return root;
    }
}
