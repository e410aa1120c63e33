/*
 * Runs the detail screen of a one-to-one chat: the friend's name and avatar, switches for pinning,
 * do-not-disturb and burn-after-reading, and entries that open the profile, media, history search
 * and spotter screens or clear the history. onViewCreated fills the header from the navigation
 * args, asks the view model to load the session, wires the listeners and then starts collecting
 * the view model's flows. Each switch sends a 1/0 flag to the view model. Results come back
 * through flows: state flows set the switches, and response flows show a snackbar and flip the
 * switch back on failure. A separate flow of (sessionId, isOn, time) triggers a WebSocket notice
 * about burn-after-reading.
 */
package com.meldatra.ui.chat.friendDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentFriendDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.common.BurnAfterReadingTimeBottomSheet
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Views are reached through the nullable bindings from BaseFragment, so every access uses ?. and
 * does nothing when the binding is null.
 */
class FriendDetailFragment : BaseFragment<FragmentFriendDetailBinding>() {

    /**
     * chatSessionId from the args keys every view-model and repository call; userId, userName and
     * userAvatar feed the header and the profile and spotter screens.
     */
    private val args: FriendDetailFragmentArgs by navArgs()
    private val viewModel: FriendDetailViewModel by viewModel()
    private val webSocketHelper: WebSocketHelper by inject()
    private val messageSessionRepository: MessageSessionRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is drawn from the args before the fetch starts, so the name and avatar appear
        // without waiting for the session data.
        setupFriendInfo()
        viewModel.fetchChatInfo(args.chatSessionId)
        setupListeners()
        observeData()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentFriendDetailBinding.inflate(inflater, container, attachToRoot)

    private fun setupFriendInfo() {
        bindings?.apply {
            // 设置显示名称
            tvFriendName.text = viewModel.getFriendDisplayName(args.userId, args.userName)

            // 设置朋友头像
            ImageLoadUtils.loadImageUrl(requireContext(), args.userAvatar, ivFriendAvatar, true)
        }
    }

