// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.system;

import android.content.Context;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKImpl {
    private String status = "NOT_INITIALIZED";

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configurationMap, Context context, SDKInitStatusListener listener) {
        status = "COMPLETED";
        listener.onInitSuccess();
    }

    public String getStatus() {
        return status;
    }

    /**
     * These privacy setters store nothing here, whereas Mintegral records the consent,
     * do-not-track and COPPA settings passed to them.
     */
    public void setConsentStatus(Context context) {
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
    }

    public void setCoppaStatus(Context context, boolean coppa) {
    }
}
