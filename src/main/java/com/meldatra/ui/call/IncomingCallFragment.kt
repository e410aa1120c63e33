/*
 * Shows an incoming call's caller, taken from the shared call view model, and lets the user
 * answer, decline or shrink the call to a floating window. Caller details are read once from the
 * current call state when the view is created, and if there is no config the activity is closed.
 * Answering only notifies the view model; the move to the in-call screen happens later in
 * onCallStateChanged, once the state turns Connected, while Ended or Error close the activity.
 */
package com.meldatra.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.FragmentIncomingCallBinding
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.utils.setDebouncedClickListener
import timber.log.Timber

/**
 * 来电页面Fragment
 * 
 * 功能：
 * - 显示来电信息（来电人头像、姓名）
 * - 接听和拒绝按钮
 */
class IncomingCallFragment : BaseCallFragment() {
    
    private var _binding: FragmentIncomingCallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentIncomingCallBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupUI()
        setupClickListeners()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    /**
     * 设置UI内容
     */
    private fun setupUI() {
        // This is a snapshot of the current value, so setupUI does not refresh the header if the
        // config changes later.
        val callState = callViewModel.callState.value
        
        // 从callState获取来电信息
        val callConfig = callState.getCallConfig()
        if (callConfig == null) {
            Timber.e("No call config available")
            activity?.finish()
            return
        }
        
        binding.tvCallerName.text = callConfig.targetName
        // A null avatar is passed on as an empty string.
        ImageLoadUtils.loadImageUrl(requireContext(), callConfig.targetAvatar ?: "", binding.ivCallerAvatar, true)
        
        Timber.d("Setup incoming call UI for ${callConfig.targetName}")
    }
    
    /**
     * 设置按钮点击事件
     */
    private fun setupClickListeners() {
        // 接听按钮 - 防抖保护
        binding.btnAnswer.setDebouncedClickListener {
            acceptCall()
        }
        
        // 拒绝按钮 - 防抖保护
        binding.btnReject.setDebouncedClickListener {
            declineCall()
        }
        
        // PIP最小化按钮 - 防抖保护
        binding.icPip.setDebouncedClickListener {
            minimizeToFloatingWindow()
        }
    }
    
    /**
     * 接受通话
     */
    private fun acceptCall() {
        Timber.d("Accept call")
        // There is no navigation here; the screen switches only when the resulting Connected state
        // arrives.
        callViewModel.acceptCall()
    }
    
    /**
     * 拒绝通话
     */
    private fun declineCall() {
        Timber.d("Decline call")
        callViewModel.declineCall()
        // Declining closes the activity right away instead of waiting for an Ended state.
        activity?.finish()
    }
    
    /**
     * 导航到通话页面
     */
    private fun navigateToCallScreen(callType: CallType) {
        try {
            // A single voice call reuses the outgoing screen and a group voice call goes to the
            // group screen; any other call type stays on this page.
            when (callType) {
                CallType.SINGLE_VOICE -> {
                    findNavController().navigateSafely(IncomingCallFragmentDirections.actionIncomingToOutgoing())
                }
                CallType.GROUP_VOICE -> {
                    findNavController().navigateSafely(IncomingCallFragmentDirections.actionIncomingToGroup())
                }
                else -> {}
            }
            Timber.d("Navigate to call screen: $callType")
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate to call screen")
            // If navigation throws, the activity is closed so the user is not left on a stale
            // incoming page.
            activity?.finish()
        }
    }
    
    /**
     * 处理通话状态变化
     */
    override fun onCallStateChanged(state: CallState) {
        when (state) {
            is CallState.Connected -> {
                // 来电已接听，导航到通话页面
                navigateToCallScreen(state.config.callType)
            }
            is CallState.Ended -> {
                // 来电被取消或拒绝
                activity?.finish()
            }
            is CallState.Error -> {
                Timber.e("Call error: ${state.message}")
                activity?.finish()
            }
            else -> {
                // 其他状态保持在来电页面
            }
        }
    }
}
