package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the rewarded ad dialog: its root and the watch-ad button that starts the load and is
 * enabled again when the load fails.
 */
public final class RewardedAdDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button watchAdButton;

    public RewardedAdDialogBinding(@NonNull View rootView, @NonNull Button watchAdButton) {
        this.rootView = rootView;
        this.watchAdButton = watchAdButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
