package com.meldatra.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.meldatra.core.utils.AppUtils
import com.meldatra.ui.utils.KeyboardUtils
import com.meldatra.ui.utils.KeyboardVisibilityListener
import timber.log.Timber

/**
 * 基礎Fragment類，提供共用功能和ViewBinding管理
 * 
 * ⚠️ 子類必須在 onDestroyView() 中：
 * 1. 調用 bindings?.XXX?.adapter = null 清理 RecyclerView
 * 2. 調用 super.onDestroyView() 來釋放 binding
 * 
 * 示例：
 * ```
 * override fun onDestroyView() {
 *     bindings?.recyclerView?.let {
 *         it.adapter = null
 *         it.layoutManager = null
 *     }
 *     super.onDestroyView()
 * }
 * ```
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * This throws NullPointerException before onCreateView and after onDestroyView. Use bindings
     * wherever the view may already be released.
     */
    val binding get() = _binding!!
    
    /**
     * 安全的 binding 訪問
     * 用於必須在 super.onDestroyView() 之前訪問 binding 的情況（如清理 Adapter）
     */
    val bindings get() = _binding

    /**
     * loading dialog 參考
     */
    private var loadingDialog: AlertDialog? = null
    
    /**
     * 鍵盤生命週期觀察者引用，用於清理
     */
    private var keyboardLifecycleObserver: DefaultLifecycleObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = inflateBinding(inflater, container, false)
        Timber.d("${javaClass.simpleName} onCreateView")
        return binding.root
    }
    
    /**
     * 子類實現此方法來創建具體的 ViewBinding
     * 這樣每個 Fragment 只需要實現一個方法，從 onCreateView 剥離
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean = false,
    ): VB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.applyLanguage(requireActivity())
        Timber.d("${javaClass.simpleName} onViewCreated")
    }

    override fun onDestroyView() {
        // The binding is nulled only after super returns. Subclass cleanup through bindings must
        // therefore run before calling super.onDestroyView(). Any loading dialog is also dismissed
        // here.
        super.onDestroyView()
        hideLoading()
        _binding = null
        Timber.d("${javaClass.simpleName} onDestroyView - binding released")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("${javaClass.simpleName} onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.d("${javaClass.simpleName} onStop")
    }

    /**
     * 安全的 context 訪問
     * 如果 fragment 未附加到 activity，返回 null
     */
    fun getSafeContext(): android.content.Context? {
        // This returns null both before attachment and after detach, so runIfAttached skips its
        // block instead of throwing.
        return if (isAdded && !isDetached) context else null
    }
    
    /**
     * 安全地執行與 context 相關的操作
     * 只有當 fragment 已正確附加到 activity 時才執行
     * @param block 要執行的操作，接收一個非空的 Context 參數
     */
    fun runIfAttached(block: (android.content.Context) -> Unit) {
        getSafeContext()?.let { ctx ->
            block(ctx)
        }
    }
    
    /**
     * 安全地獲取字符串資源
     * 如果 fragment 未附加到 activity，返回 null
     */
    fun safeGetString(@androidx.annotation.StringRes resId: Int): String? {
        return getSafeContext()?.getString(resId)
    }
    
    /**
     * 安全地獲取帶格式化參數的字符串資源
     * 如果 fragment 未附加到 activity，返回 null
     */
    fun safeGetString(
        @androidx.annotation.StringRes resId: Int,
        vararg formatArgs: Any,
    ): String? {
        return getSafeContext()?.getString(resId, *formatArgs)
    }

    /**
     * 顯示載入中對話框
     * @param message 自定義提示文字，不傳則用預設
     * @param cancelable 是否允許取消
     */
    fun showLoading(message: String? = null, cancelable: Boolean = false) {
        try {
            // loadingDialog holds only one reference, so a showing dialog is dismissed first. An
            // overwritten dialog could no longer be hidden.
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
            // requireContext throws when the fragment is detached. The catch logs it and no dialog
            // is shown.
            val builder = AlertDialog.Builder(requireContext())
                .setMessage(message ?: "加载中...")
                .setCancelable(cancelable)
            val dialog = builder.create()
            dialog.show()
            loadingDialog = dialog
        } catch (e: Exception) {
            Timber.e(e, "showLoading error")
        }
    }

    /**
     * 隱藏載入中對話框
     */
    fun hideLoading() {
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
            Timber.e(e, "hideLoading error")
        }
    }
    
    /**
     * 用户手动关闭键盘的标记
     * true = 键盘可见（用户想要打开）
     * false = 键盘隐藏（用户手动关闭了，只有用户手动唤起才再次弹出）
     */
    private var isKeyboardOpenByUser = true
    
    /**
     * 设置键盘状态保存和恢复功能
     * 离开界面时会隐藏键盘，回到界面时会自动恢复键盘显示
     * 但如果用户手动关闭了键盘，切换页面回来后不会自动弹出
     * @param showKeyboard 显示键盘的回调
     * @param hideKeyboard 隐藏键盘的回调
     */
    fun setupKeyboardStatePreservation(
        showKeyboard: () -> Unit,
        hideKeyboard: () -> Unit
    ) {
        // 默认用户想要键盘打开
        isKeyboardOpenByUser = true
        
        // 移除旧的监听器（如果有）
        keyboardLifecycleObserver?.let {
            // On repeated calls the earlier observer is removed, so onResume and onPause handlers
            // don't stack.
            viewLifecycleOwner.lifecycle.removeObserver(it)
        }
        
        // 使用 KeyboardUtils 监听键盘可见性变化，记录用户意图
        val activity = requireActivity()
        // viewLifecycleOwner throws before onCreateView has returned a view, so call this from
        // onViewCreated or later while the view exists.
        KeyboardUtils.observeKeyboardVisibility(activity, viewLifecycleOwner, object : KeyboardVisibilityListener {
            override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
                // 只有当生命周期处于 RESUMED 状态时才记录（避免切换到背景时误记录为false）
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    isKeyboardOpenByUser = isVisible
                }
            }
        })
        
        // 创建 LifecycleObserver 来处理生命周期事件
        keyboardLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // 当 Fragment 重新可见时，根据用户意图决定是否恢复键盘
                // 如果用户想要键盘打开，则恢复显示
                if (isKeyboardOpenByUser) {
                    showKeyboard()
                }
                // 如果用户手动关闭了键盘，不自动恢复，等待用户手动唤起
            }

            override fun onPause(owner: LifecycleOwner) {
                // 当 Fragment 不可见时，隐藏键盘
                hideKeyboard()
                // 注意：这里不改变 isKeyboardOpenByUser，保持用户之前的意图
            }
            
            // This fires when the view is destroyed. A recreated view needs another setup call.
            override fun onDestroy(owner: LifecycleOwner) {
                // Fragment 销毁时清理引用
                keyboardLifecycleObserver = null
            }
        }
        
        // Adding an observer to a lifecycle that is already RESUMED replays onResume at once, so
        // showKeyboard may run immediately.
        viewLifecycleOwner.lifecycle.addObserver(keyboardLifecycleObserver!!)
    }
}
