/*
 * Shows a small round call-status button as an overlay window above other apps, fades it in and
 * out, and lets the user tap it or drag it. show() inflates the view, adds it to the
 * WindowManager, sets the first status text and starts a fade-in, while hide() fades the view out
 * and removes it only in the animation's end callback. Touch events share one LayoutParams object
 * with the window. A drag moves the window as the finger moves, and on release it animates to the
 * nearest left or right edge; a press without a drag calls the tap listener. The isShowing flag
 * gates show, hide and updateStatus.
 */
package com.meldatra.ui.call.manager

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.utils.DurationFormatter
import timber.log.Timber

/**
 * 增強版通話懸浮窗
 *
 * 功能：
 * - 使用 SYSTEM_ALERT_WINDOW 權限顯示系統級別懸浮視窗
 * - 可拖曳、可點擊
 * - 包含完整動畫和自動吸邊
 */
class CallFloatingWindowEnhanced(
    private val context: Context,
) {
    /**
     * Resolved on first use from the constructor's context and reused for addView,
     * updateViewLayout and removeView.
     */
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * These view references are set in show() and cleared to null in hide()'s completion callback,
     * so they are non-null only while the window is attached.
     */
    private var floatingView: View? = null
    private var statusText: TextView? = null
    private var iconView: ImageView? = null
    /**
     * This is true from a successful addView until the fade-out of hide() has finished and the
     * view has been removed.
     */
    private var isShowing = false

    // 點擊回調
    private var tapListener: (() -> Unit)? = null

    // 拖曳相關
    private var initialX = 0
    /**
     * These hold the window position and the raw finger position at ACTION_DOWN. Later move deltas
     * are added to these starting values rather than stacked on each other.
     */
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    /**
     * This is reset on every ACTION_DOWN and becomes true once the finger moves more than 10 px on
     * either axis. On ACTION_UP it decides between a tap and a snap.
     */
    private var isDragging = false

    // 動畫相關
    private var moveAnimator: ValueAnimator? = null
    /**
     * The animators are kept in fields so that a new touch, show or hide can cancel the one in
     * progress.
     */
    private var fadeAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    // 設定
    private var isSnapEnabled = true
    private val snapThreshold = 50

    /**
     * A new listener replaces the previous one. It runs on ACTION_UP only when the press did not
     * turn into a drag.
     */
    fun setTapListener(listener: () -> Unit) {
        tapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show(
        config: CallConfig,
        state: CallState,
        ) {
        // isShowing stays true until a fade-out finishes, so a running fade-out is ended first and
        // a fresh window is shown. A window that is already shown only gets its status text
        // refreshed. Duration 0 makes a Connected state show the generic in-call text.
        if (hideAnimator?.isRunning == true) hideAnimator?.cancel()
        if (isShowing) {
            Timber.d("Floating window already showing")
            updateStatus(state, 0L)
            return
        }

        // An exception from inflating or adding the view is logged and swallowed. Because
        // isShowing is set only after addView, a failed add leaves the window treated as hidden.
        try {
            val inflater = LayoutInflater.from(context)

            // The layout is inflated with a null parent, so the window's size comes from
            // createLayoutParams, not from the layout's root params.
            floatingView = inflater.inflate(Layout2.layout_call_floating_window, null)

            statusText = floatingView?.findViewById(ResourceIds.tv_call_status)
            iconView = floatingView?.findViewById(ResourceIds.iv_call_icon)

            // 設置 LayoutParams
            val params = createLayoutParams()

            // 設置觸摸監聽
            floatingView?.setOnTouchListener { view, event ->
                handleTouch(view, event, params)
            }

            // 初始透明（用於淡入動畫）
            floatingView?.alpha = 0f

            // 添加視圖
            windowManager.addView(floatingView, params)
            // Set before updateStatus, because updateStatus does nothing while isShowing is false.
            isShowing = true

            // 初始更新狀態
            updateStatus(state, 0L)

            // 執行淡入動畫
            fadeIn()

            Timber.d("Floating window shown with animation")
        } catch (e: Exception) {
            Timber.e(e, "Failed to show floating window")
        }
    }

    /**
     * A second hide() during a fade-out cancels the running animator. Its end callback then
     * removes the view, and because floatingView is null by then, no new fade starts.
     */
    fun hide() {
        if (!isShowing) return

        // Removal waits for the 300 ms fade, so the view stays attached and touchable until the
        // animation ends.
        hideWithAnimation {
            try {
                floatingView?.let {
                    windowManager.removeView(it)
                }
                floatingView = null
                statusText = null
                iconView = null
                isShowing = false
                Timber.d("Floating window hidden with animation")
            } catch (e: Exception) {
                Timber.e(e, "Failed to hide floating window")
            }
        }
    }

    /**
     * 帶動畫的隱藏
     */
    private fun hideWithAnimation(onComplete: () -> Unit) {
        // Cancelling an animator that has started also fires its onAnimationEnd, so the previous
        // onComplete runs here.
        hideAnimator?.cancel()

        floatingView?.let { view ->
            hideAnimator =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 300
                    interpolator = android.view.animation.DecelerateInterpolator()

                    addUpdateListener { animator ->
                        val alpha = animator.animatedValue as Float
                        view.alpha = alpha
                        // Scale follows alpha: alpha 1 gives scale 1.0, alpha 0.5 gives 0.75, and
                        // alpha 0 gives 0.5.
                        view.scaleX = 0.5f + (alpha * 0.5f)
                        view.scaleY = 0.5f + (alpha * 0.5f)
                    }

                    addListener(
                        object : android.animation.AnimatorListenerAdapter() {
                            // This also runs when the animator is cancelled, which is what lets
                            // show() end a fade-out early and still get the view removed.
                            override fun onAnimationEnd(animation: android.animation.Animator) {
                                onComplete()
                            }
                        },
                    )

                    start()
                }
        }
    }

    /**
     * Nothing happens when the window is not showing. The text is set on the existing TextView and
     * the layout is not re-added.
     */
    fun updateStatus(
        state: CallState,
        duration: Long,
        ) {
        if (!isShowing) return

        val statusTextValue =
            when (state) {
                is CallState.Outgoing -> context.getString(StringResources.dialing)
                is CallState.Connecting -> context.getString(StringResources.connecting)
                is CallState.Connected -> {
                    // A duration of zero or less falls back to the generic in-call text instead of
                    // a formatted time.
                    if (duration > 0) {
                        DurationFormatter.format(duration)
                    } else {
                        context.getString(StringResources.in_call)
                    }
                }
                else -> context.getString(StringResources.in_call)
            }

        statusText?.text = statusTextValue
    }

    private fun createLayoutParams(): WindowManager.LayoutParams =
        WindowManager.LayoutParams().apply {
            // This gives a square 74 dp window; at density 2.75 that is 203 px per side.
            width = dpToPx(74) // 圓形按鈕直徑
            height = dpToPx(74)
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    // TYPE_PHONE is the overlay type used before API 26, which rejects it in
                    // favour of TYPE_APPLICATION_OVERLAY.
                    WindowManager.LayoutParams.TYPE_PHONE
                }
            // FLAG_NOT_FOCUSABLE leaves key and input focus with the app underneath.
            // FLAG_LAYOUT_NO_LIMITS lets x and y place the window partly off-screen while
            // dragging.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            format = PixelFormat.TRANSLUCENT
            // Top-start gravity makes x and y offsets from the top-left corner. The default x
            // therefore leaves a 16 dp gap on the right: on a 1080 px screen at density 2.75 it is
            // 1080 - 203 - 44 = 833.
            gravity = Gravity.TOP or Gravity.START

            // 預設位置 - 右側上方
            x = context.resources.displayMetrics.widthPixels - dpToPx(74) - dpToPx(16)
            y = dpToPx(100)
        }

    /**
     * The conversion truncates toward zero, so 74 dp at density 2.75 gives 203.5, which becomes
     * 203 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    /**
     * 獲取導航欄高度（底部安全區域）
     */
    private fun getNavigationBarHeight(): Int {
        // The framework dimension is looked up by name. An id of 0 means it does not exist, and
        // the inset is then treated as 0.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 獲取狀態欄高度（頂部安全區域）
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 處理觸摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(
        view: View,
        event: MotionEvent,
        params: WindowManager.LayoutParams,
        ): Boolean =
        when (event.action) {
            // Any running snap is cancelled so it cannot overwrite the position the new gesture is
            // about to set.
            MotionEvent.ACTION_DOWN -> {
                // 停止正在進行的動畫
                moveAnimator?.cancel()

                initialX = params.x
                initialY = params.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                isDragging = false

                // 添加按下效果（縮放）
                view
                    .animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(100)
                    .start()

                // Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP
                // events.
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // rawX and rawY are screen coordinates, so the deltas are not affected by the
                // window moving under the finger.
                val deltaX = event.rawX - initialTouchX
                val deltaY = event.rawY - initialTouchY

                // 判斷是否開始拖曳（移動距離>10px）
                if (!isDragging && (kotlin.math.abs(deltaX) > 10 || kotlin.math.abs(deltaY) > 10)) {
                    isDragging = true
                }

                if (isDragging) {
                    // For example, a start x of 833 and a finger moved 300 px left give params.x =
                    // 533.
                    params.x = initialX + deltaX.toInt()
                    params.y = initialY + deltaY.toInt()
                    // 直接調用 updateViewLayout 更新位置
                    windowManager.updateViewLayout(view, params)
                }

                true
            }

            // Other actions, such as ACTION_CANCEL, fall to the else branch and get neither the
            // scale restore nor a snap.
            MotionEvent.ACTION_UP -> {
                // 恢復原始大小
                view
                    .animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start()

                if (!isDragging) {
                    // 點擊事件
                    tapListener?.invoke()
                } else {
                    // 自動吸邊
                    snapToEdge(params)
                }

                true
            }

            else -> false
        }

    /**
     * 自動吸附到最近的螢幕邊緣（加強版磁鐵效果）
     */
    private fun snapToEdge(params: WindowManager.LayoutParams) {
        // 停止之前的動畫
        moveAnimator?.cancel()

        // Screen size comes from the resources' display metrics, not from the window's bounds.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val currentX = params.x
        val currentY = params.y
        // If the view is gone the width counts as 0, so the right-side target is simply screen
        // width minus the margin.
        val viewWidth = floatingView?.width ?: 0
        val viewHeight = floatingView?.height ?: 0
        val edgeMargin = dpToPx(8)

        // 計算距離左右邊緣的距離
        val leftDistance = currentX
        // For example, with screen 1080, view 203 and x 400, the left distance is 400 and the
        // right is 477, so the window goes left to the 8 dp margin (22 px at 2.75). Equal
        // distances go right.
        val rightDistance = screenWidth - (currentX + viewWidth)

        // 選擇最近的邊緣（從預設邊距開始）
        val targetX =
            if (leftDistance < rightDistance) {
                // 吸附到左側（保留邊距）
                edgeMargin
            } else {
                // 吸附到右側（保留邊距）
                screenWidth - viewWidth - edgeMargin
            }

        // 邊界限制（考慮狀態欄和導航欄）- 磁鐵效果保留邊距
        val navigationBarHeight = getNavigationBarHeight()
        val statusBarHeight = getStatusBarHeight()

        val minY = statusBarHeight + edgeMargin // 保留邊距
        // Y keeps the drop height but is clamped between the status bar plus margin and the
        // navigation bar minus the view height and margin. coerceIn throws
        // IllegalArgumentException if minY exceeds maxY.
        val maxY = screenHeight - navigationBarHeight - viewHeight - edgeMargin // 底部保留邊距
        // 確保 Y 坐標永遠不會是負數
        val targetY = currentY.coerceIn(minY, maxY)

        // 使用動畫平滑移動
        moveAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                interpolator = android.view.animation.DecelerateInterpolator()

                addUpdateListener { animator ->
                    val progress = animator.animatedValue as Float
                    // Start and target values are captured once, and each frame interpolates
                    // between them linearly using the decelerated progress, rounding toward zero.
                    params.x = (currentX + (targetX - currentX) * progress).toInt()
                    params.y = (currentY + (targetY - currentY) * progress).toInt()

                    // The null check skips frames after hide() has removed the view and cleared
                    // floatingView.
                    floatingView?.let {
                        windowManager.updateViewLayout(it, params)
                    }
                }

                start()
            }

        // The side shown in the log is taken from whether targetX equals the left margin.
        Timber.d("Magnet to ${if (targetX == edgeMargin) "左側" else "右側"}: target=($targetX, $targetY)")
    }

    /**
     * 淡入動畫
     */
    private fun fadeIn() {
        // A fade-in already in progress is cancelled and restarted from alpha 0 and scale 0.5.
        fadeAnimator?.cancel()

        floatingView?.let { view ->
            view.alpha = 0f
            view.scaleX = 0.5f
            view.scaleY = 0.5f

            fadeAnimator =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300
                    interpolator = android.view.animation.DecelerateInterpolator()

                    addUpdateListener { animator ->
                        val alpha = animator.animatedValue as Float
                        view.alpha = alpha
                        view.scaleX = 0.5f + (alpha * 0.5f)
                        view.scaleY = 0.5f + (alpha * 0.5f)
                    }

                    start()
                }
        }
    }

    /**
     * 取消所有動畫
     */
    private fun cancelAnimations() {
        // Cancelling hideAnimator fires its end callback, which removes the view if a hide was in
        // progress.
        fadeAnimator?.cancel()
        hideAnimator?.cancel()
        moveAnimator?.cancel()
    }

    /**
     * 釋放資源
     */
    fun release() {
        // After the cancel, hide() either returns at once because the view is already gone or
        // starts a fresh 300 ms fade-out.
        cancelAnimations()
        hide()
        // Dropping the listener means a tap during the final fade-out invokes nothing.
        tapListener = null
    }
}
