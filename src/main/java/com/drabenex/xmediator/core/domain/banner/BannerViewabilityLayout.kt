/*
 * Tracks whether the container is attached and shown, and publishes Shown or Hidden through a
 * StateFlow that is recomputed on attach, detach, visibility changes and hierarchy listener
 * changes. On request, evaluateViewability takes the first child of the first child and checks
 * that its on-screen area meets a Percentage or Points threshold. It then walks up the parent
 * chain, testing later siblings for overlap. The reused Rects are shared state:
 * evaluateViewability fills visibleRect before isObstructed reads it, so the two must run in that
 * order.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ObstructingViewInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.roundToLong

/**
 * Container that reports whether it is shown and evaluates how much of its nested content view
 * is visible on screen and not obstructed by other views.
 */
internal open class BannerViewabilityLayout(
    context: Context,
) : FrameLayout(context, null, 0),
    BannerViewabilityTracker {
    /**
     * At construction isAttached still holds its default false, so the initial state is always
     * Hidden.
     */
    private val _beingShownFlow = MutableStateFlow(updateVisibilityState(null))
    override val beingShownFlow: StateFlow<AdState> = _beingShownFlow.asStateFlow()
    /**
     * Reused on each evaluation: visibleRect holds the nested view's global rect, siblingRect the
     * current sibling's, and intersectRect their overlap.
     */
    private val visibleRect = Rect()
    private val siblingRect = Rect()
    private val intersectRect = Rect()

    private var isAttached = false
    /**
     * Overwritten only when isObstructed finds an obstructing view and never cleared here, so it
     * may describe an earlier evaluation.
     */
    val obstructingViewInfo = ObstructingViewInfo()

    private fun setObstructingViewInfo(obstructingView: View) {
        obstructingViewInfo.apply {
            className = obstructingView.javaClass.name
            parentClassName = obstructingView.parent?.javaClass?.name
            contentDescription = obstructingView.contentDescription?.toString()
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        XMediatorLogger.info(logCategory) { attachedLogTag }
        // isAttached must be set before recomputing, since updateVisibilityState reads it.
        isAttached = true
        _beingShownFlow.value = updateVisibilityState("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XMediatorLogger.info(logCategory) { detachedLogTag }
        // Clearing isAttached first makes the recomputed state Hidden whatever isShown says.
        isAttached = false
        _beingShownFlow.value = updateVisibilityState("onDetachedFromWindow")
    }

    final override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        XMediatorLogger.info(logCategory) { visibilityLogTag }
        _beingShownFlow.value = updateVisibilityState("onVisibilityChanged")
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        super.setOnHierarchyChangeListener(listener)
        XMediatorLogger.info(logCategory) { hierarchyLogTag }
        _beingShownFlow.value = updateVisibilityState("setOnHierarchyChangeListener")
    }

    /**
     * Exits come in a fixed order. A Hidden container, a first child that is not a ViewGroup, or a
     * missing or non-VISIBLE nested view yields Visible. Only after those does the disable toggle
     * yield Unknown. An off-screen view, too small an area or an obstruction yields Hidden.
     */
    final override fun evaluateViewability(area: ViewabilityThreshold): ViewabilityResult {
        val shownState = updateVisibilityState(null)
        if (shownState == AdState.Hidden) return ViewabilityResult.Visible

        val contentView = getChildAt(0) as? ViewGroup ?: return ViewabilityResult.Visible
        val nestedView = contentView.getChildAt(0) ?: return ViewabilityResult.Visible

        // 1. Is visible?
        val isVisible = nestedView.visibility == VISIBLE && nestedView.parent != null
        if (!isVisible)
            return ViewabilityResult.Visible

        // 2. Is the obstruction check disabled?
        if (XMediatorToggles.viewabilityObstructionDisabled) {
            return ViewabilityResult.Unknown
        }

        // 3. Is within the percentage visible?
        val isVisibleOnScreen = nestedView.getGlobalVisibleRect(visibleRect)
        if (isVisibleOnScreen.not())
            return ViewabilityResult.Hidden

        val desiredVisibleWidth = when (area) {
            is ViewabilityThreshold.Percentage -> {
                // The threshold is an area in square pixels: a 320x50 view with value 0.5 needs
                // 320*50*0.5 = 8000.
                val desiredVisibleWidth = nestedView.width.toLong() * nestedView.height * area.value
                desiredVisibleWidth.roundToLong()
            }
            // The only other threshold is Points (a Java class hierarchy, so the when needs else).
            else -> {
                (area as ViewabilityThreshold.Points).value
            }
        }

        // Long keeps the product from overflowing Int; a visible 320x30 rect gives 9600, which
        // passes the 8000 example.
        val visibleOnScreenWidth = visibleRect.width().toLong() * visibleRect.height()
        if (visibleOnScreenWidth < desiredVisibleWidth)
            return ViewabilityResult.Hidden

        // 4. Is not obstructed?
        val isObstructed = isObstructed(nestedView, desiredVisibleWidth)
        if (isObstructed)
            return ViewabilityResult.Hidden

        // No obstruction found; the result is Unknown rather than Visible
        return ViewabilityResult.Unknown
    }

    /**
     * Shown only when attached and isShown, which needs this view and every ancestor to be
     * VISIBLE. The values are copied to locals so the lazy log message reports the inputs used; a
     * null tag skips logging.
     */
    private fun updateVisibilityState(tag: String?): AdState {
        val _isAttached = isAttached
        val _isShown = isShown
        val state = if (_isAttached && _isShown) AdState.Shown else AdState.Hidden
        tag?.let {
            XMediatorLogger.debug(logCategory) {
                describeVisibility(it, state, _isAttached, _isShown)
            }
        }
        return state
    }

    private val attachedLogTag: String get() = "###onAttachedToWindow"
    private val detachedLogTag: String get() = "###onDetachedFromWindow"
    private val visibilityLogTag: String get() = "###onVisibilityChanged"
    private val hierarchyLogTag: String get() = "###setOnHierarchyChangeListener"

    private fun describeVisibility(tag: String, shown: AdState, isAttached: Boolean, isShown: Boolean): String =
        "View visibility called from $tag is $shown (isAttached: $isAttached, shown: $isShown)"

    /**
     * Each later sibling is tested alone, not summed with others: its overlap is subtracted from
     * the nested view's whole visible area. For example, 9600 minus a 320x10 overlap gives 6400,
     * below 8000, so that sibling is recorded. visibleRect keeps the nested view's rect through
     * recursion. The walk returns false at the first parent that is not a ViewGroup.
     */
    private fun isObstructed(
        nestedView: View,
        desiredVisibleWidth: Long
    ): Boolean {
        val nestedViewParent = nestedView.parent as? View

        // If the parent is a ViewGroup, the siblings after the view are checked for obstruction;
        // then the same check is repeated one level up, with the parent as the view
        if (nestedViewParent is ViewGroup) {
            val totalChilds = nestedViewParent.childCount
            // Only siblings after the view are drawn over it
            val currViewIndex = nestedViewParent.indexOfChild(nestedView) + 1

            for (childIndex in currViewIndex until totalChilds) {
                val currChild = nestedViewParent.getChildAt(childIndex)

                val isVisibleOnScreen = currChild.getGlobalVisibleRect(siblingRect)
                // The restrictive toggle wins if both are set. It needs nonzero alpha and a
                // background with nonzero alpha; the transparency-disabled toggle counts any shown
                // view; the default needs isOpaque.
                val cond = if (XMediatorToggles.viewabilityTransparencyRestrictiveEnabled) {
                    currChild.isShown && currChild.alpha > 0f && currChild.background != null && currChild.background.alpha > 0
                } else if (XMediatorToggles.viewabilityTransparencyDisabled) {
                    currChild.isShown
                } else {
                    currChild.isShown && currChild.isOpaque
                }
                if (isVisibleOnScreen && cond) {
                    // setIntersect returns false and leaves intersectRect unchanged when the rects
                    // do not overlap.
                    val isIntersecting = intersectRect.setIntersect(visibleRect, siblingRect)
                    if (isIntersecting) {
                        val visibleOnScreenWidth = visibleRect.width().toLong() * visibleRect.height()
                        val intersectWidth = intersectRect.width().toLong() * intersectRect.height()
                        val newVisibleWidth = visibleOnScreenWidth - intersectWidth

                        if (newVisibleWidth < desiredVisibleWidth) {
                            setObstructingViewInfo(currChild)
                            return true
                        }
                    }
                }
            }

            return isObstructed(nestedViewParent, desiredVisibleWidth)
        }
        return false
    }

    private companion object {
        val logCategory = Category(ViewableContainerLogCategory.TAG)
    }
}
