// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMessage);
}
