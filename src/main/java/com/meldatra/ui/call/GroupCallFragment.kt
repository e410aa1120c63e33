/*
 * Shows a group voice call screen: it lays participants out in a grid, mirrors the mic, speaker
 * and status state, and reacts to participant, expiry and group-info flows. The view starts from a
 * synchronous snapshot of callViewModel.viewState. After that, each state passed to
 * onViewStateChanged runs through updateParticipants, updateCallStatus, updateMicButton and
 * updateSpeakerButton. updateParticipants rebuilds the GridLayoutManager only when the span count
 * changes, and recomputes item height only when the list size differs from the adapter's count. On
 * each resume, a connected group voice call checks that its channel still exists and terminates
 * the call if it does not.
 */
package com.meldatra.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.call.participants.CallParticipantAdapter
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallParticipantEvent
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallTerminationReason
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupCallBinding
import com.meldatra.ui.common.widget.MicStatusView
import com.meldatra.ui.common.widget.SpeakerStatusView
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber

class GroupCallFragment : BaseCallFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; coroutine code checks this
     * field before touching binding.
     */
    private var _binding: FragmentGroupCallBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setupRecyclerView; the span lookup built in createGridLayoutManager reads its
     * itemCount at layout time, so it must be set before any layout manager is attached.
     */
    private lateinit var participantAdapter: CallParticipantAdapter

    // 追蹤當前 RecyclerView SpanCount，避免頻繁更新 LayoutManager
    private var currentSpanCount: Int = 1

    /**
     * Resolved from the Koin scope on first use, which is in updateMemberButtonVisibility or
     * checkChannelExistIfNeeded, not at fragment creation.
     */
    private val callRepository: CallRepository by lazy {
        getKoinScope().get()
    }

    /**
     * Only Ended and Error act here, and both finish the hosting activity; every other state is
     * ignored by this method and shown only through updateCallStatus.
     */
    override fun onCallStateChanged(state: CallState) {
        when (state) {
            is CallState.Ended -> activity?.finish()
            is CallState.Error -> {
                Timber.e("Call error: ${state.message}")
                activity?.finish()
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentGroupCallBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupInitialState, because updateParticipants needs participantAdapter
        // and the RecyclerView's layout manager to exist.
        setupRecyclerView()
        setupClickListeners()
        setupInitialState()
        observeParticipantEvents()


        // 監聽群組資訊並更新 member 按鈕顯示狀態
        observeGroupInfoForMemberButton()

        // ✅ 觀察通話剩餘時間警告事件
        observeCallExpireEvents()
    }

    private fun setupRecyclerView() {
        participantAdapter = CallParticipantAdapter()

        binding.rvMembers.apply {
            // ✅ 初始設定為 1 欄，之後根據參與者變化動態調整
            currentSpanCount = 1
            // Starting at one span keeps currentSpanCount and the attached manager in step, so a
            // first list of one or two participants causes no rebuild.
            layoutManager = createGridLayoutManager(1)
            adapter = participantAdapter

            // ✅ 禁用 item 動畫
            itemAnimator = null
        }

        Timber.d("Setup participant RecyclerView with optimizations")
    }

    private fun setupClickListeners() {
        binding.micStatusView.setDebouncedClickListener {
            toggleMute()
        }

        binding.cvCancel.setDebouncedClickListener {
            endCall()
        }

        binding.speakerStatusView.setDebouncedClickListener {
            toggleSpeaker()
        }

        binding.ivMember.setDebouncedClickListener {
            showGroupInfo()
        }

        // ✅ 小窗按鈕
        binding.ivPip.setDebouncedClickListener {
            minimizeToFloatingWindow()
        }
    }

    private fun setupInitialState() {
        // Reads the current snapshot synchronously so the screen is filled before the next state
        // reaches onViewStateChanged.
        val initialState = callViewModel.viewState.value

        // 設定初始參與者
        updateParticipants(initialState.participants)

        // 設定初始狀態
        updateCallStatus(initialState.callState, initialState.callDurationSeconds)
        updateMicButton(initialState.isMicrophoneMuted)
        updateSpeakerButton(initialState.isSpeakerOn)
    }

    /**
     * @param speakerOn 是否為免提
     */

    private fun updateSpeakerButton(speakerOn: Boolean) {
        val status = when {
            speakerOn -> SpeakerStatusView.SpeakerStatus.SPEAKER_ON
            else -> SpeakerStatusView.SpeakerStatus.SPEAKER_OFF
        }
        binding.speakerStatusView.setStatus(status)
    }

    /**
     * 計算最適合的 GridLayoutManager SpanCount
     * - 1-2人：1欄
     * - 3人以上：2欄
     */
    private fun calculateGridSpanCount(participantCount: Int): Int {
        // For example, 2 participants give 1 span and 3 give 2; a count of 0 also falls into the
        // single-span branch.
        return when {
            participantCount <= 2 -> 1  // 1-2人垂直單欄排列
            else -> 2                    // 3人以上固定2欄排列
        }
    }

    /**
     * 創建 GridLayoutManager 並設定正確的 SpanSizeLookup
     * 確保單個 item 在單欄模式下佔滿整行
     */
    private fun createGridLayoutManager(spanCount: Int): GridLayoutManager {
        return GridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The count is read when layout happens, not when the manager is built. With
                // spanCount 2 and 5 items, each item takes 1 span, giving rows of two; with 2 or
                // fewer items, an item takes every span of its row.
                override fun getSpanSize(position: Int): Int {
                    val itemCount = participantAdapter.itemCount
                    return if (itemCount <= 2) {
                        spanCount  // 1-2人時，每個item佔滿整行
                    } else {
                        1          // 多人時，每個item佔1欄（靈活佈局）
                    }
                }
            }
        }
    }

    /**
     * 動態設置 item 高度，確保佈局緊湊
     * 根據參與者數量調整單個 item 的高度
     */
    private fun setParticipantItemHeight(participantCount: Int) {
        // Posting defers the read until the RecyclerView has been laid out, so height reflects its
        // measured size rather than a possible 0.
        binding.rvMembers.post {
            val totalHeight = binding.rvMembers.height

            // For example, a height of 1200 with 5 participants gives 400 per item, and with 2
            // participants gives 600; integer division drops any remainder.
            val itemHeight = when {
                participantCount <= 2 -> totalHeight / 2      // 1-2人：每個item佔一半
                participantCount <= 4 -> totalHeight / 2      // 3-4人：2排
                participantCount <= 6 -> totalHeight / 3      // 5-6人：3排
                else -> totalHeight / 4                        // 7人以上：4排或更多
            }

            participantAdapter.setItemHeight(itemHeight)

            Timber.d("Set item height: $itemHeight for $participantCount participants")
        }
    }

    private fun updateParticipants(participants: List<CallParticipant>) {
        val newSpanCount = calculateGridSpanCount(participants.size)

        // A new GridLayoutManager forces a full relayout, so it is created only when the span
        // count actually changes, e.g. going from 2 to 3 participants.
        if (newSpanCount != currentSpanCount) {
            Timber.d("SpanCount changed: $currentSpanCount -> $newSpanCount, updating LayoutManager")
            currentSpanCount = newSpanCount
            val newLayoutManager = createGridLayoutManager(newSpanCount)
            binding.rvMembers.layoutManager = newLayoutManager
        }

        // Compares against the adapter's count before submitList, so the height changes only when
        // the size changes; swapping one member for another keeps the old height.
        if (participants.size != participantAdapter.itemCount) {
            setParticipantItemHeight(participants.size)
        }

        participantAdapter.submitList(participants)

        Timber.d("Update participants: ${participants.size}, spanCount=$newSpanCount")
    }

    private fun updateCallStatus(callState: CallState, callDurationSeconds: Int) {
        val status = when (callState) {
            is CallState.Connecting -> "Waiting..."
            is CallState.Connected -> {
                // For example, 125 seconds gives minutes 2 and seconds 5, shown as "02:05"; a
                // duration of 0 shows "Connected" instead of "00:00".
                if (callDurationSeconds > 0) {
                    val minutes = callDurationSeconds / 60
                    val seconds = callDurationSeconds % 60
                    String.format("%02d:%02d", minutes, seconds)
                } else {
                    "Connected"
                }
            }
            else -> ""
        }

        binding.tvStatus.text = status

        Timber.d("Update status: $status")
    }

    private fun updateMicButton(isMuted: Boolean) {
        val status = when {
            // Muted maps to the MIC_OFF_ENABLED status and unmuted to MIC_ON_ENABLED; both are
            // enabled variants.
            isMuted -> MicStatusView.MicStatus.MIC_OFF_ENABLED
            else -> MicStatusView.MicStatus.MIC_ON_ENABLED
        }
        binding.micStatusView.setStatus(status)
    }

    private fun observeParticipantEvents() {
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and requireContext is only called while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            callViewModel.participantEvents.collect { event ->
                when (event) {
                    is CallParticipantEvent.ParticipantJoined -> {
                        SnackbarHelper.show(
                            context = requireContext(),
                            message = getString(StringResources.user_joined, event.participant.userName),
                            type = SnackType.DEFAULT
                        )
                        Timber.d("Participant joined: ${event.participant.userName}")
                    }
                    is CallParticipantEvent.ParticipantLeft -> {
                        SnackbarHelper.show(
                            context = requireContext(),
                            message = getString(StringResources.user_left, event.participant.userName),
                            type = SnackType.DEFAULT
                        )
                        Timber.d("Participant left: ${event.participant.userName}")
                    }
                }
            }
        }
    }

    /**
     * Each state refreshes all four parts regardless of which field changed; updateParticipants
     * itself skips the layout manager and height work when nothing relevant differs.
     */
    override fun onViewStateChanged(viewState: CallViewState) {
        super.onViewStateChanged(viewState)

        // 更新參與者列表（主要功能）
        updateParticipants(viewState.participants)

        // 更新通話狀態
        updateCallStatus(viewState.callState, viewState.callDurationSeconds)

        // 更新麥克風按鈕
        updateMicButton(viewState.isMicrophoneMuted)

        // 更新喇叭按鈕
        updateSpeakerButton(viewState.isSpeakerOn)

    }

    private fun showGroupInfo() {
        try {
            // Navigation errors are logged and swallowed so a failed navigation leaves the call
            // screen running.
            findNavController().navigateSafely(
                GroupCallFragmentDirections.actionGroupCallToMemberList()
            )
            Timber.d("Navigate to member list")
        } catch (e: Exception) {
            Timber.e(e, "Error navigating to member list")
        }
    }

    /**
     * 觀察群組資訊並更新 member 按鈕可見性
     * 當群組資訊更新時自動更新按鈕狀態
     */
    private fun observeGroupInfoForMemberButton() {
        // The group id is read once when observation starts; if the current call later gains a
        // group id, this observer does not restart.
        viewLifecycleOwner.lifecycleScope.launch {
            // 安全性：確保 binding 已初始化
            if (_binding == null) return@launch

            val groupId = callViewModel.currentCall.value?.groupId

            if (groupId == null) {
                binding.ivMember.visibility = View.INVISIBLE
                Timber.d("Not a group call, hiding member button")
                return@launch
            }

            // 開始監聽群組資訊
            callViewModel.observeGroupInfo(groupId).collect { groupInfo ->
                if (groupInfo != null) {
                    Timber.d("Group info available, checking admin permission")
                    // Each non-null emission launches a new coroutine that reads the group info
                    // from the repository cache, not from the emitted value.
                    updateMemberButtonVisibility()
                } else {
                    // 群組資訊尚未載入，暫時隱藏按鈕（安全性檢查）
                    if (_binding != null) {
                        binding.ivMember.visibility = View.INVISIBLE
                        Timber.d("Group info not available yet, hiding member button")
                    }
                }
            }
        }
    }

    /**
     * 更新成員按鈕可見性
     * 顯示條件：
     * 1. 當前用戶具有群組管理權限
     * 2. 用戶類型為 2
     * 3. 是群組通話
     */
    private fun updateMemberButtonVisibility() {
        // The button is shown only when the cached self entry has admin permission and the cached
        // user type equals 2. Missing cached group info makes isAdmin false and hides it.
        // INVISIBLE keeps the button's layout space.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 安全性驗證：檢查 binding 是否有效
                if (_binding == null) {
                    return@launch
                }

                val groupId = callViewModel.currentCall.value?.groupId

                if (groupId == null) {
                    binding.ivMember.visibility = View.INVISIBLE
                    Timber.d("Not a group call, hiding member button")
                    return@launch
                }

                // 從快取中獲取群組資訊
                val self = callRepository.getCachedGroupInfo(groupId)?.self

                // 檢查是否具有管理權限
                val isAdmin = self?.hasAdminPermission() ?: false

                // ✅ 直接使用 CacheUtils.getUserType() 確認用戶等級
                val isSuperAdminByCache = CacheUtils.getUserType() == 2
                // ✅ 最終決定是否顯示的條件
                val shouldShow = isAdmin && isSuperAdminByCache
                binding.ivMember.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

                val visibilityText = if (isAdmin) "VISIBLE" else "INVISIBLE"
                Timber.d("Member button visibility: $visibilityText, role=${self?.role}, groupId=$groupId")
            } catch (e: Exception) {
                Timber.e(e, "Error updating member button visibility")
                // Uses safe calls because the exception may occur after the view, and so the
                // binding, is gone.
                _binding?.ivMember?.visibility = View.INVISIBLE
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super releases view references that would otherwise outlive
        // the destroyed view.
        _binding = null
    }

    /**
     * 監聽通話到期事件並顯示警告
     * 當通話剩餘 5 分鐘時顯示 SnackBar 提示
     */
    private fun observeCallExpireEvents() {
        // Two child coroutines let both flows collect at once; a single sequential collect would
        // suspend on the first flow and never reach the second.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // ✅ 監聽 5 分鐘警告事件
                callViewModel.timeAlmostUpWarning.collect {
                    // 顯示 5 分鐘剩餘警告
                    SnackbarHelper.show(
                        context = requireContext(),
                        message = getString(StringResources.call_time_remaining_5min),
                        type = SnackType.WARNING_BLACK
                    )
                    Timber.d("Received 5-minute expiration warning")
                }
            }

            launch {
                // ✅ 監聽通話到期事件（僅記錄日誌）
                callViewModel.callExpired.collect {
                    // Only logs here; this collector neither finishes the activity nor ends the
                    // call.
                    Timber.d("Call has expired, finishing activity")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Starts a new check on every resume, scoped to the view lifecycle so it is cancelled if
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            checkChannelExistIfNeeded()
        }

    }

    /**
     * 檢查房間是否存在，若不存在則結束通話
     */
    private suspend fun checkChannelExistIfNeeded() {
        try {
            // Both checks below must pass: the state must be Connected and the call type
            // GROUP_VOICE; a null call fails the type check and skips the request.
            val state = callViewModel.callState.value
            val call = callViewModel.currentCall.value

            // 僅在群組通話中進行檢查
            if (state !is CallState.Connected) {
                Timber.d("當前不是 Connected 狀態，跳過房間檢查")
                return
            }

            if (call?.callType != CallType.GROUP_VOICE) {
                Timber.d("當前不是群組通話，跳過房間檢查")
                return
            }

            Timber.d("onResume: 檢查群組通話房間是否存在")
            // When the call succeeds with false, the call is terminated with ROOM_NOT_EXIST in a
            // new coroutine. A failed request is only logged, and the call continues.
            val result = callRepository.checkChannelExist()

            result.onSuccess { exists ->
                if (!exists) {
                    Timber.w("房間已不存在，結束通話")
                    viewLifecycleOwner.lifecycleScope.launch {
                        callRepository.terminateCall(CallTerminationReason.ROOM_NOT_EXIST)
                    }
                } else {
                    Timber.d("房間仍存在，繼續通話")
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "檢查房間失敗")
            }
        } catch (e: Exception) {
            Timber.e(e, "檢查房間異常")
        }
    }

}
