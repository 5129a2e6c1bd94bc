package com.drabenex.xmediator.core.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.xmediator.core.domain.native_.NativeComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native ad layout: its root view and the views found in it for each component. An
 * adapter fills the views it has data for; a component whose view is missing stays null.
 */
public final class NativeView {
    @NotNull
    private final View root;
    @Nullable
    private TextView title;
    @Nullable
    private TextView body;
    @Nullable
    private TextView advertiser;
    @Nullable
    private Button callToAction;
    @Nullable
    private ImageView icon;
    @Nullable
    private ViewGroup media;
    @Nullable
    private ViewGroup options;
    @Nullable
    private ViewGroup starRating;
    @Nullable
    private TextView price;
    @Nullable
    private TextView store;
    @Nullable
    private View adBadge;

    public NativeView(@NotNull View root) {
        this.root = root;
    }

    @NotNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public TextView getTitle() {
        return title;
    }

    public void setTitle(@Nullable TextView title) {
        this.title = title;
    }

    @Nullable
    public TextView getBody() {
        return body;
    }

    public void setBody(@Nullable TextView body) {
        this.body = body;
    }

    @Nullable
    public TextView getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(@Nullable TextView advertiser) {
        this.advertiser = advertiser;
    }

    @Nullable
    public Button getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(@Nullable Button callToAction) {
        this.callToAction = callToAction;
    }

    @Nullable
    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(@Nullable ImageView icon) {
        this.icon = icon;
    }

    @Nullable
    public ViewGroup getMedia() {
        return media;
    }

    public void setMedia(@Nullable ViewGroup media) {
        this.media = media;
    }

    @Nullable
    public ViewGroup getOptions() {
        return options;
    }

    public void setOptions(@Nullable ViewGroup options) {
        this.options = options;
    }

    @Nullable
    public ViewGroup getStarRating() {
        return starRating;
    }

    public void setStarRating(@Nullable ViewGroup starRating) {
        this.starRating = starRating;
    }

    @Nullable
    public TextView getPrice() {
        return price;
    }

    public void setPrice(@Nullable TextView price) {
        this.price = price;
    }

    @Nullable
    public TextView getStore() {
        return store;
    }

    public void setStore(@Nullable TextView store) {
        this.store = store;
    }

    @Nullable
    public View getAdBadge() {
        return adBadge;
    }

    public void setAdBadge(@Nullable View adBadge) {
        this.adBadge = adBadge;
    }

    /**
     * The components that have a view, in NativeComponent order; used in the show logs.
     */
    @NotNull
    public List<NativeComponent> components() {
        List<NativeComponent> components = new ArrayList<>();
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
        return components;
    }
}
