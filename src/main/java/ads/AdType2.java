/*
 * Four ad kinds: UNSPECIFIED, interstitial, rewarded and banner.
 */
package ads;

public enum AdType2 {
    UNSPECIFIED,
    INTERSTITIAL,
    REWARDED,
    BANNER;

    AdType2() {
    }

}
