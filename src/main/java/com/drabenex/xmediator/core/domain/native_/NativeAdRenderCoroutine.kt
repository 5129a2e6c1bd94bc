/*
 * Renders a native ad through the listener's adapter. For each Unavailable option whose component
 * the adapter did not report as available, it clears or hides the matching slot in the caller's
 * NativeView, then attaches the adapter's view to the container. On success it returns the adapter
 * view. If the adapter fails, its error is mapped to a NativeShowError, reported to the listener's
 * lifecycle tracker and returned as the error.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeComponentActions.applyToTextView
import com.drabenex.xmediator.core.domain.native_.NativeComponentActions.applyToViewGroup

internal suspend fun renderNativeAd(
    showListener: NativeAdShowListener,
    nativeView: NativeView,
    adId: String?,
    options: List<NativeOption>,
    container: ViewGroup
): Either<NativeShowError, NativeAdapterView> {
    // The adapter does the binding into nativeView itself; adId is passed through unchanged and
    // the other parameters are used only after it returns.
    return when (val renderResult = showListener.nativeAdapter.render(nativeView, adId)) {
        is Either.Success -> {
            val adapterView = renderResult.value

            // Only components missing from this set get an action. For example, a TITLE_LABEL
            // option does nothing when the adapter filled the title.
            val availableComponents = adapterView.availableComponents
            // Options are applied in list order, and two options on one component both take
            // effect: CLEAR then GONE leaves the text empty and the view removed from layout.
            options.forEach { option ->
                when (option) {
                    is NativeOption.Unavailable -> {
                        val action = option.action
                        val component = option.component
                        val isComponentAvailable = availableComponents.contains(component)

                        if (!isComponentAvailable) {
                            when (component) {
                                NativeComponent.TITLE_LABEL -> applyToTextView(
                                    action,
                                    nativeView.title
                                )

                                NativeComponent.BODY_LABEL -> applyToTextView(
                                    action,
                                    nativeView.body
                                )

                                NativeComponent.ADVERTISER_LABEL -> applyToTextView(
                                    action,
                                    nativeView.advertiser
                                )

                                // The call-to-action button is handled inline. CLEAR empties its
                                // text, HIDE keeps its layout space with INVISIBLE, and GONE
                                // removes it from layout; a null button skips every action through
                                // the safe calls.
                                NativeComponent.CALL_TO_ACTION_BUTTON -> {
                                    when (action) {
                                        NativeComponentAction.CLEAR -> nativeView.callToAction?.text =
                                            ""

                                        NativeComponentAction.HIDE -> nativeView.callToAction?.visibility =
                                            View.INVISIBLE

                                        NativeComponentAction.GONE -> nativeView.callToAction?.visibility =
                                            View.GONE
                                    }
                                }

                                NativeComponent.STAR_RATING_VIEW -> applyToViewGroup(
                                    action,
                                    nativeView.starRating
                                )

                                // CLEAR removes the icon's drawable by setting it to null. When
                                // the icon view is null, no action runs.
                                NativeComponent.ICON_IMAGE_VIEW -> {
                                    nativeView.icon?.also { icon ->
                                        when (action) {
                                            NativeComponentAction.CLEAR -> icon.setImageDrawable(null)
                                            NativeComponentAction.HIDE -> icon.visibility =
                                                View.INVISIBLE

                                            NativeComponentAction.GONE -> icon.visibility =
                                                View.GONE
                                        }
                                    }
                                }

                                NativeComponent.MEDIA_VIEW -> {
                                    applyToViewGroup(action, nativeView.media)
                                }

                                NativeComponent.STORE_LABEL -> {
                                    applyToTextView(action, nativeView.store)
                                }

                                NativeComponent.PRICE_LABEL -> {
                                    applyToTextView(action, nativeView.price)
                                }

                                NativeComponent.OPTIONS_VIEW -> {
                                    applyToViewGroup(action, nativeView.options)
                                }

                                // The ad badge has no action, so options naming it change nothing.
                                NativeComponent.AD_BADGE -> {
                                    // NO-OP
                                }
                            }
                        }
                    }
                }
            }

            // Attached after the options pass, so cleared or hidden slots are already in their
            // final state when the ad view enters the container; it fills the container in both
            // dimensions.
            container.addView(
                adapterView.getNativeAdView(),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            success(adapterView)
        }

        is Either.Error -> {
            // Blocked maps to the shared Blocked instance, while ShowFailed carries the adapter's
            // code into FailedToShow.
            val showError = when (renderResult.error) {
                is AdapterShowError.Blocked -> NativeShowError.Blocked.INSTANCE
                is AdapterShowError.ShowFailed -> NativeShowError.FailedToShow(renderResult.error.adapterCode)
            }
            // The failure is tracked before it is returned, so callers receive an error that has
            // already been reported.
            showListener.adNotifier.trackShowError(toShowError(showError))
            error(showError)
        }
    }
}
