package com.meldatra.ui.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 鍵盤顯示/隱藏的回調
 */
interface KeyboardVisibilityListener {
    fun onKeyboardVisibilityChanged(isVisible: Boolean)
}

object KeyboardUtils {

    /**
     * 監聽鍵盤可見性：內容區可見高度少於根視圖 85% 視為鍵盤已打開，只在狀態變化時回調；
     * lifecycleOwner 銷毀時移除監聽
     */
    fun observeKeyboardVisibility(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        listener: KeyboardVisibilityListener,
    ) {
        val rootView = activity.window.decorView.rootView
        var lastVisible: Boolean? = null
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.height
            if (screenHeight <= 0) return@OnGlobalLayoutListener
            val isVisible = (screenHeight - rect.bottom) > screenHeight * 0.15
            if (isVisible != lastVisible) {
                lastVisible = isVisible
                listener.onKeyboardVisibilityChanged(isVisible)
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        })
    }
}

/**
 * 讓 view 取得焦點並彈出鍵盤
 */
fun Fragment.showKeyboard(view: View) {
    view.requestFocus()
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * 收起 view 所在視窗的鍵盤
 */
fun Fragment.hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
