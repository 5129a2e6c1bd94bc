/*
 * Checks the host of a VAST generator request against two patterns and, if either matches, runs
 * the request as a VastRequestTask on a TaskExecutor; otherwise it reports DEVELOPER_ERROR to the
 * callback. Instances come from the ConfigSource of a context, and createInitializer wraps this
 * generator in a request initializer.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer;

import java.util.Locale;

import lambdas.VastRequestInitializer;

public class VastGenerator {
    private final HostValidator hosts;

    private final GeneratorSettings settings;

    private final TaskExecutor executor;
    private final VastUrlBuilder urlBuilder;


    public VastGenerator(GeneratorSettings settings, HostValidator hosts, TaskExecutor executor, VastUrlBuilder urlBuilder) {
        this.settings = settings;
        this.hosts = hosts;
        this.executor = executor;
        this.urlBuilder = urlBuilder;
    }

    public static VastGenerator from(Context context){
        return ConfigSource.getInstance(context).getVastGenerator();
    }

    public void generate(TappxVastGeneratorRequest request, InstreamAdUrlCallback callback){
        // Lowercased with Locale.US so the match ignores case and does not depend on the device
        // locale.
        String host = request.getHostUrl().toLowerCase(Locale.US);
        // matches() must cover the whole host, so a host that merely contains an allowed one as a
        // substring fails both patterns.
        if (!hosts.hostPattern.matcher(host).matches() && !hosts.fallbackPattern.matcher(host).matches()) {
            // Rejection is reported at once on the calling thread, while accepted requests go to
            // the executor.
            callback.onInstreamAdLoadFailed(TappxAdError.DEVELOPER_ERROR);
            Logger3.error("Invalid host");
        } else {
            dispatch(request,callback);
        }
    }

    public TappxVastGeneratorRequestInitializer createInitializer(String adUnitId, String version){
        return new VastRequestInitializer(this, adUnitId, version, 11);
    }

    private void dispatch(TappxVastGeneratorRequest request, InstreamAdUrlCallback callback) {
        executor.execute(new VastRequestTask(this, request, callback, 1) );
    }
}
