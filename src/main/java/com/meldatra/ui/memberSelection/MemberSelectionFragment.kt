/*
 * Lets the user pick people from a searchable, sortable list and then runs the action passed in
 * the navigation arguments: inviting to a group, setting admins, creating a group, forwarding,
 * sharing, a voice-call invite or adding to a tag. onViewCreated builds the adapters first, then
 * wires the listeners, then starts collecting the ViewModel flows. Taps on either list go to
 * viewModel.toggleSelection, and every uiState emission is redrawn by updateUI. The confirm button
 * dispatches on the current action, and results come back through the apiResponse,
 * limitWarningEvent and groupCallConfig flows. Two fields, limit and lastSortOption, carry state
 * between renders.
 */
package com.meldatra.ui.memberSelection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentMemberSelectionBinding
import com.meldatra.sdk.databinding.LayoutPopupSortMenuBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.call.CallActivity
import com.meldatra.ui.call.service.CallForegroundService
import com.meldatra.ui.contacts.FriendSortOption
import com.meldatra.ui.memberSelection.adapter.SelectedTargetAdapter
import com.meldatra.ui.memberSelection.adapter.ShareTargetAdapter
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * MemberSelectionFragment
 *
 * 成員選擇介面 Fragment
 */
class MemberSelectionFragment : BaseFragment<FragmentMemberSelectionBinding>() {

    /**
     * Supplies action, which picks the mode, and tagMemberSize, the number of members the tag
     * already has, which is added to every selection count.
     */
    private val args: MemberSelectionFragmentArgs by navArgs()
    /**
     * Koin resolves this ViewModel for the fragment, so the selection survives view re-creation as
     * long as the fragment does.
     */
    private val viewModel: MemberSelectionViewModel by viewModel()

    // Adapters
    private lateinit var selectedTargetAdapter: SelectedTargetAdapter
    /**
     * Both adapters are assigned in setupUI, and updateUI reads them, so setupUI must run before
     * observeData starts collecting.
     */
    private lateinit var shareTargetAdapter: ShareTargetAdapter