    private fun setupListeners() {
        bindings?.apply {
            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            clFriendInfo.setOnClickListener {
                findNavController().navigateSafely(
                    FriendDetailFragmentDirections.actionFriendDetailFragmentToBaseOtherUserInfoFragment(
                        args.userId
                    )
                )
            }

            cfbMedia.setOnClickListener {
                findNavController().navigateSafely(
                    FriendDetailFragmentDirections.actionFriendDetailFragmentToMultimediaFileFragment(
                        args.chatSessionId
                    )
                )
            }

            // Switch states become ints for the view model; turning the switch on calls
            // updateBurnAfterReading(chatSessionId, 1), and turning it off passes 0.
            cfbBurnAfterReading.setOnSwitchChangeListener { isOn ->
                viewModel.updateBurnAfterReading(args.chatSessionId, if (isOn) 1 else 0)
            }

            cfbBurnAfterReadingSetting.setOnClickListener {
                showBurnAfterReadingTimeBottomSheet()
            }

            // Uses the same 1/0 mapping as the burn switch, and the same rollback path in
            // updateDisturbResponse.
            cfbFriendDisturb.setOnSwitchChangeListener { isOn ->
                viewModel.updateSessionDoNotDisturb(args.chatSessionId, if (isOn) 1 else 0)
            }

            cfbFriendTop.setOnSwitchChangeListener { isOn ->
                viewModel.updateSessionTop(args.chatSessionId, if (isOn) 1 else 0)
            }

            // 搜索聊天记录
            cfbGroupSearch.setOnClickListener {
                // groupId is 0 because this screen belongs to a friend, not a group.
                val action =
                    FriendDetailFragmentDirections.actionFriendDetailFragmentToSearchChatHistoryFragment(
                        chatSessionId = args.chatSessionId,
                        groupId = 0
                    )
                findNavController().navigateSafely(action)
            }

            // 清理聊天记录
            cfbGroupClear.setOnClickListener {
                // The clear runs only after the user confirms. It runs on Dispatchers.IO in the
                // fragment's lifecycleScope, not the view's, so leaving the view does not cancel
                // it. Nothing in the UI reacts when the clear finishes.
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    title = getString(StringResources.clean_chat_history),
                    message = getString(StringResources.clean_all_tip_symbol),
                    onConfirm = {
                        lifecycleScope.launch(Dispatchers.IO) {
                            messageSessionRepository.clearMessageSession(args.chatSessionId, 0L)
                        }
                    },
                    isDestructive = true
                )
            }

            // 群侦查
            cfbGroupSpotter.setOnClickListener {
                // Opens the spotter screen for the friend's userId, with groupId set to 0L.
                findNavController().navigateSafely(
                    FriendDetailFragmentDirections.actionFriendDetailFragmentToGroupSpotterFragment(
                        userId = args.userId,
                        groupId = 0L
                    )
                )
            }
        }
    }

    private fun showBurnAfterReadingTimeBottomSheet() {
        // Picking a time always passes flag 1, so choosing a duration also turns
        // burn-after-reading on. The switch then catches up through the isBurnAfterReading flow.
        val bottomSheet = BurnAfterReadingTimeBottomSheet.newInstance { selectedTime ->
            // 处理用户选择的时间
            viewModel.updateBurnAfterReadingWithTime(args.chatSessionId, 1, selectedTime)
        }
        bottomSheet.show(parentFragmentManager, "BurnAfterReadingTimeBottomSheet")
    }
    
    /**
     * 根据时间值返回对应的字符串
     */
    private fun getTimeString(time: Int): String {
        // Turns a count of seconds into a display label. Preset values get unit labels, so 600
        // gives "10分钟" and 86400 gives "24小时". Any other value falls back to raw seconds, so 45
        // gives "45秒".
        return when (time) {
            30 -> "30秒"
            60 -> "60秒"
            90 -> "90秒"
            120 -> "120秒"
            600 -> "10分钟"
            1800 -> "30分钟"
            3600 -> "1小时"
            21600 -> "6小時"
            43200 -> "12小时"
            86400 -> "24小时"
            259200 -> "3天"
            604800 -> "7天"
            else -> "${time}秒"
        }
    }
    
    /**
     * 发送阅后即焚相关的WebSocket消息
     */
    private fun sendBurnAfterReadingWebSocketMessage(chatSessionId: Long, isOn: Boolean, time: Int) {
        // When on, the notice joins three pieces with no separators: the set_read_chat text, the
        // time label and the _burn text. With time 600 the middle piece is "10分钟". When off, time
        // is ignored and only the burn_close text is sent.
        val content = if (isOn) {
            // 开启阅后即焚
            "${getString(StringResources.set_read_chat)}${getTimeString(time)}${getString(StringResources._burn)}"
        } else {
            // 关闭阅后即焚
            getString(StringResources.burn_close)
        }
        
        // The same millisecond timestamp serves as messageId and, as a string, as uuid. Two
        // notices sent in the same millisecond would therefore share both.
        val messageId = System.currentTimeMillis()
        webSocketHelper.send(
            messageSessionId = chatSessionId,
            messageType = "notice",
            messageBody = content,
            messageId = messageId,
            replyId = 0L,
            uuid = messageId.toString()
        )
    }

    private fun observeData() {
        // This collector is not inside repeatOnLifecycle. It runs from view creation until the
        // view is destroyed, so notices are still sent while the screen is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendWebSocketMessage.collect { (sessionId, isOn, time) ->
                sendBurnAfterReadingWebSocketMessage(sessionId, isOn, time)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // All the collectors below run only while the view is at least STARTED. They are
            // cancelled on stop and start again on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.chatSessionInfo.collect { chatSessionInfo ->
                        // 处理聊天会话信息
                        chatSessionInfo?.let {
                            // Session info is only logged here. The switches are driven by the
                            // separate isTop, isNotDisturb and isBurnAfterReading flows.
                            Timber.d("Chat session info updated: isTop=${it.isTop}, isNotDisturb=${it.isNotDisturb}, readDelete=${it.readDelete}")
                        }
                    }
                }
                launch {
                    viewModel.isTop.collect { isTop ->
                        // 处理置顶状态
                        bindings?.cfbFriendTop?.setSwitchChecked(isTop)
                    }
                }
                launch {
                    viewModel.isNotDisturb.collect { isNotDisturb ->
                        bindings?.cfbFriendDisturb?.setSwitchChecked(isNotDisturb)
                    }
                }
                launch {
                    viewModel.showBurnAfterReadingSetting.collect { show ->
                        bindings?.cfbBurnAfterReadingSetting?.visibility = if (show) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
                launch {
                    viewModel.currentAutoDeleteTime.collect { time ->
                        // 更新自动删除时间显示
                        bindings?.cfbBurnAfterReadingSetting?.setValue(getTimeString(time))
                    }
                }
                launch {
                    viewModel.isBurnAfterReading.collect { isEnabled ->
                        // 更新阅后即焚开关状态
                        bindings?.cfbBurnAfterReading?.setSwitchChecked(isEnabled)
                    }
                }
                launch {
                    // The loading state is only logged and drives no progress UI.
                    viewModel.isLoading.collect { isLoading ->
                        Timber.d("Loading state: $isLoading")
                    }
                }
                launch {
                    viewModel.updateDisturbResponse.collect { (success, message) ->
                        SnackbarHelper.show(
                            requireContext(),
                            message,
                            if (success) SnackType.SUCCESS else SnackType.ERROR,
                        )
                        // On failure the switch is flipped from its current state, which undoes
                        // the change the user just made.
                        if (!success) {
                            bindings?.cfbFriendDisturb?.apply {
                                setSwitchChecked(!isSwitchChecked())
                            }
                        }
                    }
                }
                launch {
                    viewModel.updateTopResponse.collect { (success, message) ->
                        SnackbarHelper.show(
                            requireContext(),
                            message,
                            if (success) SnackType.SUCCESS else SnackType.ERROR,
                        )
                        // Rolls back the pin switch on failure the same way as do-not-disturb.
                        if (!success) {
                            bindings?.cfbFriendTop?.apply {
                                setSwitchChecked(!isSwitchChecked())
                            }
                        }
                    }
                }
                launch {
                    viewModel.updateBurnResponse.collect { (success, message) ->
                        SnackbarHelper.show(
                            requireContext(),
                            message,
                            if (success) SnackType.SUCCESS else SnackType.ERROR,
                        )
                        // Rolls back the burn switch on failure. The time row's label and
                        // visibility are left to their own flows.
                        if (!success) {
                            bindings?.cfbBurnAfterReading?.apply {
                                setSwitchChecked(!isSwitchChecked())
                            }
                        }
                    }
                }
            }
        }
    }
}
