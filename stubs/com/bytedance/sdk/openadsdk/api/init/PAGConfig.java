// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static void setPAConsent(int consent) {
    }

    /**
     * This drops every setting, appId included, whereas Pangle's builder keeps them for init.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder setPAConsent(int consent) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
