/*
 * Holds the premium screen's views as final fields, set once through the constructor and never
 * reassigned. It implements ViewBinding, whose one method, getRoot, hands back the outer
 * ConstraintLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the premium screen: the purchase button, the four plan cards (lifetime, monthly,
 * weekly, yearly), the plans' price labels, the close button and the secondary (restore) text.
 * PremiumFragment looks the views up and builds it; the views it names only by position keep
 * those names.
 */
public final class PremiumBindingHolder implements ViewBinding {
    /**
     * root is public and is also what getRoot returns, so both reach the same layout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final ConstraintLayout clLifeTime;
    @NonNull
    public final ConstraintLayout clMonthly;
    @NonNull
    public final ConstraintLayout clWeekly;
    @NonNull
    public final ConstraintLayout clYearly;
    /**
     * Nothing in this class ties a price label to a plan card; any pairing is left to the code
     * that reads these fields.
     */
    @NonNull
    public final TextView bronzePrice;
    @NonNull
    public final TextView goldPrice;
    @NonNull
    public final TextView platinumPrice;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView silverPrice;
    @NonNull
    public final TextView secondaryButton;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;

    public PremiumBindingHolder(@NonNull ConstraintLayout root, @NonNull Button purchaseButton,
            @NonNull ConstraintLayout clLifeTime, @NonNull ConstraintLayout clMonthly,
            @NonNull ConstraintLayout clWeekly, @NonNull ConstraintLayout clYearly,
            @NonNull TextView bronzePrice, @NonNull TextView goldPrice, @NonNull TextView platinumPrice,
            @NonNull ImageView closeButton, @NonNull ImageView imageView2, @NonNull TextView silverPrice,
            @NonNull TextView secondaryButton, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull TextView textView8) {
        this.root = root;
        this.purchaseButton = purchaseButton;
        this.clLifeTime = clLifeTime;
        this.clMonthly = clMonthly;
        this.clWeekly = clWeekly;
        this.clYearly = clYearly;
        this.bronzePrice = bronzePrice;
        this.goldPrice = goldPrice;
        this.platinumPrice = platinumPrice;
        this.closeButton = closeButton;
        this.imageView2 = imageView2;
        this.silverPrice = silverPrice;
        this.secondaryButton = secondaryButton;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the field itself, so getRoot() and root are one object.
        return root;
    }
}
