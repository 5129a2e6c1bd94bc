/*
 * Holds the root of the host's native layout plus one optional view per ad component. Each
 * component view is set through its setter after construction. components() turns whichever views
 * are set at call time into a set of NativeComponent values, for callers that need to know which
 * parts this layout can show. Only the root is fixed at construction; every other field starts
 * null and can be set or replaced at any time.
 */
package com.drabenex.xmediator.core.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.xmediator.core.domain.native_.NativeComponent;

import java.util.EnumSet;
import java.util.Set;

/**
 * The host's inflated native layout: its root and the component views found in it (null when the
 * layout has no such component).
 */
public final class NativeView {
    private final View root;
    private TextView title;
    private TextView body;
    private TextView advertiser;
    /**
     * The call-to-action must be a Button, while the text components are TextViews.
     */
    private Button callToAction;
    private ImageView icon;
    /**
     * Media, options and star rating are typed ViewGroup, so each takes a container rather than a
     * single view.
     */
    private ViewGroup media;
    private ViewGroup options;
    private ViewGroup starRating;
    private TextView price;
    private TextView store;
    /**
     * The ad badge may be any kind of View.
     */
    private View adBadge;

    public NativeView(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Passing null here removes TITLE_LABEL from what components() reports; the other setters
     * behave the same way for their own component.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getBody() {
        return body;
    }

    public void setBody(TextView body) {
        this.body = body;
    }

    public TextView getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(TextView advertiser) {
        this.advertiser = advertiser;
    }

    public Button getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(Button callToAction) {
        this.callToAction = callToAction;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public ViewGroup getMedia() {
        return media;
    }

    public void setMedia(ViewGroup media) {
        this.media = media;
    }

    public ViewGroup getOptions() {
        return options;
    }

    public void setOptions(ViewGroup options) {
        this.options = options;
    }

    public ViewGroup getStarRating() {
        return starRating;
    }

    public void setStarRating(ViewGroup starRating) {
        this.starRating = starRating;
    }

    public TextView getPrice() {
        return price;
    }

    public void setPrice(TextView price) {
        this.price = price;
    }

    public TextView getStore() {
        return store;
    }

    public void setStore(TextView store) {
        this.store = store;
    }

    public View getAdBadge() {
        return adBadge;
    }

    public void setAdBadge(View adBadge) {
        this.adBadge = adBadge;
    }

    /** The components this layout has a view for. */
    public Set<NativeComponent> components() {
        // A new EnumSet is built on each call, so changing the returned set does not affect this
        // view, and its iteration follows NativeComponent's declaration order.
        Set<NativeComponent> components = EnumSet.noneOf(NativeComponent.class);
        // Each check reads the field as it is now. Example: with only title and icon set, the
        // result is TITLE_LABEL and ICON_IMAGE_VIEW.
        if (title != null) components.add(NativeComponent.TITLE_LABEL);
        if (body != null) components.add(NativeComponent.BODY_LABEL);
        if (advertiser != null) components.add(NativeComponent.ADVERTISER_LABEL);
        if (callToAction != null) components.add(NativeComponent.CALL_TO_ACTION_BUTTON);
        if (icon != null) components.add(NativeComponent.ICON_IMAGE_VIEW);
        if (media != null) components.add(NativeComponent.MEDIA_VIEW);
        if (options != null) components.add(NativeComponent.OPTIONS_VIEW);
        if (starRating != null) components.add(NativeComponent.STAR_RATING_VIEW);
        if (price != null) components.add(NativeComponent.PRICE_LABEL);
        if (store != null) components.add(NativeComponent.STORE_LABEL);
        if (adBadge != null) components.add(NativeComponent.AD_BADGE);
        // A layout with no components set gives an empty set, not null.
        return components;
    }
}
