package app.binding;

<<<<<<< HEAD
=======
import android.view.View;
>>>>>>> part-screens2
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
<<<<<<< HEAD
 * Binding for the premium screen: the purchase button, the four plan cards (lifetime, monthly,
 * weekly, yearly), the plans' price labels, the close button and the secondary (restore) text.
 * PremiumFragment looks the views up and builds it; the views it names only by position keep
 * those names.
 */
public final class PremiumBindingHolder implements ViewBinding {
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
=======
 * Binding of the in-app premium screen (PremiumFragment): the purchase button, the four plan
 * cards (monthly, yearly, lifetime, weekly), their prices and descriptions, and the close button.
 * The plan dialog reads the monthly, yearly, weekly and lifetime prices as the silver, gold,
 * platinum and bronze prices.
 */
public final class PremiumBindingHolder implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final Button purchaseButton;
    public final ConstraintLayout clMonthly;
    public final ConstraintLayout clYearly;
    public final ConstraintLayout clLifeTime;
    public final ConstraintLayout clWeekly;
    public final TextView monthlyPrice;
    public final TextView yearlyPrice;
    public final TextView weeklyPrice;
    public final ImageView closeButton;
    public final ImageView secondaryImage;
    public final TextView planDescription;
    public final TextView yearlyDescription;
    public final TextView weeklyTrialPrice;
    public final TextView secondaryButton;
    public final TextView lifetimePrice;

    public final TextView silverPrice;
    public final TextView goldPrice;
    public final TextView platinumPrice;
    public final TextView bronzePrice;

    public PremiumBindingHolder(@NonNull ConstraintLayout rootLayout, @NonNull Button purchaseButton,
            @NonNull ConstraintLayout clMonthly, @NonNull ConstraintLayout clYearly,
            @NonNull ConstraintLayout clLifeTime, @NonNull ConstraintLayout clWeekly,
            @NonNull TextView monthlyPrice, @NonNull TextView yearlyPrice, @NonNull TextView weeklyPrice,
            @NonNull ImageView closeButton, @NonNull ImageView secondaryImage,
            @NonNull TextView planDescription, @NonNull TextView yearlyDescription,
            @NonNull TextView weeklyTrialPrice, @NonNull TextView secondaryButton,
            @NonNull TextView lifetimePrice) {
        this.rootLayout = rootLayout;
        this.purchaseButton = purchaseButton;
        this.clMonthly = clMonthly;
        this.clYearly = clYearly;
        this.clLifeTime = clLifeTime;
        this.clWeekly = clWeekly;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.weeklyPrice = weeklyPrice;
        this.closeButton = closeButton;
        this.secondaryImage = secondaryImage;
        this.planDescription = planDescription;
        this.yearlyDescription = yearlyDescription;
        this.weeklyTrialPrice = weeklyTrialPrice;
        this.secondaryButton = secondaryButton;
        this.lifetimePrice = lifetimePrice;
        this.silverPrice = monthlyPrice;
        this.goldPrice = yearlyPrice;
        this.platinumPrice = weeklyPrice;
        this.bronzePrice = lifetimePrice;
>>>>>>> part-screens2
    }

    @Override
    @NonNull
<<<<<<< HEAD
    public ConstraintLayout getRoot() {
        return root;
=======
    public View getRoot() {
        return rootLayout;
>>>>>>> part-screens2
    }
}
