/*
 * Maps each named ad placement to an AdConfig built from named arguments, so callers look up a
 * placement's settings by enum constant. Because adConfig is a var on enum singletons, assigning a
 * new AdConfig to a constant changes it for every reader in the process. Fields not passed here
 * take whatever defaults AdConfig declares.
 */
package com.hm.admanagerx

/**
 * adConfig is mutable, so the value given to each constant below is only its starting config until
 * some caller replaces it.
 */
enum class AdConfigManager(var adConfig: AdConfig) {
    /**
     * Unlike the ad-unit entries, the two HANDLE_..._EXP entries set no adIds and instead carry
     * experimentVariant, with both showBannerAd and showNativeAd false.
     */
    HANDLE_AUDIO_NATIVE_BANNER_EXP(
        AdConfig(
            type = 2,
            experimentVariant = 1,
            showBannerAd = false,
            showNativeAd = false,
        ),
    ),

    AUDIO_BANNER_NO_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132017236,
        ),
    ),
    AUDIO_BANNER_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132017238,
        ),
    ),

    AUDIO_NATIVE_NO_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132018052,
            type = 2,
            nativeLayoutId = 2131558885,
        ),
    ),
    /**
     * Each REFRESH native entry differs from its NO_REFRESH twin only by adIds and an explicit
     * refreshInterval of 15000L; the NO_REFRESH entries leave refreshInterval at AdConfig's
     * default.
     */
    AUDIO_NATIVE_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132018057,
            type = 2,
            refreshInterval = 15000L,
            nativeLayoutId = 2131558885,
        ),
    ),
    AUDIO_FOLDER_LIST_NATIVE_AD(
        AdConfig(
            isAdActive = false,
            adIds = 2132017231,
            type = 2,
            nativeLayoutId = 2131558885,
        ),
    ),

    HANDLE_HOME_NATIVE_BANNER_EXP(
        AdConfig(
            type = 2,
            experimentVariant = 1,
            showBannerAd = false,
            showNativeAd = false,
        ),
    ),

    HOME_BANNER_NO_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132017237,
        ),
    ),
    HOME_BANNER_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132017239,
        ),
    ),

    HOME_NATIVE_NO_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132018055,
            type = 2,
            nativeLayoutId = 2131558885,
        ),
    ),
    HOME_NATIVE_REFRESH_AD(
        AdConfig(
            isAdActive = true,
            adIds = 2132018058,
            type = 2,
            refreshInterval = 15000L,
            nativeLayoutId = 2131558885,
        ),
    ),

    /**
     * Every splash and reward entry sets showCallback to true and starts with isAdActive false.
     */
    SPLASH_FIRST_INTER_AD(
        AdConfig(
            showCallback = true,
            isAdActive = false,
            adIds = 2132017731,
            type = 3,
        ),
    ),

    SPLASH_RETURNING_INTER_AD(
        AdConfig(
            showCallback = true,
            isAdActive = false,
            adIds = 2132017732,
            type = 3,
        ),
    ),

    SPLASH_FIRST_APP_OPEN_AD(
        AdConfig(
            showCallback = true,
            isAdActive = false,
            adIds = 2132018095,
            type = 4,
        ),
    ),

    SPLASH_RETURNING_APP_OPEN_AD(
        AdConfig(
            showCallback = true,
            isAdActive = false,
            adIds = 2132018096,
            type = 4,
        ),
    ),

    REWARD_AD(
        AdConfig(
            showCallback = true,
            isAdActive = false,
            adIds = 2132018165,
            type = 5,
        ),
    ),

    /**
     * These handler entries set only type, leaving every other field at AdConfig's defaults.
     */
    SPLASH_EXP_FIRST_HANDLER(
        AdConfig(
            type = 3,
        ),
    ),

    SPLASH_EXP_RETURNING_HANDLER(
        AdConfig(
            type = 3,
        ),
    ),
    ;
}
