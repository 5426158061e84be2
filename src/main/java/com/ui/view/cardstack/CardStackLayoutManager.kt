/*
 * The drag is kept as an offset (dx, dy) on the top card instead of scrolling items: each scroll
 * call folds its delta in and re-lays the stack, and when scrolling goes idle the offset decides
 * between throwing the card and snapping it back. A throw moves topPosition on by one, and every
 * layout rebuilds only the cards from it to visibleCount deep, reporting each step to the
 * CardStackListener.
 */
package com.ui.view.cardstack

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import cardstack.CardStackListener
import kotlin.math.abs
import kotlin.math.max

/**
 * Lays the adapter's items out as a stack of cards from topPosition on: visibleCount cards, each under the one
 * above it, smaller by scaleInterval and moved by translationInterval (dp) towards stackFrom. The top card follows
 * a drag; let go past swipeThreshold (of the view's width or height) in one of the directions it is swiped away,
 * otherwise it goes back.
 */
class CardStackLayoutManager(context: Context?, private val listener: CardStackListener) : RecyclerView.LayoutManager() {
    /**
     * No context gives density 1, so translationInterval counts as pixels.
     */
    private val density = context?.resources?.displayMetrics?.density ?: 1f
    private var stackFrom = StackFrom.None
    private var visibleCount = 3
    private var translationInterval = 8f
    private var scaleInterval = 0.95f
    private var swipeThreshold = 0.3f
    private var maxDegree = 20f
    private var directions: List<Direction> = listOf(Direction.Left, Direction.Right)
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var overlayInterpolator: Interpolator = LinearInterpolator()

    var topPosition = 0
        private set
    /**
     * Last top card reported as appeared; -1 makes the first one report.
     */
    private var appearedPosition = -1
    /**
     * Drag offset in pixels, positive right and down; zeroed by every throw, cancel and data
     * change.
     */
    private var dx = 0
    private var dy = 0

    val topView: View?
        get() = findViewByPosition(topPosition)

    fun setStackFrom(stackFrom: StackFrom) { this.stackFrom = stackFrom }
    fun setVisibleCount(count: Int) { visibleCount = count }
    fun setTranslationInterval(interval: Float) { translationInterval = interval }
    fun setScaleInterval(interval: Float) { scaleInterval = interval }
    fun setSwipeThreshold(threshold: Float) { swipeThreshold = threshold }
    fun setMaxDegree(degree: Float) { maxDegree = degree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(can: Boolean) { canScrollHorizontal = can }
    fun setCanScrollVertical(can: Boolean) { canScrollVertical = can }
    fun setSwipeableMethod(method: SwipeableMethod) { swipeableMethod = method }
    fun setOverlayInterpolator(interpolator: Interpolator) { overlayInterpolator = interpolator }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun isAutoMeasureEnabled() = false

    /** A new data set starts a new stack. */
    override fun onItemsChanged(recyclerView: RecyclerView) {
        topPosition = 0
        appearedPosition = -1
        dx = 0
        dy = 0
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        update(recycler)
    }

    /**
     * No drag once every card is gone or manual swipes are off.
     */
    override fun canScrollHorizontally() = canScrollHorizontal && swipeableMethod.manual && topPosition < itemCount

    override fun canScrollVertically() = canScrollVertical && swipeableMethod.manual && topPosition < itemCount

    override fun scrollHorizontallyBy(d: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // RecyclerView's delta has the opposite sign to the finger, so subtracting makes dx follow
        // it; returning all of d marks it consumed.
        dx -= d
        update(recycler)
        dragging()
        return d
    }

    override fun scrollVerticallyBy(d: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dy -= d
        update(recycler)
        dragging()
        return d
    }

    override fun onScrollStateChanged(state: Int) {
        // Only an idle stop after some drag is judged. Width and height 1000, dx -400, dy 50:
        // direction Left, ratio 0.4, so the card is thrown if Left is allowed.
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dx == 0 && dy == 0)) return
        val direction = direction()
        if (ratio() >= swipeThreshold && direction in directions) {
            throwAway(direction)
        } else {
            dx = 0
            dy = 0
            listener.onCardCanceled()
            requestLayout()
        }
    }

    /** Swipes the top card away without a drag. */
    fun swipe(direction: Direction) {
        // Checks only that automatic swipes are on and a card remains; the directions list and
        // threshold are not consulted.
        if (swipeableMethod.automatic && topPosition < itemCount) throwAway(direction)
    }

    private fun throwAway(direction: Direction) {
        // Reported before topPosition moves, so the listener gets the leaving card and its
        // position.
        listener.onCardDisappeared(topView, topPosition)
        topPosition++
        dx = 0
        dy = 0
        listener.onCardSwiped(direction)
        requestLayout()
    }

    private fun direction() = if (abs(dx) >= abs(dy)) {
        if (dx < 0) Direction.Left else Direction.Right
    } else {
        if (dy < 0) Direction.Top else Direction.Bottom
    }

    private fun ratio(): Float {
        // Unmeasured, the ratio is 0, so nothing passes the threshold.
        if (width == 0 || height == 0) return 0f
        // Each axis is measured against its own side, the larger wins, capped at 1.
        return max(abs(dx).toFloat() / width, abs(dy).toFloat() / height).coerceAtMost(1f)
    }

    private fun dragging() {
        if (dx != 0 || dy != 0) listener.onCardDragging(direction(), overlayInterpolator.getInterpolation(ratio()))
    }

    private fun update(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        // topPosition 5, visibleCount 3, itemCount 6 gives 5, so one card; past the end the loop
        // runs zero times.
        val last = minOf(topPosition + visibleCount, itemCount) - 1
        // Deepest first, so the top card is added last and drawn above the rest.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            // 0.95 at depth 2 gives 0.9025.
            val scale = Math.pow(scaleInterval.toDouble(), depth.toDouble()).toFloat()
            view.scaleX = scale
            view.scaleY = scale
            // 8 dp at depth 2 with density 3 is 48 px, down for Bottom, up for Top.
            val offset = depth * translationInterval * density
            view.translationX = if (depth == 0) dx.toFloat() else 0f
            view.translationY = when {
                depth == 0 -> dy.toFloat()
                stackFrom == StackFrom.Bottom -> offset
                stackFrom == StackFrom.Top -> -offset
                else -> 0f
            }
            // dx 500 on width 1000 with maxDegree 20 gives 10 degrees.
            view.rotation = if (depth == 0 && width > 0) dx.toFloat() / width * maxDegree else 0f
        }
        val top = topView
        // An empty stack has no top view and reports nothing.
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition
            listener.onCardAppeared(top, topPosition)
        }
    }
}
