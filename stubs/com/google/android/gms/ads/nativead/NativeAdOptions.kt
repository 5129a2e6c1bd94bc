// Stand-in for Google Mobile Ads (not served): the options of a native ad request.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_RIGHT = 2
        const val ADCHOICES_BOTTOM_LEFT = 3
        const val NATIVE_MEDIA_ASPECT_RATIO_ANY = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
        const val NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3
        const val NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4
    }

    class Builder {
        fun setAdChoicesPlacement(placement: Int): Builder = this
        fun setMediaAspectRatio(ratio: Int): Builder = this
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
