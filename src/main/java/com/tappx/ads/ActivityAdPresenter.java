/*
 * Shows a full-screen ad by starting an activity. load stores the context, ad URL and AdConfig2,
 * takes a tracking id from AdTypeResolver and hands everything to the InterstitialLoader. launch
 * reads those same fields to build the intent, so load must run before launch. close releases the
 * id and tears down the loader.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tappx.sdk.android.AdActivity;
import com.tappx.sdk.android.InterstitialAdActivity;

public class ActivityAdPresenter implements AdController {
    private Context context;
    private AdConfig2 ad;
    private AdController.AdEventListener listener;
    private String adUrl;
    private final InterstitialLoader tracker;
    private int trackingId = -1;

    public ActivityAdPresenter() {
        this(new InterstitialLoader());
    }

    @Override // com.tappx.ads.AdController
    public void setListener(AdController.AdEventListener listener) {
        this.listener = listener;
    }

    @Override // com.tappx.ads.AdController
    public void launch() {
        Context context = this.context;
        String str = this.adUrl;
        AdConfig2 adConfig = this.ad;
        int handle = this.trackingId;
        // An interstitial config below API 26 opens InterstitialAdActivity; every other case,
        // including interstitials on 26 and above, opens AdActivity.
        Class clazz = (adConfig.isInterstitial() && Build.VERSION.SDK_INT < 26) ? InterstitialAdActivity.class : AdActivity.class;
        Intent intent = new Intent(context, clazz);
        IntentAdReader.setAdUrl(intent, str);
        Bundle extras = new Bundle();
        // The config goes as a Parcelable in its own Bundle, and the tracking id as a separate int
        // extra, so the activity can find the state registered under that id.
        extras.putParcelable("aavc_fagZVUC6pOQOxaw-VwpVy2", adConfig);
        intent.putExtra("aavc_ErxnKj29FTEftqiKIRwb", extras);
        intent.putExtra("aavc_otZMuRlffpTHI9DsaLyI", handle);
        intent.addFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Object[] objArr = {clazz.getName(), clazz.getSimpleName()};
            Logger3.error(AesStringCipher.decryptString("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"), objArr);
        }
    }

    public ActivityAdPresenter(InterstitialLoader tracker) {
        this.tracker = tracker;
    }

    @Override // com.tappx.ads.AdController
    public void load(Context context, String adUrl, AdConfig2 ad) {
        this.context = context;
        this.adUrl = adUrl;
        this.ad = ad;
        // The id is resolved from the listener held at this moment, so setListener must come
        // before load for events to reach it.
        this.trackingId = AdTypeResolver.resolve(this.listener);
        this.tracker.loadInterstitial(this.trackingId, this, context, adUrl, this.listener, ad);
    }

    @Override // com.tappx.ads.AdController
    public void close() {
        AdTypeResolver.release(this.trackingId);
        this.tracker.destroy3();
    }
}
