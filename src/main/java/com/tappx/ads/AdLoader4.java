/*
 * Loader contract where the outcome of load reaches the listener given to setListener as either an
 * error or a loaded container, and destroy ends the loader.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

public interface AdLoader4 {
    
    interface AdLoaderListener {
        void onLoadError(AdError2 error);

        
        void onLoadSuccess(AdContainer container);
    }


    void setListener(AdLoaderListener listener);


    void load(String requestId, String requestUrl, AdSettings3 options, AdRequest adRequest);

    
    void destroy();

}
