/*
 * Shows a group's join applications as a sectioned list and lets the user agree to or reject each
 * one. The fragment takes groupId and role from its navigation arguments, asks
 * GroupApplicationListViewModel to load the applications, and collects two view model states while
 * the view is at least STARTED. One state sets the empty-text and list visibility and feeds
 * grouped items to the adapter. The other reports the outcome of an agree or reject action as a
 * snackbar. Tapping an applicant routes on FriendDetailViewModel.isFriend, either to that user's
 * profile or to the add-friend screen.
 */
package com.meldatra.ui.chat.groupDetail.application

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
import com.meldatra.core.entity.kotlin.ApplicationStatus
import com.meldatra.core.entity.kotlin.GroupApplication
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupApplicationListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupApplicationListFragment : BaseFragment<FragmentGroupApplicationListBinding>() {

    private val viewModel: GroupApplicationListViewModel by viewModel()
    private val args: GroupApplicationListFragmentArgs by navArgs()

    /**
     * In this fragment it is used only for the isFriend check when an applicant is tapped.
     */
    private val friendViewModel: FriendDetailViewModel by viewModel()

    /**
     * The adapter is built with the fragment rather than the view, so it outlives each view
     * hierarchy; onDestroyView detaches it for that reason.
     */
    private val adapter = GroupApplicationSectionAdapter(
        onActionClick = {app, status ->  handleApplicationAction(app, status) },
        // Role 0 does not open the applicant's profile
        onNavigationUserClick = { app -> if (args.role != 0) onNavigationUserClick(app) }
    )

    /**
     * Only AGREED and REJECTED are forwarded, each with the application's id. The result comes
     * back through processApplicationState rather than as a return value.
     */
    private fun handleApplicationAction(application: GroupApplication, action: ApplicationStatus) {
        when(action) {
            ApplicationStatus.AGREED -> {
                viewModel.processApplication(application.id, ApplicationStatus.AGREED)
            }
            ApplicationStatus.REJECTED -> {
                viewModel.processApplication(application.id, ApplicationStatus.REJECTED)
            }
            else -> {
                // Other status
            }
        }
    }

    override fun onDestroyView() {
        // Setting the adapter to null before super lets the RecyclerView unregister from the
        // longer-lived adapter, so the old view can be released.
        bindings?.rvApplications?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupApplicationListBinding {
        return FragmentGroupApplicationListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupClickListeners()
        observeViewModel()

        // Load applications
        val groupId = args.groupId
        // A groupId of 0 or below makes no request.
        if (groupId > 0) {
            viewModel.loadGroupApplications(groupId)
        }
    }

    private fun setupViews() {
        bindings?.rvApplications?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupApplicationListFragment.adapter
        }
    }

    private fun setupClickListeners() {
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().navigateUp()
        }

        bindings?.titleBar?.setTitle(getString(StringResources.group_join_request))
    }

    private fun observeViewModel() {
        // Observe applications list
        val applicationsState = viewModel.applicationsState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so views are touched only while the fragment is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                applicationsState.collect { state ->
                    when (state) {
                        is UiResult.Idle -> {
                            bindings?.tvEmpty?.visibility = View.GONE
                            bindings?.rvApplications?.visibility = View.GONE
                        }
                        is UiResult.Loading -> {
                        }
                        is UiResult.Success -> {
                            // Visibility is the only branch here. The list is submitted either
                            // way, so an empty result also clears rows left over from an earlier
                            // result.
                            if (state.data.isEmpty()) {
                                bindings?.tvEmpty?.visibility = View.VISIBLE
                                bindings?.rvApplications?.visibility = View.GONE
                            } else {
                                bindings?.tvEmpty?.visibility = View.GONE
                                bindings?.rvApplications?.visibility = View.VISIBLE
                            }
                            // The flat list is converted into section items by the view model
                            // before submitting, because the adapter works on the grouped form.
                            adapter.submitList(viewModel.getGroupedApplications(state.data))
                        }
                        is UiResult.Error -> {
                        }
                    }
                }
            }
        }

        // Observe process application result
        val processApplicationState = viewModel.processApplicationState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                processApplicationState.collect { state ->
                    when (state) {
                        is UiResult.Idle -> {
                        }
                        is UiResult.Loading -> {
                        }
                        is UiResult.Success -> {
                            // Loading and Idle show nothing. Success shows a generic success
                            // message and Error shows the message carried by the state.
                            SnackbarHelper.show(requireContext(), getString(StringResources.success), SnackType.SUCCESS)
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }
                    }
                }
            }
        }
    }

    /**
     * This is only reached when args.role is not 0.
     */
    private fun onNavigationUserClick(application: GroupApplication) {
        // Friends open the profile screen. Anyone else opens the add-friend screen, which is given
        // the applicant, the group and the viewer's role. The request content is built from the
        // Group_Add_Friend source and the group id as text, so a group id of 42 is passed as "42".
        if (friendViewModel.isFriend(application.userId)) {
            findNavController().navigateSafely(GroupApplicationListFragmentDirections.actionGroupApplicationListFragmentToBaseOtherUserInfoFragment(application.userId))
        } else {
            findNavController().navigateSafely(
                GroupApplicationListFragmentDirections.actionGroupApplicationListFragmentToAddFriendResultFragment(
                    application.userId,
                    args.groupId,
                    RequestApplyFriend.getTypeContent(
                        RequestApplyFriend.SOURCE_TYPE.Group_Add_Friend,
                        args.groupId.toString()
                    ),
                    myRole = args.role
                )
            )
        }
    }
}
