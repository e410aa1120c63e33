/*
 * Shows the dialled participant during an outgoing call and, once the call connects, a call timer,
 * with mute, speaker, hang-up and floating-window controls. The call config comes from the call
 * state or, before the state holds one, from the activity intent. The status text follows
 * onCallStateChanged: ringing for Outgoing and connecting for Connecting, while for Connected it
 * is left to updateCallDuration, which is driven by view-state updates. The mic and speaker icons
 * are set once in setupUI and then on every view-state change, and Ended or Error close the
 * activity.
 */
package com.meldatra.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentOutgoingCallBinding
import com.meldatra.ui.common.widget.MicStatusView
import com.meldatra.ui.common.widget.SpeakerStatusView
import com.meldatra.ui.utils.setDebouncedClickListener
import timber.log.Timber

/**
 * 呼出Fragment
 *
 * 功能：
 * - 显示参与者头像和姓名
 * - 麦克风/扬声器状态指示器
 * - 通话时长
 * - 悬浮窗最小化按钮
 */
class OutgoingCallFragment : BaseCallFragment() {

    private var _binding: FragmentOutgoingCallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, so any callback that touches it must
     * arrive while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOutgoingCallBinding.inflate(inflater, container, false)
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
        val callState = callViewModel.callState.value
        // Before the service has started the call the state holds no config yet: the activity's own is used.
        val callConfig = callState.getCallConfig() ?: activity?.intent?.getParcelableExtra<CallConfig>("extra_call_config")

        if (callConfig == null) {
            Timber.e("No call config available")
            activity?.finish()
            return
        }

        binding.tvParticipantName.text = callConfig.targetName
        ImageLoadUtils.loadImageUrl(requireContext(), callConfig.targetAvatar ?: "", binding.ivParticipantAvatar, true)

        // 初始化状态指示器
        updateStatusBasedOnCallState(callViewModel.callState.value)
        val viewState = callViewModel.viewState.value
        updateMicButton(viewState.isMicrophoneMuted)
        updateSpeakerButton(viewState.isSpeakerOn)

        Timber.d("Setup outgoing call UI for ${callConfig.targetName}")
    }

    /**
     * 设置按钮点击事件
     */
    private fun setupClickListeners() {
        // 麦克风按钮 - 防抖保护
        binding.micStatusView.setDebouncedClickListener {
            toggleMute()
        }

        // 结束通话按钮 - 防抖保护
        binding.btnReject.setDebouncedClickListener {
            endCall()
        }

        // 扬声器按钮 - 防抖保护
        binding.speakerStatusView.setDebouncedClickListener {
            toggleSpeaker()
        }
        
        // PIP最小化按钮 - 防抖保护
        binding.icPip.setDebouncedClickListener {
            minimizeToFloatingWindow()
        }
    }

    /**
     * 更新UI显示
     */
    override fun onViewStateChanged(viewState: CallViewState) {
        // The base handling runs first, and then the timer and both button icons are refreshed on
        // every emission.
        super.onViewStateChanged(viewState)

        // 更新通话时长
        updateCallDuration(viewState.callDurationSeconds)

        // 更新麦克风状态
        updateMicButton(viewState.isMicrophoneMuted)

        // 更新扬声器状态
        updateSpeakerButton(viewState.isSpeakerOn)
    }

    /**
     * 更新通话时长显示
     */
    private fun updateCallDuration(durationSeconds: Int) {
        // Time is shown only when the call is Connected and past zero seconds, so a value of 0
        // keeps the earlier status text. For example, 125 seconds gives minutes 2 and seconds 5
        // and shows 02:05, and 3725 gives 62:05 because hours are not split out.
        if (callViewModel.callState.value is CallState.Connected && durationSeconds > 0) {
            val minutes = durationSeconds / 60
            val seconds = durationSeconds % 60
            binding.tvCallStatus.text = String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 更新麦克风按钮状态
     */
    private fun updateMicButton(isMuted: Boolean) {
        // Both states use the enabled variants; only the on/off part follows the mute flag.
        val micStatus = if (isMuted) {
            MicStatusView.MicStatus.MIC_OFF_ENABLED
        } else {
            MicStatusView.MicStatus.MIC_ON_ENABLED
        }
        binding.micStatusView.setStatus(micStatus)
    }

    /**
     * 更新扬声器按钮状态
     */
    private fun updateSpeakerButton(isSpeakerOn: Boolean) {
        val speakerStatus = if (isSpeakerOn) {
            SpeakerStatusView.SpeakerStatus.SPEAKER_ON
        } else {
            SpeakerStatusView.SpeakerStatus.SPEAKER_OFF
        }
        binding.speakerStatusView.setStatus(speakerStatus)
    }

    /**
     * 根据通话状态更新状态文本
     */
    private fun updateStatusBasedOnCallState(callState: CallState) {
        // Connected returns early so the timer text is not overwritten, and any other state, such
        // as Ended, sets the text to empty.
        val status = when (callState) {
            is CallState.Outgoing -> getString(StringResources.call_ringing)
            is CallState.Connecting -> getString(StringResources.call_connecting)
            is CallState.Connected -> return // Connected状态由通话时长更新处理
            else -> ""
        }
        binding.tvCallStatus.text = status
        Timber.d("Update status: $status")
    }

    /**
     * 处理通话状态变化
     */
    override fun onCallStateChanged(state: CallState) {
        // 根据通话状态更新状态文本
        updateStatusBasedOnCallState(state)

        // The status text is updated before these checks, so it changes even for a state that then
        // closes the activity.
        when (state) {
            is CallState.Ended -> {
                // 通话已结束
                activity?.finish()
            }
            is CallState.Error -> {
                Timber.e("Call error: ${state.message}")
                activity?.finish()
            }
            else -> {
                // 其他状态保持在呼出页面
            }
        }
    }
}