    /**
     * Stays null until the first render, so updateUI can tell a real sort change apart from the
     * initial list load.
     */
    private var lastSortOption: FriendSortOption? = null
    /**
     * The total member cap for ADD_TAG mode, counting existing plus newly selected members. It is
     * 0 in every other mode, and the fragment's own cap checks test limit > 0 first.
     */
    private var limit = 0

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean,
    ): FragmentMemberSelectionBinding = FragmentMemberSelectionBinding.inflate(inflater, container, attachToRoot)

    /**
     * Order matters: adapters and listeners must exist before the first uiState value reaches
     * updateUI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
        observeData()
    }

    /**
     * 設置 UI 組件和 Adapters
     */
    private fun setupUI() {
        bindings?.apply {
            // 設置已選擇目標的 RecyclerView (小圖示列表)
            selectedTargetAdapter = SelectedTargetAdapter { target ->
                // 點擊小圖示移除選擇
                viewModel.toggleSelection(target)
            }
            // Only ADD_TAG gets a cap and the select-all row. The share-target adapter below
            // receives the same cap plus a live count of tagMemberSize and the current selection.
            // For example, 8 existing members and 2 picked gives 10. When a tap would exceed the
            // cap, the adapter calls limitCallback with a value that is formatted into the warning
            // text.
            limit = when (args.action) {
                MemberSelectionAction.ADD_TAG -> {
                    // This is only the starting value; updateUI replaces it when the state carries
                    // a different positive tagMemberLimit.
                    val default = viewModel.getTagMemberLimit()
                    clAllSelect.isVisible = true
                    default
                }
                else -> {
                    clAllSelect.isVisible = false
                    0
                }
            }

            // 設置分享目標列表 RecyclerView
            shareTargetAdapter =
                ShareTargetAdapter(
                    onItemClick = { target, isSelected -> viewModel.toggleSelection(target) },
                    limit = limit,
                    currentSelectedCount = { args.tagMemberSize + viewModel.getSelectedMembers().size },
                    limitCallback = {
                        SnackbarHelper.show(
                            context = requireContext(),
                            message = getString(
                                StringResources.tag_member_limit_reached,
                                it,
                            ),
                            type = SnackType.WARNING,
                        )
                    },
                )

            // 配置已選擇目標 RecyclerView (水平滾動)
            rvSelectedTargets.apply {
                // The horizontal strip shows the chosen people, and tapping one calls
                // toggleSelection again, which deselects it.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = selectedTargetAdapter
            }

            // 配置分享目標 RecyclerView (垂直列表)
            rvTargets.apply {
                // The vertical list holds the filtered candidates.
                layoutManager = LinearLayoutManager(context)
                adapter = shareTargetAdapter
            }
        }
    }

    /**
     * 設置事件監聽器
     */
    private fun setupListeners() {
        bindings?.apply {
            titleBar.setOnBackClickListener { findNavController().navigateUp() }
            // Only afterTextChanged matters here: each edit sends the whole current text to the
            // ViewModel, which produces filteredTargets.
            etSearch.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setSearchQuery(s.toString())
                    }
                }
            )
            // The popup is built fresh on each tap.
            tvSort.setOnClickListener { view -> showSortPopup(view) }
            // This first listener is replaced on every render by updateUI, which swaps in a no-op
            // while nothing is selected.
            titleBar.setOnRightClickListener { handleConfirmAction() }
            clAllSelect.setOnClickListener {
                // Select-all is bounded by the cap. The ViewModel receives both the cap and the
                // current total, e.g. limit 20 with 15 existing members and 3 selected passes 18,
                // leaving room for 2.
                val currentSize = args.tagMemberSize + viewModel.getSelectedMembers().size
                viewModel.selectAll(limit, currentSize)
            }
        }
    }

    /**
     * 觀察 ViewModel 數據變化
     */
    private fun observeData() {
        // Collection runs only while the view is at least STARTED. It is cancelled on stop and
        // restarted on start, so no UI call happens against a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 觀察 UI 狀態
                launch { viewModel.uiState.collect { state -> updateUI(state) } }

                // 觀察一次性事件（如 Snackbar、導航）
                launch {
                    // Each result is a pair of success flag and message. The message is always
                    // shown, but the screen closes only on success, so a failure leaves the
                    // selection in place for a retry.
                    viewModel.apiResponse.collect { pair ->
                        val (isSuccess, message) = pair
                        // 顯示結果訊息
                        SnackbarHelper.show(
                            context = requireContext(),
                            message = message,
                            type = if (isSuccess) SnackType.SUCCESS else SnackType.ERROR,
                        )
                        // 回到上一頁
                        if (isSuccess) findNavController().navigateUp()
                    }
                }

                // 觀察標籤成員上限警告事件
                launch {
                    // Warnings are shown only in ADD_TAG mode; in any other mode they are
                    // collected and dropped.
                    viewModel.limitWarningEvent.collect { warningMessage ->
                        // 顯示警告訊息
                        if (args.action == MemberSelectionAction.ADD_TAG) {
                            SnackbarHelper.show(
                                context = requireContext(),
                                message = getString(
                                    StringResources.tag_member_limit_reached,
                                    warningMessage
                                ),
                                type = SnackType.WARNING,
                            )
                        }
                    }
                }

                // 觀察群組通話配置
                launch {
                    // A null config is ignored. For a non-null one, the foreground service is
                    // started before the call screen opens, and this screen is then popped so that
                    // returning from the call lands on the previous page.
                    viewModel.groupCallConfig.collect { callConfig ->
                        callConfig?.let {
                            Timber.d("Starting group call with config: $callConfig")
                            
                            // Start the foreground service for the call
                            CallForegroundService.startOutgoingCall(requireContext(), callConfig)
                            
                            // Navigate to CallActivity to show the UI
                            CallActivity.start(requireContext(), callConfig)
                            
                            // Pop back stack to return user to previous screen
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * 處理確認操作（根據操作類型處理不同業務邏輯）
     */
    private fun handleConfirmAction() {
        // The selection is read once when confirm is tapped, so later toggles do not affect the
        // request already sent.
        val selectedMembers = viewModel.getSelectedMembers() // List<ShareTarget>
        val selectedIds = selectedMembers.map { it.id } // List<Long>
        // The action is read from the state rather than from args, so the dispatch follows
        // whatever action the ViewModel holds.
        val currentState = viewModel.uiState.value

        // Actions without a branch, such as any mode not listed, make the confirm button do
        // nothing.
        when (currentState.action) {
            // 叫人入群
            MemberSelectionAction.INVITE_TO_GROUP -> viewModel.inviteToGroup(selectedIds)

            // 設置管理員
            MemberSelectionAction.SET_AS_ADMIN -> viewModel.setAsAdmin(selectedIds)

            // 創建群組
            MemberSelectionAction.CREATE_GROUP -> handleCreateGroup(selectedMembers)

            // 轉發功能
            MemberSelectionAction.FORWARD_MESSAGE -> handleForwardMessage(selectedMembers)

            // 語音（邀請）
            MemberSelectionAction.VOICE_CALL_INVITE -> handleVoiceCallInvite(selectedMembers)

            // 分享內容
            MemberSelectionAction.SHARE_CONTENT -> handleShareContent(selectedMembers)

            // 加入標籤
            MemberSelectionAction.ADD_TAG -> handleAddToTag(selectedMembers)

            else -> {}
        }
    }

    /**
     * 處理創建群組
     */
    private fun handleCreateGroup(members: List<ShareTarget>) {
        // An empty selection shows a warning and stays on this screen instead of navigating.
        if (members.isNotEmpty()) {
            // The full ShareTarget objects are passed, not just ids, so the next screen can show
            // them without another lookup.
            val action = MemberSelectionFragmentDirections
                .actionMemberSelectionFragmentToCreateGroupFragment(members.toTypedArray())
            findNavController().navigateSafely(action)
        } else {
            SnackbarHelper.show(
                context = requireContext(),
                message = "請選擇群組成員",
                type = SnackType.WARNING,
            )
        }
    }

    /**
     * 處理轉發消息
     */
    private fun handleForwardMessage(members: List<ShareTarget>) {
        // Only the ids are logged here; the screen then shows a message and closes without sending
        // anything.
        val targets = members.map { it.id }
        Timber.d("Forward message to: $targets")
        // TODO: 實現實際的轉發邏輯
        SnackbarHelper.show(
            context = requireContext(),
            message = "轉發功能開發中",
            type = SnackType.SUCCESS,
        )
        findNavController().navigateUp()
    }

    /**
     * 處理分享內容
     */
    private fun handleShareContent(members: List<ShareTarget>) {
        // As with forwarding, the ids are only logged before the screen closes.
        val targets = members.map { it.id }
        Timber.d("Share content to: $targets")
        // TODO: 實現實際的分享邏輯
        SnackbarHelper.show(
            context = requireContext(),
            message = "分享功能開發中",
            type = SnackType.SUCCESS,
        )
        findNavController().navigateUp()
    }

    /**
     * 處理加入標籤
     */
    private fun handleAddToTag(members: List<ShareTarget>) {
        val targets = members.map { it.id }
        // With nothing picked, no request is made and the user stays on the screen.
        if (targets.isEmpty()) {
            SnackbarHelper.show(
                context = requireContext(),
                message = "請選擇要添加的用戶",
                type = SnackType.WARNING,
            )
            return
        }
        Timber.d("Adding ${targets.size} users to tag: $targets")
        // The outcome comes back through the apiResponse collector, which also closes the screen
        // on success.
        viewModel.addToTag(targets)
    }

    /**
     * 處理語音通話邀請
     */
    private fun handleVoiceCallInvite(members: List<ShareTarget>) {
        val memberIds = members.map { it.id }
        Timber.d("Voice call invite: $memberIds")
        // No navigation happens here; the call starts only when groupCallConfig emits a non-null
        // config.
        viewModel.initiateGroupVoiceCall(memberIds)
    }

    /**
     * 更新 UI 顯示
     */
    private fun updateUI(state: MemberSelectionViewModel.UiState) {
        // 更新標題欄
        bindings?.apply {

            // The confirm label gets the count appended only when something is selected, e.g. 3
            // picked shows the label followed by "(3)", and 0 shows the bare label.
            when (state.action) {
                MemberSelectionAction.VOICE_CALL_INVITE -> {
                    titleBar.setTitle(StringResources.invite_members)
                    titleBar.setRightText(
                        text =
                            getString(StringResources.confirm_ren) +
                                    (if (state.selectedTargets.isEmpty()) "" else "(${state.selectedTargets.size})"),
                    )
                }
                MemberSelectionAction.CREATE_GROUP -> {
                    titleBar.setTitle(StringResources.select_contact)
                    titleBar.setRightText(
                        text =
                            getString(StringResources.confirm_ren) +
                                    (if (state.selectedTargets.isEmpty()) "" else "(${state.selectedTargets.size})"),
                    )
                }
                MemberSelectionAction.ADD_TAG -> {
                    titleBar.setTitle(StringResources.select_contact)
                    titleBar.setRightText(
                        text =
                            getString(StringResources.add_new_tag) +
                                    (if (state.selectedTargets.isEmpty()) "" else "(${state.selectedTargets.size})"),
                    )
                }
                else -> {}
            }

            // 更新加載狀態
            progressBar.isVisible = state.isLoading

            // 更新已選擇目標列表
            selectedTargetAdapter.submitList(state.selectedTargets)

            // 控制已選擇目標區域的顯示
            rvSelectedTargets.isVisible = state.selectedTargets.isNotEmpty()

            // 根據選擇狀態更新確認按鈕的背景色
            if (state.selectedTargets.isNotEmpty()) {
                // The enabled look is paired with a live listener; the else branch pairs the
                // disabled look with a no-op, so an empty selection cannot be confirmed.
                titleBar.setRightTextBackground(DrawableResources.bg_button_primary_corner_4)
                titleBar.setRightTextColor(Color2.foreground_inverse)
                titleBar.setOnRightClickListener { handleConfirmAction() }
                
            } else {
                titleBar.setRightTextBackground(DrawableResources.bg_button_disable_corner_4)
                titleBar.setRightTextColor(Color2.foreground_disable)
                titleBar.setOnRightClickListener { /* do nothing */ }
            }

            // 更新分享目標列表
            val isListInitialized = lastSortOption != null
            // A scroll to the top happens only when the sort option differs from the previous
            // render and that render existed. The first render moves from null to a value but does
            // not scroll; switching from NAME to RECENTLY_CHAT does.
            val sortChanged = lastSortOption != state.sortOption
            val shouldScrollToTop = isListInitialized && sortChanged
            // The callback runs after the adapter has applied the new list, so the scroll targets
            // the reordered first item rather than the old one.
            shareTargetAdapter.submitList(state.filteredTargets) {
                if (shouldScrollToTop) {
                    bindings?.rvTargets?.scrollToPosition(0)
                }
            }
            // This is recorded after the comparison so the next render compares against this one.
            lastSortOption = state.sortOption

            // The when is exhaustive over the three sort options, so a new option would fail to
            // compile until it is handled here.
            tvSort.text = when (state.sortOption) {
                FriendSortOption.NAME -> getString(StringResources.menu_sort_by_name)
                FriendSortOption.RECENTLY_CHAT -> getString(StringResources.menu_sort_by_recent_chat)
                FriendSortOption.RECENTLY_ADDED -> getString(StringResources.menu_sort_by_recent_add)
            }
            // The count shown is the filtered size, so it shrinks while a search is active.
            tvGroupMembersTitle.text =
                if (viewModel.isGroup()) {
                    getString(StringResources.group_member_symbol, state.filteredTargets.size)
                } else {
                    getString(StringResources.contacts_counts, state.filteredTargets.size)
                }

            // The error is shown on every render whose state still holds it, not just once.
            state.error?.let { error ->
                SnackbarHelper.show(
                    context = requireContext(),
                    message = error,
                    type = SnackType.ERROR,
                )
            }

            // 如果是加入標籤功能，更新成員數量上限
            if (state.action == MemberSelectionAction.ADD_TAG) {
                val maxAddCount = state.tagMemberLimit
                // A positive limit from the state wins over the current one and is pushed to the
                // adapter, so its cap checks use the same value as this fragment.
                if (state.tagMemberLimit > 0 && limit != maxAddCount) {
                    limit = maxAddCount
                    shareTargetAdapter.updateLimit(limit)
                }
            }

            val status =
                if (viewModel.isAllSelected() || (limit > 0 && args.tagMemberSize + state.selectedTargets.size == limit)) {
                    DrawableResources.checkbox_checked
                } else {
                    DrawableResources.checkbox_unchecked
                }

            ivSelectedRecentAll.setImageResource(status)
            // Shows the running total against the cap, e.g. 18 existing members and 2 picked gives
            // 20 of 20.
            if (state.action == MemberSelectionAction.ADD_TAG && limit > 0) {
                val selectedCount = args.tagMemberSize + state.selectedTargets.size // 新增+原有
                tvRecentAll.text = getString(
                    StringResources.select_all_with_limit,
                    selectedCount,
                    limit
                )
            } else {
                tvRecentAll.text = getString(StringResources.select_all)
            }
        }
    }

    /**
     * 顯示排序彈出選單
     */
    private fun showSortPopup(anchor: View) {
        val context = anchor.context
        val binding = LayoutPopupSortMenuBinding.inflate(LayoutInflater.from(context))

        // A focusable popup that is touchable outside closes on an outside tap or on back.
        val popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            elevation = 30f
            isOutsideTouchable = true
            isFocusable = true
        }

        // 按名稱排序
        binding.tvSortName.setOnClickListener {
            // The label is set immediately so it changes before the new state arrives; updateUI
            // then sets the same text again from sortOption.
            this@MemberSelectionFragment.bindings?.tvSort?.text =
                context.getString(StringResources.menu_sort_by_name)
            viewModel.setSortOption(FriendSortOption.NAME)
            popupWindow.dismiss()
        }
        // 按最近聊天排序
        binding.tvSortRecentChat.setOnClickListener {
            this@MemberSelectionFragment.bindings?.tvSort?.text =
                context.getString(StringResources.menu_sort_by_recent_chat)
            viewModel.setSortOption(FriendSortOption.RECENTLY_CHAT)
            popupWindow.dismiss()
        }
        // 按最近新增排序
        binding.tvSortRecentAdd.setOnClickListener {
            this@MemberSelectionFragment.bindings?.tvSort?.text =
                context.getString(StringResources.menu_sort_by_recent_add)
            viewModel.setSortOption(FriendSortOption.RECENTLY_ADDED)
            popupWindow.dismiss()
        }

        // 顯示選單
        popupWindow.showAsDropDown(anchor)
    }
}
