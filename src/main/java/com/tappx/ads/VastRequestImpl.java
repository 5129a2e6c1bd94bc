/*
 * Mutable request for a generated VAST ad. The constructor fixes the host URL, key, video position
 * and size. The setters change the remaining options and return this for chaining, and loadAd
 * hands the whole object, with the callback, to the VastGenerator. The generator reads the options
 * back through the getters, so every option should be set before loadAd is called.
 */
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;
import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

public final class VastRequestImpl implements TappxVastGeneratorRequest {

    /**
     * Performs the actual load; this class itself only stores options.
     */
    public final VastGenerator loader;

    public final String hostUrl;
    public final String tappxKey;
    public final TappxVideoPosition videoPosition;

    /**
     * Duration bounds default to 10 and 90. The setters store whatever int they get, with no range
     * check here.
     */
    public int minVideoDuration = 10;
    public int maxVideoDuration = 90;
    public TappxVideoFormat videoFormat = VastDefaults.DEFAULT_VIDEO_FORMAT;
    public String gdprConsentString;
    /**
     * Privacy defaults: GDPR applies unless turned off, COPPA does not apply, and the consent and
     * US privacy strings stay null until set.
     */
    public boolean gdprApplies = true;
    /**
     * The minimum VAST version defaults to 2. VPAID starts unsupported even though a default
     * version support value is already filled in.
     */
    public int minVastVersion = 2;
    public boolean vpaidSupported = false;
    public TappxVPAIDVersionSupport vpaidVersionSupport =
            VastDefaults.DEFAULT_VPAID_VERSION_SUPPORT;
    public String appCategory;
    /**
     * Sound during autoplay defaults to on.
     */
    public boolean autoplaySound = true;
    /**
     * OMSDK starts unsupported, with its version and partner null until set.
     */
    public boolean omsdkSupported = false;
    public String omsdkVersion;
    public String omsdkPartner;
    public boolean coppaApplies = false;
    public String usPrivacyString;
    public boolean useTestAds = false;

    /**
     * Width and height are fixed by the constructor; this class has no setter for them.
     */
    public final int width;
    public final int height;

    public VastRequestImpl(
            VastGenerator loader,
            String hostUrl,
            String tappxKey,
            TappxVideoPosition videoPosition,
            int width,
            int height) {
        this.loader = loader;
        this.hostUrl = hostUrl;
        this.tappxKey = tappxKey;
        this.videoPosition = videoPosition;
        this.width = width;
        this.height = height;
    }

    @Override
    public final TappxVastGeneratorRequest setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVideoFormat(TappxVideoFormat videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    @Override
    public final void loadAd(InstreamAdUrlCallback callback) {
        // Passes this request itself to the generator, so the options it sees are whatever the
        // fields hold when it reads them.
        this.loader.generate(this, callback);
    }

    @Override
    public final TappxVastGeneratorRequest setGdprConsentString(String gdprConsentString) {
        this.gdprConsentString = gdprConsentString;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setGdprApplies(boolean gdprApplies) {
        // Switching this off does not clear any consent string that was set earlier; the two
        // values are stored independently.
        this.gdprApplies = gdprApplies;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setMinVastVersion(int minVastVersion) {
        this.minVastVersion = minVastVersion;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVpaidSupported(boolean vpaidSupported) {
        // Only flips the flag; the version support value set elsewhere is kept either way.
        this.vpaidSupported = vpaidSupported;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVpaidVersionSupport(TappxVPAIDVersionSupport vpaidVersionSupport) {
        // Stored whether or not VPAID is marked supported.
        this.vpaidVersionSupport = vpaidVersionSupport;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setAppCategory(String appCategory) {
        this.appCategory = appCategory;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setAutoplaySound(boolean autoplaySound) {
        this.autoplaySound = autoplaySound;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkSupported(boolean omsdkSupported) {
        this.omsdkSupported = omsdkSupported;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkVersion(String omsdkVersion) {
        this.omsdkVersion = omsdkVersion;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkPartner(String omsdkPartner) {
        this.omsdkPartner = omsdkPartner;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setCoppaApplies(boolean coppaApplies) {
        // Independent of the GDPR flags; both can be true at once.
        this.coppaApplies = coppaApplies;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setUsPrivacyString(String usPrivacyString) {
        // Stored as given, and null by default.
        this.usPrivacyString = usPrivacyString;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setUseTestAds(boolean useTestAds) {
        this.useTestAds = useTestAds;
        return this;
    }

    @Override
    public final int getMinVideoDuration() {
        return this.minVideoDuration;
    }

    @Override
    public final int getMaxVideoDuration() {
        return this.maxVideoDuration;
    }

    @Override
    public final String getHostUrl() {
        return this.hostUrl;
    }

    @Override
    public final TappxVideoFormat getVideoFormat() {
        return this.videoFormat;
    }

    @Override
    public final String getTappxKey() {
        return this.tappxKey;
    }

    @Override
    public final String getGdprConsentString() {
        return this.gdprConsentString;
    }

    @Override
    public final boolean gdprApplies() {
        return this.gdprApplies;
    }

    @Override
    public final int getMinVastVersion() {
        return this.minVastVersion;
    }

    @Override
    public final boolean isVpaidSupported() {
        return this.vpaidSupported;
    }

    @Override
    public final TappxVPAIDVersionSupport getVpaidVersionSupport() {
        // Returns the default version support unless setVpaidVersionSupport replaced it,
        // regardless of isVpaidSupported.
        return vpaidVersionSupport;
    }

    @Override
    public final String getAppCategory() {
        return this.appCategory;
    }

    @Override
    public final boolean isAutoplaySound() {
        return this.autoplaySound;
    }

    @Override
    public final boolean isOmsdkSupported() {
        return this.omsdkSupported;
    }

    @Override
    public final String getOmsdkVersion() {
        return this.omsdkVersion;
    }

    @Override
    public final String getOmsdkPartner() {
        return this.omsdkPartner;
    }

    @Override
    public final boolean coppaApplies() {
        return this.coppaApplies;
    }

    @Override
    public final boolean isUseTestAds() {
        return useTestAds;
    }

    @Override
    public final String getUsPrivacyString() {
        return this.usPrivacyString;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final TappxVideoPosition getVideoPosition() {
        return videoPosition;
    }
}
