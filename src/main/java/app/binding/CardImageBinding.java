/*
 * Pairs a card root with the one image view inside it, both supplied by the constructor; getRoot
 * hands back the card as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    public final CardView rootView;

    public final ImageView ivBgImage;

    public CardImageBinding(CardView rootView, ImageView ivBgImage) {
        this.rootView = rootView;
        this.ivBgImage = ivBgImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
