/*
 * Shows a group's member list with search, mute, removal, role editing and invitations. Each
 * resume asks the view model for the group info, and three flows collected while the view is
 * STARTED feed back the caller's own member record, the filtered member list and the outcome of
 * member actions. Adapter callbacks either call view model actions after a confirm dialog or
 * navigate to other screens. myRole comes from the self-info result; it gates role editing and is
 * passed along to the destinations. A role edit reports back through a saved-state flag that
 * forces a fresh reload.
 */
package com.meldatra.ui.chat.groupDetail.editGroupMember

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentEditGroupMemberBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.common.memberSelection.MemberSelectionDialogFragment
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EditGroupMemberFragment : BaseFragment<FragmentEditGroupMemberBinding>() {

    private val viewModel: EditGroupMemberViewModel by viewModel()
    /**
     * Used only to decide whether a tapped member is already a friend, which picks the screen to
     * open.
     */
    private val friendViewModel: FriendDetailViewModel by viewModel()
    private val args: EditGroupMemberFragmentArgs by navArgs()

    private lateinit var adapter: GroupMemberAdapter
    /**
     * Stays 0 until a self-info success arrives, and drops back to 0 when the caller has no member
     * record in the group.
     */
    private var myRole: Int = 0
    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list is reloaded after coming back from
        // the profile, add-friend or role screens.
        viewModel.getGroupInfo(args.groupId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set up first because the observers and updateMemberList use the lateinit
        // adapter, which would throw if it were still unassigned.
        setupAdapter()
        setupListeners()
        setupObservers()
        setupNavigationResultListener()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentEditGroupMemberBinding {
        return FragmentEditGroupMemberBinding.inflate(inflater, container, attachToRoot)
    }

    private fun setupAdapter() {
        // Mute and remove go to the view model for this group. Removal only happens after the user
        // confirms the kick-out dialog.
        adapter =
            GroupMemberAdapter(
                onMuteClick = { userId, isMute ->
                    viewModel.toggleMuteMember(args.groupId, userId, isMute)
                },
                onRemoveClick = { userId ->
                    DialogUtils.showConfirmDialog(
                        context = requireContext(),
                        title = getString(R.string.confirm_kick_out_member),
                        confirmText = getString(R.string.kick_out_member),
                        onConfirm = {
                            viewModel.removeMember(args.groupId, userId)
                        },
                    )
                },
                oaNavigationUserClick = { member ->
                    member?.let {
                        // Tapping your own entry does nothing.
                        if (it.userId != CacheUtils.getUserId()) {
                            // Friends open the other-user profile. Anyone else opens the
                            // add-friend result screen, with a source built from the group-head
                            // type and the group id, plus both roles so that screen can compare
                            // them.
                            val isFriend = friendViewModel.isFriend(it.userId)
                            if (isFriend) {
                                findNavController().navigateSafely(
                                    EditGroupMemberFragmentDirections.actionEditGroupMemberFragmentToBaseOtherUserInfoFragment(
                                        it.userId,
                                    ),
                                )
                            } else {
                                findNavController().navigateSafely(
                                    EditGroupMemberFragmentDirections.actionEditGroupMemberFragmentToAddFriendResultFragment(
                                        userId = it.userId,
                                        groupId = args.groupId,
                                        source = RequestApplyFriend.getTypeContent(
                                            RequestApplyFriend.SOURCE_TYPE.Group_Head,
                                            args.groupId.toString(),
                                        ),
                                        isCanAddFriend = args.isCanAddFriend,
                                        myRole = myRole,
                                        targetRole = it.role,
                                    ),
                                )
                            }
                        }
                    }
                },
                onRoleCLick = { member ->
                    member?.let {
                        // Role editing opens only for another member whose role is not above
                        // yours. With myRole 1, a target of role 2 is ignored and a target of role
                        // 1 opens the sheet.
                        if (it.userId != CacheUtils.getUserId() && myRole >= it.role) {
                            navigateToEditMemberRole(it)
                        }
                    }
                },
            )
        // The calls are null-safe on bindings, so no list is attached if the view binding is
        // already gone.
        bindings?.rvMembers?.layoutManager = LinearLayoutManager(requireContext())
        bindings?.rvMembers?.adapter = adapter
    }

    private fun navigateToEditMemberRole(member: GroupUser) {
        val action =
            EditGroupMemberFragmentDirections.actionEditGroupMemberFragmentToEditMemberRoleBottomSheet(
                member,
                myRole,
            )

        findNavController().navigateSafely(action)
    }

    private fun setupListeners() {
        // Back pops this screen off the navigation stack.
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }

        // The title bar's right action starts the invite flow.
        bindings?.titleBar?.setOnRightClickListener {
            showMemberSelectionDialog()
        }

        bindings?.etSearch?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit triggers a new search, and a null Editable is sent as an empty
                    // string.
                    viewModel.searchMembers(s?.toString() ?: "")
                }
            },
        )
    }

    /**
     * Refreshes the group info when the "role_changed" result is set on the current back stack entry.
     */
    private fun setupNavigationResultListener() {
        // The flag is read from this screen's own back stack entry, so it is only seen when the
        // value is set on that entry.
        val navBackStackEntry = findNavController().currentBackStackEntry

        navBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("role_changed")?.observe(viewLifecycleOwner) { roleChanged ->
            if (roleChanged == true) {
                Timber.d("Role changed, refreshing admin list")
                // The result is reset to null after handling. The LiveData keeps its value, so a
                // true left in place would trigger another reload each time the view is recreated.
                viewModel.getGroupInfo(args.groupId, forceRefresh = true)

                // Clear the result
                findNavController().currentBackStackEntry?.savedStateHandle?.set<Boolean>("role_changed", null)
            }
        }
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selfInfo.collect { result ->
                    when (result) {
                        UiResult.Loading -> {
                            showLoading(true)
                        }

                        is UiResult.Success<GroupUser?> -> {
                            showLoading(false)
                            val currentUser = result.data
                            // A null user gives role 0 and editing off. A user with role 2 gives
                            // myRole 2 and editing on. Only a role above 0 enables the edit
                            // controls.
                            myRole = currentUser?.role ?: 0
                            adapter.setCanEdit(currentUser != null && currentUser.role > 0)
                        }

                        is UiResult.Error -> {
                            showLoading(false)
                            // Load errors are shown as an error snackbar and otherwise leave the
                            // current list untouched.
                            SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        }

                        else -> {}
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission of the filtered list replaces the adapter contents and updates the
                // list's visibility.
                viewModel.filteredMemberList.collect { members ->
                    updateMemberList(members)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionState.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(requireContext(), state.data, SnackType.SUCCESS)
                            // After each message the action state is reset, so a retained success
                            // or error is not shown again when collection restarts on the next
                            // STARTED.
                            viewModel.resetActionState()
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                            viewModel.resetActionState()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun showMemberSelectionDialog() {
        val groupId = args.groupId
        // Uses the full member list rather than the filtered one, so every current member is
        // pre-selected whatever is typed in the search box.
        val currentMemberIds = viewModel.memberList.value.map { it.userId }

        MemberSelectionDialogFragment.createForFriends(
            preSelectedUserIds = ArrayList(currentMemberIds),
            onConfirm = { selectedMembers ->
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    title = getString(R.string.select_contact),
                    message = getString(R.string.confirm_invite_member),
                    onConfirm = {
                        viewModel.inviteUsersToGroup(groupId, selectedMembers.map { it.id })
                    },
                    onCancel = { },
                    showCancelButton = true,
                )
            },
            onCancel = { },
        ).show(parentFragmentManager, "MemberSelectionDialog")
    }

    private fun showLoading(show: Boolean) {
    }

    private fun updateMemberList(members: List<GroupUser>) {
        adapter.submitList(members)

        // An empty list hides the RecyclerView, and this includes a search that matches no one.
        bindings?.rvMembers?.visibility =
            if (members.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }
}
