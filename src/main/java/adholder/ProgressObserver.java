/*
 * LiveData observer that updates controls in the binding's controlsBinding, with the expected
 * value type set by the action code. Code 0 expects a ScaleRange and writes its maxScale and
 * minScale into the progress bar's max and progress. Any other code expects a Boolean and makes
 * the right icon visible when the value is true.
 */
package adholder;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.binding.SongListBinding;
import app.binding.ThumbnailItemBinding;
import app.model2.ScaleRange;

public final class ProgressObserver implements Observer {
    public final int switching_field;
    public final SongListBinding user_binding;

    public ProgressObserver(int action, SongListBinding songListBinding) {
        this.switching_field = action;
        this.user_binding = songListBinding;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int action = this.switching_field;
        AppCompatImageView appCompatImageView = null;
        SongListBinding songListBinding = this.user_binding;
        switch (action) {
            case 0:
                // If an observer built with code 0 receives a value of another type, this cast
                // throws ClassCastException. The same applies to the Boolean cast below.
                ScaleRange scaleRange = (ScaleRange) obj;
                ProgressBar progressBar = (ProgressBar) ((ThumbnailItemBinding) songListBinding.controlsBinding).progressBar;
                if (progressBar != null) {
                    Float maxScale = scaleRange.maxScale;
                    // The float is truncated toward zero, and a null scale becomes 0. For example,
                    // maxScale 99.7 gives max 99, and a null minScale gives progress 0.
                    progressBar.setMax(maxScale != null ? (int) maxScale.floatValue() : 0);
                }
                ProgressBar progressBar2 = (ProgressBar) ((ThumbnailItemBinding) songListBinding.controlsBinding).progressBar;
                if (progressBar2 != null) {
                    Float minScale = scaleRange.minScale;
                    progressBar2.setProgress(minScale != null ? (int) minScale.floatValue() : 0);
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                // False leaves the icon unchanged, so this branch never hides an icon that is
                // already visible. A null value throws NullPointerException when it is unboxed.
                if (bool.booleanValue()) {
                    appCompatImageView = (AppCompatImageView) ((ThumbnailItemBinding) songListBinding.controlsBinding).rightIcon;
                }
                if (appCompatImageView != null) {
                    // 0 is View.VISIBLE.
                    appCompatImageView.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
