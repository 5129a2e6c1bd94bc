package app.main.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import analytics.Analytics;
import app.binding.HeaderBinding;
import app.binding.MainFragmentBinding;
import app.binding.ThumbnailItemBinding;
import app.core.AppComponent;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;

/**
 * Runnable whose work is chosen by the action code. Codes 1, 4 and 5 all call updateViews. Any
 * code outside 0–5 sets taskCompleted.
 */
public final class MainFragmentTask implements Runnable {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentTask(MainFragment mainFragment, int i) {
        this.action = i;
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MainFragment mainFragment = this.fragment;
                MainFragment.handleViewModel(mainFragment, mainFragment.getViewModel());
                return;
            case 1:
                this.fragment.updateViews();
                return;
            case 2:
                MainFragment mainFragment2 = this.fragment;
                // Does nothing once the fragment has no activity.
                if (mainFragment2.getActivity() != null) {
                    ConstraintLayout.LayoutParams layoutParams = null;
                    ViewGroup.LayoutParams layoutParams2 = null;
                    MainFragmentBinding mainFragmentBinding = mainFragment2.binding;
                    if (mainFragmentBinding != null) {
                        layoutParams2 = ((View) ((HeaderBinding) mainFragmentBinding.header).rootView).getLayoutParams();
                    }
                    // Only ConstraintLayout params get the margin update below. Other param types,
                    // or a null binding, leave layoutParams null and skip it.
                    if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
                        layoutParams = (ConstraintLayout.LayoutParams) layoutParams2;
                    }
                    analytics.AnalyticsLog analytics = Analytics.tracker;
                    Objects.toString(mainFragment2.getViewModel().errorData.getValue());
                    analytics.getClass();
                    AppComponent.logInfo(new Object[0]);
                    if (layoutParams != null) {
                        Integer num = (Integer) mainFragment2.getViewModel().errorData.getValue();
                        // A null errorData value sets the bottom margin to 0.
                        layoutParams.bottomMargin = num != null ? num.intValue() : 0;
                    }
                    MainFragmentBinding mainFragmentBinding2 = mainFragment2.binding;
                    if (mainFragmentBinding2 != null) {
                        ((View) ((HeaderBinding) mainFragmentBinding2.header).rootView).invalidate();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MainFragment mainFragment3 = this.fragment;
                if (mainFragment3.getActivity() != null) {
                    MainFragmentBinding mainFragmentBinding3 = mainFragment3.binding;
                    if (mainFragmentBinding3 != null) {
                        ThumbnailItemBinding thumbnailItemBinding = (ThumbnailItemBinding) mainFragmentBinding3.thumbnailItem;
                        if (thumbnailItemBinding != null) {
                            View root = thumbnailItemBinding.rootLayout;
                            if (root != null) {
                                // 8 is View.GONE, so the thumbnail takes no layout space. A null
                                // at any step of the binding chain skips this.
                                root.setVisibility(8);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                this.fragment.updateViews();
                return;
            case 5:
                this.fragment.updateViews();
                return;
            default:
                // Reached by any action code other than 0–5.
                this.fragment.taskCompleted = true;
                return;
        }
    }
}
