package com.norribex.airleakdemo.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a horizontally scrolling child (the tips banner) that sits inside a ViewPager2 page. While
 * the child can still scroll in the direction of a horizontal drag, the parents are asked not to
 * take the touch, so the banner turns its images instead of the outer pager turning pages.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        if (child != null) {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        // Keep the touch only for a horizontal drag the child can follow.
                        val keep = abs(dx) > abs(dy) && canChildScroll(-dx)
                        parent.requestDisallowInterceptTouchEvent(keep)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    private fun canChildScroll(delta: Float): Boolean {
        val direction = if (delta > 0) 1 else -1
        var view = getChildAt(0)
        // The banner scrolls through its pager's RecyclerView, so ask the views down that chain.
        while (true) {
            if (view.canScrollHorizontally(direction)) return true
            view = (view as? ViewGroup)?.takeIf { it.childCount > 0 }?.getChildAt(0) ?: return false
        }
    }
}
