/*
 * Produces one Google Mobile Ads query-info signal per call. handleBatch turns the ad type's
 * ordinal into a signal name. writeBatch builds an AdRequest from delegate, wraps the l_2 counter
 * with the target AdapterInfo, and starts QueryInfo.generate with a QueryInfoCallback that stores
 * the result under that name. The result arrives asynchronously, so neither method returns it.
 */
package app.ads.signal;

import common.AdapterInfo;

import android.content.Context;

import com.datadog.android.core.internal.persistence.file.batch.l_2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.AdType;

import ads2.BaseHelpers;

import app.ads.request.AdRequestFactory;

/**
 * 用于管理 Google SCAR 信号的广告 Provider。
 * 本类负责：
 * - 构建 AdRequest；
 * - 生成 QueryInfo（用于 SCAR bidding）；
 * - 向 AdapterInfo 中填充 signal；
 * - 通过 l_2 的计数保证在所有信号写入完成后才触发回调；
 */
public final class AdSignalProvider extends BaseHelpers {
    /**
     * Must be assigned before writeBatch runs, because the constructor does not set it and
     * writeBatch dereferences it first.
     */
    public AdRequestFactory delegate;

    @Override
    public final void writeBatch(Context context, String signalName, AdType adType, l_2 factory, AdapterInfo adapterInfo) {
        AdRequest adRequest = delegate.requestBuilder().build();
        // QueryInfoCallback later reads holder.first as the l_2 counter and holder.second as the
        // AdapterInfo that receives the signal.
        AdapterInfo unknownAdapterInfo = new AdapterInfo(25, factory, adapterInfo);
        QueryInfoCallback callback = new QueryInfoCallback(0);
        callback.signalName = signalName;
        callback.holder = unknownAdapterInfo;
        QueryInfo.generate(context, toAdFormat(adType), adRequest, callback);
    }

    @Override
    public final void handleBatch(Context context, AdType adType, l_2 factory, AdapterInfo adapterInfo) {
        String signalName;
        int ordinal = adType.ordinal();
        // Uses the same ordinal numbering as toAdFormat, so name and format stay paired. For
        // example, ordinal 2 gives gmaScarBiddingRewardedSignal with AdFormat.REWARDED, while
        // ordinal 0 or above 3 gives an empty name with AdFormat.UNKNOWN and generation still
        // starts.
        if (ordinal == 1) {
            // INTERSTITIAL
            signalName = "gmaScarBiddingInterstitialSignal";
        } else if (ordinal == 2) {
            // REWARDED
            signalName = "gmaScarBiddingRewardedSignal";
        } else if (ordinal == 3) {
            // BANNER
            signalName = "gmaScarBiddingBannerSignal";
        } else {
            // UNKNOWN
            signalName = "";
        }

        writeBatch(context, signalName, adType, factory, adapterInfo);
    }

    public final AdFormat toAdFormat(AdType type) {
        switch (type.ordinal()) {
            case 1:
                return AdFormat.INTERSTITIAL;
            case 2:
                return AdFormat.REWARDED;
            case 3:
                return AdFormat.BANNER;
            default:
                return AdFormat.UNKNOWN;
        }
    }

    public AdSignalProvider(int i) {
        super(i);
    }
}
