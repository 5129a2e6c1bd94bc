/*
 * Declares what a banner adapter offers: reading its ad and its view, both possibly null,
 * attaching to a parent view, and destroying.
 */
package com.drabenex.xmediator.core.domain.banner;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdapter2 {
   @Nullable
   BannerViewabilityLayout getAd();

   @Nullable
   ViewGroup getView();

   void attachView(@NotNull View parent);

   void destroy();
}
