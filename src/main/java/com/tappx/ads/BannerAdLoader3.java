/*
 * Loads an inline banner through the banner SDK and keeps the caller's listener and the ad's size
 * converted from dp to pixels, which the static getters expose to other classes. destroy acts only
 * on a banner that load has created.
 */
package com.tappx.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class BannerAdLoader3 {
    private AdInstance banner;
    private int height;
    private int width;
    private BannerDelegate.Listener listener;
    private final Context context;

    public BannerAdLoader3(Context context){
        this.context = context;
    }

    public static int getHeight(BannerAdLoader3 loader) {
        return loader.height;
    }

    public static int getWidth(BannerAdLoader3 loader) {
        return loader.width;
    }

    public static BannerDelegate.Listener getListener(BannerAdLoader3 loader) {
        return loader.listener;
    }

    /**
     * Created during field initialisation, so it already holds this loader before the constructor
     * body runs; the same listener object is attached to every banner load creates.
     */
    private AdInstance.AdLoadListener bannerListener = new BannerLoadListener(this);

    public void destroy() {
        if ( banner != null) {
            banner.destroy();
        }
    }

    /**
     * Delegate the load request to the banner SDK.
     */
    public void load(InlineAd inlineAd, BannerDelegate.Listener listener) {
        this.listener = listener;

        String key = inlineAd.getKey();
        banner = AdLoader2.create(context, key);
        banner.setLoadListener(bannerListener);
        banner.load(AdFormat2.INLINE, key, null);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        int height = inlineAd.getHeight();
        int width = inlineAd.getWidth();

        // applyDimension multiplies dp by the display density and the cast drops the fraction,
        // e.g. 90 dp at density 1.33 gives 119.7, stored as 119.
        this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
        this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
    }

}
