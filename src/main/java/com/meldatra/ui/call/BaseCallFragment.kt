/*
 * Base for call screens that share one Activity-scoped call view model and forward its call-state
 * and view-state streams to subclass hooks. Collection begins in onViewCreated, so subclasses
 * overriding it must call super. Mute, speaker and end-call actions delegate to the view model.
 * Floating-window actions go through the host Activity and do nothing unless it is a CallActivity.
 */
package com.meldatra.ui.call

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.core.call.domain.model.CallState
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseCallFragment : Fragment() {
    
    /**
     * Scoped to the host Activity, so every call fragment in it shares the same view model
     * instance.
     */
    val callViewModel: CallViewModel by activityViewModels()
    
    /**
     * 获取 Activity 实例
     */
    fun getCallActivity(): CallActivity? {
        return activity as? CallActivity
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }
    
    /**
     * 设置通用的观察者
     */
    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // the hooks never run while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察通话状态变化
                launch {
                    // Each stream gets its own child coroutine because collect suspends until
                    // cancelled; collecting them one after the other would never reach the second.
                    callViewModel.callState.collect { state ->
                        Timber.d("${this::class.java.simpleName} - Call state changed: $state")
                        onCallStateChanged(state)
                    }
                }
                
                // 观察视图状态变化
                launch {
                    callViewModel.viewState.collect { viewState ->
                        onViewStateChanged(viewState)
                    }
                }
            }
        }
    }
    
    /**
     * 子类需要实现的状态监听回调
     */
    abstract fun onCallStateChanged(callState: CallState)
    
    /**
     * 子类可以重写此方法来处理视图状态变化
     */
    open fun onViewStateChanged(viewState: CallViewState) {
        // 默认空实现，子类可选择性重写
    }
    
    /**
     * 公共方法供子类使用
     */
    fun endCall() {
        Timber.d("endCall called")
        callViewModel.endCall()
    }
    
    fun toggleMute() {
        Timber.d("toggleMute called")
        callViewModel.toggleMute()
    }
    
    fun toggleSpeaker() {
        Timber.d("toggleSpeaker called")
        callViewModel.toggleSpeaker()
    }
    
    /**
     * 悬浮窗相关方法
     */
    fun minimizeToFloatingWindow() {
        Timber.d("minimizeToFloatingWindow called")
        getCallActivity()?.minimizeToFloatingWindow()
    }
    
    fun requestFloatPermission() {
        getCallActivity()?.requestOverlayPermission()
    }
    
    fun canDrawOverlays(): Boolean {
        // Returns false when the fragment is detached or its host is not a CallActivity.
        return getCallActivity()?.canDrawOverlays() ?: false
    }
}
