/*
 * Shows the current call's participants in a list, with roles filled in from cached group info,
 * and lets the user invite more group members into the call. Once the view exists, the fragment
 * collects the activity-scoped call view model's state. On each emission it reads the group id
 * from the repository's current call, merges cached roles into the participants, and submits them
 * along with a member-count title. Inviting opens a member picker that excludes everyone already
 * in the call and sends the chosen ids to the view model. The group id and participant ids are
 * read fresh each time rather than stored.
 */
package com.meldatra.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.participants.MemberInfoAdapter
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupCallMemberListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.common.memberSelection.MemberSelectionLauncher
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class GroupCallMemberListFragment : BaseFragment<FragmentGroupCallMemberListBinding>() {

    /**
     * Scoped to the host activity, so this screen sees the same call state as the other call
     * screens in that activity.
     */
    private val callViewModel: CallViewModel by activityViewModels()
    private val callRepository: CallRepository by inject()

    /**
     * Lazy, so one adapter lives as long as the fragment, while onDestroyView detaches it from
     * each destroyed RecyclerView.
     */
    private val memberAdapter by lazy {
        MemberInfoAdapter { member -> onMemberClicked(member) }
    }

    override fun onDestroyView() {
        bindings?.rvGroupMembers?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupCallMemberListBinding {
        return FragmentGroupCallMemberListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        // Collection starts after setup, so the adapter is already attached when the first list is
        // submitted.
        observeViewModel()
    }

    private fun setupUI() {
        bindings?.run {
            titleBar.apply {
                setOnBackClickListener {
                    findNavController().popBackStack()
                }
            }

            rvGroupMembers.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = memberAdapter
            }

            // Setup add members button
            clAdd.setOnClickListener {
                inviteMembers()
            }

            // Hide search UI
            etSearch.visibility = View.GONE
            cvSearch.visibility = View.GONE
        }
    }

    private fun inviteMembers() {
        try {
            val currentGroupId = getGroupId()
            // A group id of 0 means there is no current call or the lookup failed, so the picker
            // is not opened.
            if (currentGroupId <= 0) {
                Timber.w("Cannot invite members: invalid groupId")
                return
            }

            // The loading indicator stays up while the picker is open; confirm, cancel and the
            // catch block each hide it.
            showLoading(getString(StringResources.loading))

            MemberSelectionLauncher.showGroupMemberSelection(
                fragmentManager = childFragmentManager,
                groupId = currentGroupId,
                excludeUserIds = getCurrentUserIds(),
                onConfirm = { selectedUsers: List<ShareTarget> ->
                    val userIds = selectedUsers.map { it.id }
                    callViewModel.inviteUsersToGroupCall(userIds)
                    hideLoading()

                    Timber.d("Inviting ${userIds.size} members to call")
                },
                onCancel = {
                    hideLoading()
                    Timber.d("Member selection cancelled")
                }
            )

        } catch (e: Exception) {
            Timber.e(e, "Error inviting members")
            hideLoading()
        }
    }

    /**
     * Used as the picker's exclusion list so people already in the call cannot be chosen again; if
     * this fails it returns an empty list and nobody is excluded.
     */
    private fun getCurrentUserIds(): List<Long> {
        return try {
            callViewModel.viewState.value.participants
                .map { it.userId }
        } catch (e: Exception) {
            Timber.e(e, "Error getting current user ids")
            emptyList()
        }
    }

    /**
     * Falls back to 0 whenever the chain yields null or throws, and callers treat any value of 0
     * or less as "no group".
     */
    private fun getGroupId(): Long {
        return try {
            callRepository.currentCall.value?.groupId ?: 0L
        } catch (e: Exception) {
            Timber.e(e, "Error getting groupId")
            0L
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view lifecycle's scope is cancelled; each emission re-reads the group
            // id and the cache.
            callViewModel.viewState.collect { state ->
                updateParticipants(state.participants)
            }
        }
    }

    private fun updateParticipants(participants: List<CallParticipant>) {
        try {
            val currentGroupId = getGroupId()

            // Without a group, participants are shown exactly as received, with their roles
            // unchanged.
            if (currentGroupId <= 0) {
                Timber.w("Invalid groupId: $currentGroupId")
                memberAdapter.submitList(participants)
                updateMemberCount(participants.size)
                hideLoading()
                return
            }

            val groupInfo = callRepository.getCachedGroupInfo(currentGroupId)

            if (groupInfo == null) {
                Timber.w("No cached group info for groupId: $currentGroupId")
                memberAdapter.submitList(participants)
            } else {
                // Roles are matched by userId. For example, participants A and B with a cache
                // holding only A as role 1 become A role 1 and B role 3; a null members list makes
                // everyone role 3.
                val updatedParticipants = participants.map { participant ->
                    val groupUser = groupInfo.members?.find { it.userId == participant.userId }
                    // Members missing from the cached group info get role 3
                    participant.copy(
                        role = groupUser?.role ?: 3
                    )
                }

                memberAdapter.submitList(updatedParticipants)
                Timber.d("Updated ${updatedParticipants.size} participants with role info from cache")
            }

            // Uses the original size, which equals the mapped list's size because map keeps one
            // entry per participant.
            updateMemberCount(participants.size)
            hideLoading()

        } catch (e: Exception) {
            // On any failure the unmodified list is still shown and loading is cleared, so the
            // screen never stays stale.
            Timber.e(e, "Error updating participants")
            memberAdapter.submitList(participants)
            updateMemberCount(participants.size)
            hideLoading()
        }
    }

    /**
     * Only logs the click; tapping a member has no other effect.
     */
    private fun onMemberClicked(participant: CallParticipant) {
        Timber.d("Member clicked: ${participant.userName}")
    }

    private fun updateMemberCount(count: Int) {
        // The count is formatted into the member_symbol string resource.
        bindings?.tvGroupMembersTitle?.text = getString(StringResources.member_symbol, count)
    }
}
