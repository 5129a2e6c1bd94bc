package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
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
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
