/*
 * Turns one list row into a horizontally swipeable item. The content child fills the row, the left
 * menu sits just off the left edge and the right menu just off the right edge, and all of them
 * move together through this view's scrollX. Dragging changes scrollX within the range from minus
 * the left menu's width to plus the right menu's width. On release, settle picks a target and an
 * OverScroller animation reaches it, with computeScroll advancing it each frame. The companion's
 * weak reference tracks the one open row across every instance: openTo sets it, and closing clears
 * it only when it points at this row.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import com.meldatra.sdk.ResourceIds
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 側滑選單列：子視圖 left_menu / content_layout / right_menu，
 * 內容左右拖動露出兩側選單，放手時依拖動距離展開或收起；同一時間只開一個選單
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared by every instance. It is held weakly, so this reference alone does not keep a row
         * alive.
         */
        private var currentMenu: WeakReference<SwipeMenuLayout>? = null

        /**
         * 關閉目前展開的選單（若有）
         */
        fun closeCurrentMenu() {
            currentMenu?.get()?.closeMenu()
            // Cleared even when the referent was already collected, which closeMenu could not do.
            currentMenu = null
        }
    }

    /**
     * Stays null when the inflated layout lacks the id. Every use is null-safe, and a missing menu
     * counts as width 0.
     */
    private var leftMenu: View? = null
    private var contentLayout: View? = null
    private var rightMenu: View? = null

    /**
     * Distance in pixels a finger must move before a gesture counts as a horizontal drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = OverScroller(context)
    private var downX = 0f
    private var downY = 0f
    /**
     * downX is the gesture's origin and is used for slop tests; lastX moves with every MOVE and
     * yields the per-event scroll delta.
     */
    private var lastX = 0f
    private var isDragging = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftMenu = findViewById(ResourceIds.left_menu)
        contentLayout = findViewById(ResourceIds.content_layout)
        rightMenu = findViewById(ResourceIds.right_menu)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 只有內容決定高度，選單與內容同高
        val content = contentLayout
        // Without a content child, plain FrameLayout measuring applies.
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = content.measuredHeight
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // An UNSPECIFIED width lets each menu take its natural width. That width later becomes the
        // drag limit through leftWidth and rightWidth.
        val menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        leftMenu?.measure(menuWidthSpec, menuHeightSpec)
        rightMenu?.measure(menuWidthSpec, menuHeightSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        contentLayout?.layout(0, 0, width, height)
        // Example: a 1080-wide row with a 300-wide right menu places that menu at 1080..1380, so
        // it is fully shown when scrollX reaches 300.
        leftMenu?.let { it.layout(-it.measuredWidth, 0, 0, height) }
        rightMenu?.let { it.layout(width, 0, width + it.measuredWidth, height) }
    }

    /**
     * A GONE menu contributes 0, so dragging toward that side is clamped at 0.
     */
    private val leftWidth get() = leftMenu?.takeIf { it.visibility != View.GONE }?.measuredWidth ?: 0
    private val rightWidth get() = rightMenu?.takeIf { it.visibility != View.GONE }?.measuredWidth ?: 0

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                isDragging = false
                // A new touch freezes a running settle animation at the current scrollX.
                if (!scroller.isFinished) scroller.abortAnimation()
                // 點到其他列時先收起已展開的選單
                val opened = currentMenu?.get()
                // Touching a different row first closes the menu that is open elsewhere.
                if (opened != null && opened !== this) closeCurrentMenu()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // The gesture is intercepted only when horizontal movement passes the slop and
                // exceeds the vertical movement. The parent is then told not to intercept, so it
                // does not take over the gesture.
                if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    isDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // 選單展開時點內容只收起選單
                if (scrollX != 0 && !isDragging && contentLayout?.let { isTouchInside(it, ev) } == true) {
                    closeMenu()
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Claims the gesture, so later MOVE and UP events reach this view when no child took
            // the DOWN.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                // This path sees moves that were never intercepted, so the slop test here checks
                // only horizontal distance.
                if (!isDragging && abs(event.x - downX) > touchSlop) {
                    isDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (isDragging) {
                    // Moving the finger left gives a positive dx, which reveals the right menu.
                    // Example: scrollX 100, lastX 500, x 460 gives dx 40 and scrollX 140, then
                    // clamped to rightWidth.
                    val dx = (lastX - event.x).toInt()
                    scrollTo((scrollX + dx).coerceIn(-leftWidth, rightWidth), 0)
                }
                lastX = event.x
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    settle()
                    return true
                }
                // A release without a drag while open closes the menu.
                if (scrollX != 0) {
                    closeMenu()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun isTouchInside(view: View, ev: MotionEvent): Boolean {
        // Converts the touch into content coordinates by adding scrollX. Example: scrollX 300 and
        // ev.x 100 test x = 400 against the child bounds.
        val x = ev.x + scrollX
        return x >= view.left && x < view.right && ev.y >= view.top && ev.y < view.bottom
    }

    /**
     * 拖過選單一半寬度就展開，否則收起
     */
    private fun settle() {
        when {
            // Example with rightWidth 300: scrollX 151 opens to 300, but 150 closes because 150 >
            // 150 is false.
            scrollX > 0 && scrollX > rightWidth / 2 -> openTo(rightWidth)
            scrollX < 0 && -scrollX > leftWidth / 2 -> openTo(-leftWidth)
            else -> closeMenu()
        }
    }

    private fun openTo(target: Int) {
        // Closes any other open row first, so at most one row stays open.
        currentMenu?.get()?.takeIf { it !== this }?.closeMenu()
        currentMenu = WeakReference(this)
        smoothScrollTo(target)
    }

    /**
     * 以動畫收起選單
     */
    fun closeMenu() {
        if (currentMenu?.get() === this) currentMenu = null
        smoothScrollTo(0)
    }

    /**
     * 立即收起選單（無動畫），用於列表回收重綁
     */
    fun closeMenuImmediately() {
        if (currentMenu?.get() === this) currentMenu = null
        // Stops any running animation so it cannot scroll the row back open after the jump to 0.
        if (!scroller.isFinished) scroller.abortAnimation()
        scrollTo(0, 0)
    }

    private fun smoothScrollTo(target: Int) {
        if (!scroller.isFinished) scroller.abortAnimation()
        // Animates from the current scrollX to the target over 250 ms. computeScroll reads the
        // positions frame by frame.
        scroller.startScroll(scrollX, 0, target - scrollX, 0, 250)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        // Returns true while the animation runs; each frame applies the position and requests the
        // next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // A detached row resets to closed and releases the shared reference if it held it.
        closeMenuImmediately()
        super.onDetachedFromWindow()
    }
}
