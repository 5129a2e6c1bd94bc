package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the library search results: the root, the view shown when nothing matches and the
 * list. The two inner views are typed View, so callers cast them.
 */
public final class AdReadyState implements ViewBinding {
    public final int variant;
    public final RelativeLayout root;
    public final View emptyLayout;
    public final View contentView;

    public AdReadyState(@NonNull RelativeLayout root, @NonNull View emptyLayout, @NonNull View contentView, int variant) {
        this.variant = variant;
        this.root = root;
        this.emptyLayout = emptyLayout;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
