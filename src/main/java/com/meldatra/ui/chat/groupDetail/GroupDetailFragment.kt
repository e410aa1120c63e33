/*
 * Runs the settings screen for one chat group. It fills the screen from its navigation arguments,
 * routes each function-bar tap to a navigation action, a view-model call or a confirm dialog, and
 * shows or hides rows by the caller's role. onViewCreated sets the rows from a role-0 default and
 * the guest flag, asks the view model to load the group, builds the member adapter, binds
 * listeners, starts collecting state and watches for a cropped image. Other screens hand results
 * back through the current back stack entry's savedStateHandle under "UPDATED_GROUP_NAME" and
 * "cropUri". Several members are internal rather than private, so helper objects that receive this
 * fragment can reach them.
 */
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
import com.meldatra.core.entity.kotlin.GroupUserRole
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
    /**
     * Supplies groupId, userId and isGuestChannel, which are read in nearly every handler below.
     */
    internal val args: GroupDetailFragmentArgs by navArgs()
    internal val viewModel: GroupDetailViewModel by viewModel()
    private val friendViewModel: FriendDetailViewModel by viewModel()
    /**
     * Assigned only in setupMembersRecyclerView, which onViewCreated calls before observeData, so
     * anything reading it must run after that point.
     */
    internal lateinit var membersAdapter: GroupMembersAdapter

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
        // This call only starts the load; the group data reaches the views later through the
        // collectors started in observeData.
        viewModel.setGroupInfo(args.groupId)
        // The adapter must exist before observeData starts collecting, because membersAdapter is
        // lateinit and reading it earlier would throw.
        setupMembersRecyclerView() // Set up the member list
        setupListeners() // Turn on listeners
        observeData()
        uploadHeadImg()
        // The rename screen hands the new name back through this entry
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("UPDATED_GROUP_NAME")
            ?.observe(viewLifecycleOwner) { name -> if (name != null) bindings?.cfbGroupName?.setValue(name) }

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
                // A member whose role is 0 cannot rename, so the tap is swallowed. If groupInfo
                // has not loaded, role is null, null == 0 is false, and navigation goes ahead with
                // an empty name.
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
                // This uses the same role-0 guard as renaming. The image the user picks is
                // uploaded by uploadHeadImg, which watches "cropUri" on this back stack entry.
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
                // If group info is missing, isCanAddFriend is passed as false.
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
                // Despite its name, this holds the whole group info and is used only as a null
                // check, so management opens only after the group has loaded. The route always
                // uses args.groupId.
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
                // A new sheet is built on every tap. Its buttons send type code 0 or 1 to the view
                // model and close the sheet; cancel only closes it.
                bottomSheet = BottomSheetTool(requireContext(), Layout2.item_group_type_choose).apply {
                    setOnViewClickListener(ResourceIds.btn_public) { // 公开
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
                // The caller's role is passed so the list screen can match it, and it falls back
                // to 0 before the group loads.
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
                // Name and image fall back to empty strings when group data is absent.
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
                // Nothing happens until group info has loaded. Missing admin or owner flags are
                // passed as false.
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
                // This is the only route that forwards args.userId as well as the group id.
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
                val action =
                    GroupDetailFragmentDirections.actionGroupDetailFragmentToSearchChatHistoryFragment(
                        0L,
                        args.groupId
                    )
                findNavController().navigateSafely(action)
            }

            // Clear chat records
            cfbGroupClear.setOnFunctionBarClickListener {
                // Clearing runs only on confirm, through ClearGroupChatAction, which receives this
                // fragment.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.clean_chat_history),
                    message = getString(StringResources.clean_all_tip_symbol),
                    showCancelButton = true,
                    onConfirm = ClearGroupChatAction(this@GroupDetailFragment)
                )
            }

            // Group account
            cfbGroupId.setOnFunctionBarClickListener {
                // Inside apply, this is the binding, so the action gets both the views and the
                // fragment. The row tap and the copy icon are wired to different action classes.
                CopyGroupIdAction(this, this@GroupDetailFragment).invoke()
            }

            cfbGroupId.setOnCopyClickListener {
                CopyGroupIdIconAction(this, this@GroupDetailFragment).invoke()
            }

            // Group Cancelled
            cfbGroupClose.setOnFunctionBarClickListener {
                // Dissolving shows a title only, with no message and no explicit cancel flag, and
                // runs DissolveGroupAction on confirm.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.dismiss_group),
                    onConfirm = DissolveGroupAction(this@GroupDetailFragment)
                )
            }

            // Left group
            cfbGroupLeave.setOnFunctionBarClickListener {
                // Leaving is confirmed the same way and runs QuitGroupAction.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.quit_group),
                    onConfirm = QuitGroupAction(this@GroupDetailFragment)
                )
            }

            // Multimedia documents
            cfbMediaFile.setOnClickListener {
                // The role is resolved at tap time, so it reflects the latest loaded group and
                // defaults to 0 before loading.
                val role = viewModel.groupInfo.value?.self?.role ?: 0
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToMultimediaFileFragment(
                            groupId = args.groupId,
                            role = role
                        )
                )
            }
        }
    }

    /**
     * Setup members RecyclerView
     */
    private fun setupMembersRecyclerView() {
        // Taps on member avatars go to a profile or an add-friend flow, and the extra tile opens
        // the invite dialog.
        membersAdapter = GroupMembersAdapter(onMemberClick = { member ->
            Timber.d("Member clicked: ${member.getDisplayName()}")

            if (member.userId == CacheUtils.getUserId()) {
                // Tapping your own avatar does nothing.
                return@GroupMembersAdapter
            }

            if (friendViewModel.isFriend(member.userId)) {
                // A known friend opens the plain profile screen.
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections
                        .actionGroupDetailFragmentToBaseOtherUserInfoFragment(member.userId)
                )
            } else {
                // A non-friend opens the add-friend flow tagged with the group-head source and the
                // group id as a string. Both roles and the group's isCanAddFriend flag are passed
                // so that screen can decide what is allowed.
                findNavController().navigateSafely(
                    GroupDetailFragmentDirections.actionGroupDetailFragmentToAddFriendResultFragment(
                        member.userId, args.groupId,
                        RequestApplyFriend.getTypeContent(
                            RequestApplyFriend.SOURCE_TYPE.Group_Head,
                            args.groupId.toString()
                        ),
                        isCanAddFriend = viewModel.groupInfo.value?.groupData?.isCanAddFriend ?: false,
                        myRole = viewModel.groupInfo.value?.self?.role ?: 0,
                        targetRole = member.role
                    )
                )
            }
        }, onAddMemberClick = {
            navigateToAddMember()
        }, friendCacheService = friendCacheService)

        bindings?.rvMembers?.apply {
            // The members are laid out as a horizontal strip, not reversed.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = membersAdapter
        }
    }

    /**
     * Display member selection dialog for adding members to group
     */
    private fun showMemberSelectionDialog() {
        val groupId = args.groupId
        // Current members are pre-selected so they show as already in the group. Before the group
        // loads, this list is empty and nobody is pre-selected.
        val existingMemberIds =
            viewModel.groupInfo.value?.members?.map { it.userId } ?: emptyList()

        // Inviting takes two steps: the user picks friends, then confirms a second dialog, and
        // only then does InviteSelectedMembersAction run with the picked targets and the captured
        // group id. Cancelling either step runs a no-op object.
        val dialogFragment = MemberSelectionDialogFragment.createForFriends(
            preSelectedUserIds = existingMemberIds,
            onConfirm = { selectedTargets ->
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    title = getString(StringResources.select_contact),
                    message = getString(StringResources.confirm_invite_member),
                    showCancelButton = true,
                    onConfirm = InviteSelectedMembersAction(selectedTargets, this, groupId),
                    onCancel = InviteCancelNoOp)
            },
            onCancel = MemberSelectionCancelNoOp,
        )

        // The dialog is hosted by the parent fragment manager under a fixed tag.
        dialogFragment.show(parentFragmentManager, "MemberSelectionDialog")
    }

    /**
     * Observe ViewModel data changes
     */
    private fun observeData() {
        // repeatOnLifecycle(STARTED) cancels the collectors when the view stops and restarts them
        // when it starts again. Tying them to the view lifecycle scope ends them when the view is
        // destroyed, so they never touch a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDataLaunches(this@GroupDetailFragment)
            }
        }
    }

    /**
     * This is applied once with role 0 at start and can be applied again with a later role. For
     * example, role 0 with no guest flag hides join, manage, type and the divider, shows leave,
     * hides dissolve and hides the arrows. The owner role shows all of those plus dissolve, and
     * hides leave.
     */
    internal fun updateUIVisibility(role: Int, isGuest: Boolean) {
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
            if (role == GroupUserRole.ROLE_OWNER) {
                cfbGroupClose.visibility = View.VISIBLE
                cfbGroupLeave.visibility = View.GONE
            } else {
                cfbGroupClose.visibility = View.GONE
                cfbGroupLeave.visibility = View.VISIBLE
            }

            // The arrows mirror the role-0 guards on the name and avatar taps, so rows that do
            // nothing on tap carry no arrow.
            if (role == 0) {
                cfbGroupName.setArrowVisible(false)
                cfbGroupAvatar.setArrowVisible(false)
            } else {
                cfbGroupName.setArrowVisible(true)
                cfbGroupAvatar.setArrowVisible(true)
            }

            // The guest block runs last, so it overrides every role-based choice above. Rows not
            // named here, such as disturb, top, search, clear and media, keep their layout
            // visibility.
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

    /**
     * This watches the current entry's "cropUri" for an image URI string. When one arrives, it is
     * parsed and handed to the view model to upload.
     */
    private fun uploadHeadImg() {
        val entry = findNavController().currentBackStackEntry
        entry?.savedStateHandle?.getLiveData<String>("cropUri")
            ?.observe(viewLifecycleOwner) { uri ->
                if (uri != null) {
                    viewModel.uploadHeadImg(Uri.parse(uri))
                    // Resetting the key to null means a later re-observe, such as after the view
                    // is recreated, does not upload the same image twice. The null this emits is
                    // ignored by the check above.
                    entry.savedStateHandle.set("cropUri", null)
                }
            }
    }
}
