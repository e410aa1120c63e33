package com.meldatra.ui.chat.groupDetail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.common.memberSelection.MemberSelectionDialogFragment
import com.meldatra.ui.utils.BottomSheetTool
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class GroupDetailFragment : BaseFragment<FragmentGroupDetailBinding>() {
    internal val args: GroupDetailFragmentArgs by navArgs()
    internal val viewModel: GroupDetailViewModel by viewModel()
    private val friendViewModel: FriendDetailViewModel by viewModel()
    private lateinit var membersAdapter: GroupMembersAdapter

    internal val messageSessionRepository: MessageSessionRepository by inject()
    private val friendCacheService: FriendCacheService by inject()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentGroupDetailBinding = FragmentGroupDetailBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set group information from arguments
        updateUIVisibility(role = 0, isGuest = args.isGuestChannel)
        viewModel.setGroupInfo(args.groupId)
        // The adapter must be created before observeData, whose collector submits lists to it.
        setupMembersRecyclerView() // Set up the member list
        setupListeners() // Turn on listeners
        observeData()
        // Must run after the view exists because the observer is bound to viewLifecycleOwner.
        uploadHeadImg()

    }

    override fun onResume() {
        super.onResume()
    }

    private fun navigateToAddMember() {
        showMemberSelectionDialog()
    }

    /**
     * Setup listeners for UI interactions
     */
    private fun setupListeners() {
        bindings?.apply {
            // 群名称点击
            cfbGroupName.setOnFunctionBarClickListener {
                // A role of 0 cannot rename the group, matching the hidden arrow set in
                // updateUIVisibility.
                if (viewModel.groupInfo.value?.self?.role == 0) return@setOnFunctionBarClickListener

                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToModifyNameFragment(
                            args.groupId,
                            viewModel.groupInfo.value?.groupData?.groupName ?: ""
                        )
                )
            }
            
            // 群头像点击
            cfbGroupAvatar.setOnFunctionBarClickListener {
                // A role of 0 cannot change the avatar either.
                if (viewModel.groupInfo.value?.self?.role == 0) return@setOnFunctionBarClickListener
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionChooseCameraPhotosBottomSheet()
                )
            }

            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            // Members
            cfbGroupMember.setOnFunctionBarClickListener {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToEditGroupMemberFragment(
                            args.groupId,
                            viewModel.groupInfo.value?.groupData?.isCanAddFriend ?: false
                        )
                )
            }

            // Management
            cfbGroupManage.setOnFunctionBarClickListener {
                // Holds the group info, not an id; navigation only happens once group info has
                // loaded, and args.groupId is what gets passed.
                val groupId = viewModel.groupInfo.value
                if (groupId != null) {
                    findNavController().navigateSafely(
                        GroupDetailFragmentDirections
                            .actionGroupDetailFragmentToGroupManagementFragment(
                                args.groupId
                            )
                    )
                }
            }

            // Group type
            cfbGroupType.setOnFunctionBarClickListener {
                var bottomSheet: BottomSheetTool
                bottomSheet = BottomSheetTool(requireContext(), Layout2.item_group_type_choose).apply {
                    setOnViewClickListener(ResourceIds.btn_public) { // 公开
                        // 0 is public and 1 is private, the same mapping used when the type is
                        // displayed.
                        viewModel.updateGroupType(args.groupId, 0)
                        dismiss()
                    }
                    setOnViewClickListener(ResourceIds.btn_private) { // 私密
                        viewModel.updateGroupType(args.groupId, 1)
                        dismiss()
                    }
                    setOnViewClickListener(ResourceIds.btnCancel) { // 取消
                        dismiss()
                    }
                    show()
                }
            }

            // Joining request
            cfbGroupJoin.setOnClickListener {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToGroupApplicationListFragment(
                            args.groupId,
                            viewModel.groupInfo.value?.self?.role ?: 0
                        )
                )
            }

            // Two-dimension code
            cfbGroupQrcode.setOnClickListener {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToGroupCodeFragment(
                            args.groupId,
                            viewModel.groupInfo.value?.groupData?.groupName ?: "",
                            viewModel.groupInfo.value?.groupData?.groupImg ?: ""
                        )
                )
            }

            // Bulletin Board
            cfbGroupAnnounce.setOnClickListener {
                // Does nothing until group info has loaded, since the admin and owner flags come
                // from it.
                viewModel.groupInfo.value?.let { group ->
                    findNavController().navigateSafely(
                        GroupDetailFragmentDirections
                            .actionGroupDetailFragmentToUpdateGroupSignFragment(
                                args.groupId,
                                group.self?.isAdmin ?: false,
                                group.self?.isOwner ?: false
                            )
                    )
                }
            }

            cfbGroupNickname.setOnClickListener {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToGroupRemarkUserNameFragment(
                            args.groupId
                        )
                )
            }
            // Group spotter
            cfbGroupSpotter.setOnClickListener {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToGroupSpotterFragment(
                            args.userId,
                            args.groupId
                        )
                )
            }

            // Avoid disturbance switch
            cfbGroupDisturb.setOnSwitchChangeListener { isChecked ->
                viewModel.updateSessionDoNotDisturb(
                    args.groupId, if (isChecked) 1 else 0
                )
            }

            // Top switch
            cfbGroupTop.setOnSwitchChangeListener { isChecked ->
                viewModel.updateSessionTop(
                    args.groupId, if (isChecked) 1 else 0
                )
            }

            // Search Chat History
            cfbGroupSearch.setOnFunctionBarClickListener {
                // 0L is passed as the user id; the group is identified by args.groupId.
                val action =
                    GroupDetailFragmentDirections.actionGroupDetailFragmentToSearchChatHistoryFragment(
                        0L,
                        args.groupId
                    )
                findNavController().navigateSafely(action)
            }

            // Clear chat records
            cfbGroupClear.setOnFunctionBarClickListener {
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.clean_chat_history),
                    message = getString(StringResources.clean_all_tip_symbol),
                    showCancelButton = true,
                    onConfirmClick = {
                        messageSessionRepository.clearSessionByUserId(
                            groupId = args.groupId,
                            userId = 0L
                        )
                    }
                )
            }

            // Group account
            cfbGroupId.setOnFunctionBarClickListener {
                DialogUtils.showInputDialog(
                    requireContext(),
                    getString(StringResources.session_group_account_title),
                    hintText = getString(StringResources.session_group_account_hit),
                    confirmButtonText = getString(StringResources.confirm),
                    cancelButtonText = getString(StringResources.cancel),
                    onDialogClick = { dialog, isConfirm, inputText ->
                        if (isConfirm && inputText.isNotEmpty()) {
                            // The new account text is shown before the request finishes, and the
                            // dialog is handed to updateGroupAccount instead of being dismissed
                            // here.
                            cfbGroupId.setValueText(inputText)
                            DialogUtils.updateLoadingButton(dialog, DialogButton.VALUE, true)
                            viewModel.updateGroupAccount(args.groupId, inputText, dialog)
                        } else {
                            DialogUtils.dismissDialog(dialog)
                        }
                    },
                    onInputTextChange = { dialog, text ->
                        // Enable the confirm button according to the input
                        DialogUtils.setButtonRule(dialog, DialogButton.VALUE, text.trim())
                    })
            }

            cfbGroupId.setOnCopyClickListener {

                val content = cfbGroupId.getValueText()

                // Nothing is copied when the account field has no value.
                content?.let {
                    DeviceUtils.copyToClipboard(
                        requireContext(), content, getString(StringResources.copy_successful)
                    )
                }
            }

            // Group Cancelled
            cfbGroupClose.setOnFunctionBarClickListener {
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.dismiss_group),
                    onConfirmClick = {
                        viewModel.disMissGroup(args.groupId)
                    }
                )
            }

            // Left group
            cfbGroupLeave.setOnFunctionBarClickListener {
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.quit_group),
                    onConfirmClick = {
                        viewModel.quitGroup(args.groupId)
                    }
                )
            }

            // Multimedia documents
            cfbMediaFile.setOnClickListener {
                // The member's role is passed as the type argument, defaulting to 0 when group
                // info is not loaded.
                val role = viewModel.groupInfo.value?.self?.role ?: 0
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToMultimediaFileFragment(
                            groupId = args.groupId,
                            type = role
                        )
                )
            }
        }
    }

    /**
     * Setup members RecyclerView
     */
    private fun setupMembersRecyclerView() {
        membersAdapter = GroupMembersAdapter(onMemberClick = { member ->
            Timber.d("Member clicked: ${member.displayName}")

            if (member.userId == CacheUtils.getUserId()) {
                return@GroupMembersAdapter
            }

            if (friendViewModel.isFriend(member.userId)) {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToBaseOtherUserInfoFragment(member.userId)
                )
            } else {
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections.actionGroupDetailFragmentToAddFriendResultFragment(
                        member.userId, args.groupId,
                        RequestApplyFriend.getTypeContent(
                            RequestApplyFriend.SOURCE_TYPE.Group_Head,
                            args.groupId.toString()
                        ),
                        canAddFriend = viewModel.groupInfo.value?.groupData?.isCanAddFriend ?: false,
                        role = viewModel.groupInfo.value?.self?.role ?: 0,
                        friendRole = member.role
                    )
                )
            }
        }, onAddMemberClick = {
            navigateToAddMember()
        }, customDataSource = friendCacheService)

        bindings?.rvMembers?.apply {
            // Members are listed in one horizontal row.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = membersAdapter
        }
    }

    /**
     * Display member selection dialog for adding members to group
     */
    private fun showMemberSelectionDialog() {
        val groupId = args.groupId
        // Members already in the group are passed to the dialog so they can be excluded; an empty
        // list is used when group info is not loaded.
        val existingMemberIds =
            viewModel.groupInfo.value?.members?.map { it.userId } ?: emptyList()

        val dialogFragment = MemberSelectionDialogFragment.newInstance(
            existingMemberIds = existingMemberIds,
            onMembersSelected = { selectedContactIds ->
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    title = getString(StringResources.select_contact),
                    message = getString(StringResources.confirm_invite_member),
                    showCancelButton = true,
                    onConfirmClick = {
                        viewModel.inviteMembersToGroup(groupId, selectedContactIds)
                    },
                    onCancelClick = {})
            },
            onGroupMembersSelected = { _ ->
            },
        )

        // Shown on the parent fragment manager under a fixed tag.
        dialogFragment.show(parentFragmentManager, "MemberSelectionDialog")
    }

    /**
     * Observe ViewModel data changes
     */
    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    // Collect group information and update UI
                    launch {
                        groupInfo.collectLatest {
                            // A null value means group info is not loaded yet; the screen keeps
                            // the role-0 layout set in onViewCreated.
                            if (it == null) return@collectLatest
                            it.let { response ->
                                updateUIVisibility(response.self?.role ?: 0, isGuest = args.isGuestChannel)
                                val groupData = response.groupData
                                bindings?.apply {
                                    // Update group name
                                    cfbGroupName.setValueText(groupData?.groupName.orEmpty())
                                    cfbGroupName.setValueStyle(ValueStyle.COLOR)

                                    // Group avatar URL
                                    groupData?.groupImg?.let { avatarUrl ->
                                        if (avatarUrl.isNotEmpty()) {
                                            cfbGroupAvatar.setUrlImage(avatarUrl)
                                            // Only a non-empty URL is loaded and cached, so an
                                            // empty groupImg never overwrites the cached avatar.
                                            CacheUtils.cacheGroupAvatar(response.groupId, avatarUrl)
                                        }
                                    }

                                    // Group members
                                    val members =
                                        response.members?.map { member ->
                                            val displayName = CacheUtils.getGroupUserId(response.groupId,member.userId)
                                            // A display name cached for this group and user
                                            // replaces nickName; when the cache has none, the
                                            // server nickName is kept.
                                            member.copy(
                                                nickName = displayName ?: member.nickName,
                                            )
                                        }
                                    membersText.text =
                                        getString(
                                            StringResources.group_chat_member_count,
                                            groupData?.realMemberCount ?: 0,
                                            groupData?.maxMemberCount ?: 0
                                        )

                                    // Update members data
                                    membersAdapter.submitList(
                                        members?.filter {
                                            // Only members with left == 0 are shown; a null member
                                            // list is submitted as null.
                                            it.left == 0
                                        }
                                    )


                                    // Group account
                                    cfbGroupId.setValueText(groupData?.codeNum)
                                    cfbGroupId.setValueStyle(ValueStyle.COLOR)

                                    // Updating user name
                                    cfbGroupNickname.setDesText(
                                        if (response.basic?.remarkName.isNullOrEmpty()) {
                                            getString(StringResources.set_group_name)
                                        } else {
                                            getString(StringResources.set_group_name_desc)
                                        }
                                    )

                                    // The join tip is shown only for a positive applyJoinNum; a
                                    // null count is treated as 0.
                                    tvBtnJoin.visibility = if ((groupData?.applyJoinNum
                                            ?: 0) > 0
                                    ) View.VISIBLE else View.GONE
                                    tvBtnJoin.setRightTipText(
                                        getString(
                                            StringResources.group_approve_size,
                                            groupData?.applyJoinNum ?: 0
                                        )
                                    )

                                    // Announcement
                                    tvAnnouncementField.setDesText(groupData?.groupSign.orEmpty())

                                    // Group management click jump
                                    cfbGroupManage.visibility =
                                        if (response.self?.isAdmin == true || response.self?.isOwner == true) View.VISIBLE else View.GONE
                                    cfbGroupType.visibility =
                                        if (response.self?.isAdmin == true || response.self?.isOwner == true) View.VISIBLE else View.GONE

                                    cfbGroupType.setValueText(
                                        when (groupData?.groupType) {
                                            0 -> getString(StringResources.public_group)
                                            1 -> getString(StringResources.private_group)
                                            else -> getString(StringResources.private_group)
                                        }
                                    )

                                    cfbGroupType.setValueStyle(ValueStyle.TEXT)

                                    // Status switch
                                    if (groupData?.doNotDisturb == false) {
                                        response.self?.let { self ->
                                            cfbGroupDisturb.setSwitchEnabled(
                                                self.noSpeakTime != Long.MAX_VALUE.toString()
                                            )
                                        }
                                    }

                                    // Top switch state
                                    cfbGroupTop.setSwitchChecked(response.basic?.top == 1)
                                    // The disturb and top switches are also set from dotStatusFlow
                                    // below; whichever source emits last decides what is shown.
                                    cfbGroupDisturb.setSwitchChecked(response.groupData?.doNotDisturb ?: false)

                                    // The member count text is hidden once isCompleteMember is
                                    // true.
                                    membersText.visibility =
                                        if (response.groupData?.isCompleteMember == true) View.GONE else View.VISIBLE

                                    cfbGroupClose.visibility =
                                        if (response.self?.isOwner == true) View.VISIBLE else View.GONE
                                    cfbGroupLeave.visibility =
                                        if (response.self?.isOwner == true) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    }
                    // Collect session update results
                    launch {
                        // Uses collect rather than collectLatest so every result is handled, and
                        // only results tagged with REQUEST_ID_UPDATE_SESSION are acted on.
                        updateSession.collect { response ->
                            if (response.requestId == viewModel.REQUEST_ID_UPDATE_SESSION) {
                                // On success the current switch state is kept
                                if (!response.success) {
                                    // Request failed, restore switch state to original value
                                    uiStateManager.showSuccess(
                                        StringResources.update_session_failed
                                    )

                                    // Restore original state based on post type
                                    when (response.sessionPostType) {
                                        SessionPostType.DND -> {
                                            // On failure the switch is set to the opposite of the
                                            // requested status: a failed request for dndStatus 1
                                            // unchecks the switch, any other value checks it.
                                            bindings?.cfbGroupDisturb?.setSwitchChecked(!(response.dndStatus == 1))
                                        }
                                        SessionPostType.CHAT_TOP -> {
                                            // Same rule as DND: a failed request for chatTopStatus
                                            // 1 unchecks the top switch.
                                            bindings?.cfbGroupTop?.setSwitchChecked(!(response.chatTopStatus == 1))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Collect operation states
                    launch {
                        uiStateManager.operationState.collectLatest { state ->
                            when (state) {
                                is UiState.Success -> {
                                    // msg_dis_success is the default when the state carries no
                                    // message.
                                    uiStateManager.showSuccess(state.toastMessage, StringResources.msg_dis_success)
                                }
                                is UiState.ErrorWithMessage -> {
                                    // Uses a fixed fallback message when the error carries none.
                                    uiStateManager.showError(state.toastMessage ?: "Operation failed. Please try again later")
                                }
                                is UiState.Error -> {
                                    uiStateManager.showError(state.messageResId, "Operation failed. Please try again later")
                                }
                                is UiState.Loading -> {
                                    // Loading state can be accessed through loadingState
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
        // These collectors are not wrapped in repeatOnLifecycle, so they run for the whole view
        // lifetime, including while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Runs in its own child coroutine so the status fetch does not hold up the
                // collectors launched next to it.
                viewModel.getSessionDoNotDisturbAndTopStatus(args.groupId)
            }

            launch {
                viewModel.dotStatusFlow.collectLatest { res ->
                    bindings?.cfbGroupDisturb?.setSwitchChecked(res.disturb)
                    bindings?.cfbGroupTop?.setSwitchChecked(res.topStatus)
                }
            }

            // Collect UI refresh events
            launch {
                // Every refresh event reloads group info for the same id, which re-runs the
                // groupInfo collector above.
                viewModel.refreshEvent.collect {
                    // Refresh current page data
                    viewModel.setGroupInfo(args.groupId)
                }
            }

            // Collect one-time events from ViewModel
            launch {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is AppEvent.HeadImgUpload -> {
                            viewModel.uploadHeadImg(event.uri)
                        }
                        is AppEvent.SpotterImgUpload -> {
                            viewModel.uploadGroupSpotterImg(event.img)
                        }
                        is AppEvent.GroupAccountUpload -> {
                            // Launched in the fragment's lifecycleScope rather than the view's.
                            lifecycleScope.launch {
                                NavigationHelper.navigateBackWithLoading(
                                    navController = findNavController(),
                                    fragmentManager = parentFragmentManager,
                                    shouldClearAllPages = true,
                                    tabFragment = false,
                                    navigateUp = false
                                )
                            }
                        }
                        is AppEvent.GroupNameUpload -> {
                            when (event.operationType) {
                                OperationType.GROUP_INFO -> {
                                    viewModel.uploadGroupInfo(
                                        updateMask = "group_img",
                                        args.groupId,
                                        groupName = event.groupName
                                    )
                                }

                                OperationType.INDIVIDUALLY -> {
                                    // An empty name ends handling of this event only; the
                                    // collector keeps running.
                                    if (event.groupName.isEmpty()) return@collectLatest
                                    viewModel.groupInfo.value?.let {
                                        // The cache write runs before navigation inside the same
                                        // coroutine, so the chat name is stored before the pages
                                        // are cleared.
                                        lifecycleScope.launch {
                                        // Update local cache before leaving the page to ensure synchronization
                                        CacheUtils.cacheGroupChatName(
                                            args.groupId,
                                            it.asGroupSessionEntity().copy(chatName = event.groupName)
                                        )
                                        NavigationHelper.navigateBackWithLoading(
                                            navController = findNavController(),
                                            fragmentManager = parentFragmentManager,
                                            shouldClearAllPages = true,
                                            tabFragment = false,
                                            navigateUp = false
                                        )

                                        }
                                    }
                                }

                                OperationType.NICKNAME -> {
                                    // Empty nicknames are dropped without calling the view model.
                                    if (event.groupName.isEmpty()) return@collectLatest
                                    viewModel.modifyGroupNickName(
                                        args.groupId,
                                        event.groupName
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Role rules used here: above 0 shows the management rows, exactly 10 shows dismiss instead of
     * leave, and 0 hides the edit arrows.
     */
    private fun updateUIVisibility(role: Int, isGuest: Boolean) {
        Timber.d("Updating UI visibility based on role: $role")

        bindings?.apply {
            // Check permissions for Group Management
            val hasPermission = role > 0
            cfbGroupJoin.visibility = if (hasPermission) View.VISIBLE else View.GONE
            cfbGroupManage.visibility = if (hasPermission) View.VISIBLE else View.GONE
            // Group type
            cfbGroupType.visibility = if (hasPermission) View.VISIBLE else View.GONE

            viewGroupLine.visibility = if (hasPermission) View.VISIBLE else View.GONE

            // Role 10 is the group owner
            if (role == 10) {
                cfbGroupClose.visibility = View.VISIBLE
                cfbGroupLeave.visibility = View.GONE
            } else {
                cfbGroupClose.visibility = View.GONE
                cfbGroupLeave.visibility = View.VISIBLE
            }

            if (role == 0) {
                cfbGroupName.setArrowVisible(false)
                cfbGroupAvatar.setArrowVisible(false)
            } else {
                cfbGroupName.setArrowVisible(true)
                cfbGroupAvatar.setArrowVisible(true)
            }

            // The guest block runs last, so within this method it overrides every role-based
            // visibility set above.
            if (isGuest) {
                rvMembers.visibility = View.GONE
                cfbGroupMember.visibility = View.GONE
                viewGroupLine.visibility = View.GONE
                cfbGroupManage.visibility = View.GONE
                cfbGroupJoin.visibility = View.GONE
                cfbGroupType.visibility = View.GONE
                viewGroupLine2.visibility = View.GONE
                cfbGroupName.setArrowVisible(false)
                cfbGroupAvatar.setArrowVisible(false)
                cfbGroupId.visibility = View.GONE
                cfbGroupAnnounce.visibility = View.GONE
                cfbGroupQrcode.visibility = View.GONE
                cfbGroupNickname.visibility = View.GONE
                cfbGroupSpotter.visibility = View.GONE
                viewGroupLine3.visibility = View.GONE
                cfbGroupClose.visibility = View.GONE
                cfbGroupLeave.visibility = View.GONE
            }
        }
    }

    private fun uploadHeadImg() {
        // The entry is read once, when the view is created, so the crop screen must write
        // "cropUri" into this screen's back stack entry for the result to arrive here.
        val entry = findNavController().currentBackStackEntry
        entry?.savedStateHandle?.getLiveData<String>("cropUri")
            ?.observe(viewLifecycleOwner) { uri ->
                if (uri != null) {
                    viewModel.uploadHeadImg(Uri.parse(uri))
                    // Clearing the key after the upload stops the same crop result from being
                    // uploaded again when the observer re-attaches and the LiveData re-delivers
                    // its latest value; the null that follows is skipped by the check above.
                    entry.savedStateHandle.set("cropUri", null)
                }
            }
    }
}
