/*
 * Pairs a relative-layout root with the one image view inside it, both supplied by the
 * constructor; getRoot hands back the layout as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeImageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBgImage;

    public RelativeImageBinding(RelativeLayout rootView, ImageView ivBgImage) {
        this.rootView = rootView;
        this.ivBgImage = ivBgImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
