package com.meldatra.ui.chat.groupDetail.management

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
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentGroupAdminManagementBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class GroupAdminManagementFragment : BaseFragment<FragmentGroupAdminManagementBinding>() {

    private val args by navArgs<GroupAdminManagementFragmentArgs>()
    private val viewModel: GroupAdminManagementViewModel by viewModel()
    private val friendViewModel: FriendDetailViewModel by viewModel()
    private lateinit var adminAdapter: GroupAdminAdapter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentGroupAdminManagementBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs before the listeners and observers are set up, so clicks and collectors read the
        // state for this groupId.
        viewModel.initGroupInfo(args.groupId)
        
        setupUI()
        setupListeners()
        setupRecyclerView()
        observeData()
        // Runs in onViewCreated, so currentBackStackEntry is this fragment's entry. The result
        // must be set on that entry under "role_changed" to be seen here.
        setupNavigationResultListener()
    }

    private fun setupUI() = bindings.run {
    }

    private fun setupListeners() = bindings?.run {
        viewTitleBar.setOnBackClickListener {
            findNavController().popBackStack()
        }
        
        viewTitleBar.setOnRightClickListener {
            // Navigate to add group admins
            navigateToAddGroupAdmin()
        }
    }

    private fun setupRecyclerView() {
        adminAdapter = GroupAdminAdapter(
            onNavigationUserClick = { admin ->
                // Handle admin avatar click - open user info for friends, otherwise the add friend screen
                if (admin.userId != CacheUtils.getUserId()) {
                    // Friends open the user info screen. Anyone else opens the add-friend screen
                    // with a group-sourced apply message.
                    if (friendViewModel.isFriend(admin.userId)) {
                        findNavController().navigateSafely(
                            GroupAdminManagementFragmentDirections.actionGroupAdminManagementFragmentToBaseOtherUserInfoFragment(admin.userId)
                        )
                    }else{
                        findNavController().navigateSafely(
                          GroupAdminManagementFragmentDirections.  actionGroupAdminManagementFragmentToAddFriendResultFragment(
                                userId = admin.userId,
                                groupId = args.groupId,
                                source = RequestApplyFriend.getTypeContent(RequestApplyFriend.SOURCE_TYPE.Group_Head,args.groupId.toString())
                            )
                        )
                    }
                }
            },
            onRoleClick = { admin ->
                // Handle role click - can't modify own role
                Timber.d("Role clicked: ${admin.userNickName}")
                
                // Skip the current user
                val groupData = viewModel.groupData.value
                if (groupData?.self?.userId == admin.userId) {
                    // This returns from the role-click lambda only, so taps on your own row do
                    // nothing.
                    return@GroupAdminAdapter
                }
                
                // Role 10 cannot be changed here
                if (admin.role != GroupUserRole.ROLE_OWNER) {
                    // Navigate to edit member role bottom sheet
                    navigateToEditMemberRole(admin)
                }
            }
        )
        
        bindings?.run {
            rvAdminList.layoutManager = LinearLayoutManager(requireContext())
            rvAdminList.adapter = adminAdapter
        }
    }

    private fun observeData() {
        // Observe group data
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a loaded self entry with a role of zero or less sends the user back. A null
                // group or a null self leaves the screen open.
                viewModel.groupData.collect { groupData ->
                    // Check if current user is no longer an admin
                    if (groupData?.self != null && groupData.self?.role!! <= 0) {
                        // Navigate back to group detail if user loses admin permissions
                        navigateBackToGroupDetail()
                    }
                }
            }
        }
        
        // Observe admin list
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.adminList.collect { admins ->
                    updateAdminList(admins)
                }
            }
        }
        
        // Observe loading state
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoading.collect { isLoading ->
                    Timber.d("Loading state: $isLoading")
                }
            }
        }
        
        // Observe error messages
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty messages are skipped, so an empty string means "no error".
                viewModel.errorMessage.collect { errorMessage ->
                    if (errorMessage.isNotEmpty()) {
                        Timber.e("Error: $errorMessage")
                    }
                }
            }
        }
    }

    private fun updateAdminList(admins: List<GroupUser>) {
        bindings?.run {
            // An empty list only hides the RecyclerView. The adapter keeps its previous items
            // until the next non-empty list.
            if (admins.isNotEmpty()) {
                rvAdminList.visibility = View.VISIBLE
                adminAdapter.submitList(admins)
            } else {
                rvAdminList.visibility = View.GONE
            }
        }
    }

    /**
     * Navigate back to the GroupDetailFragment when admin permissions are removed
     */
    private fun navigateBackToGroupDetail() {
        // Navigation failures are only logged, so the screen stays where it is.
        try {
            val navController = findNavController()
            
            // First try to pop back to GroupDetailFragment using its destination ID
            val popped = navController.popBackStack(
                R.id.groupDetailFragment,
                false // inclusive = false so we don't pop GroupDetailFragment itself
            )
            
            // popBackStack(id, false) returns false when groupDetailFragment is not on the back
            // stack. The fallback then pops exactly two entries, whatever they are.
            if (popped) {
                Timber.d("Successfully navigated back to GroupDetailFragment using destination ID")
            } else {
                // Fallback: pop back twice
                Timber.w("Failed to pop to GroupDetailFragment by ID, trying sequential pop")
                navController.popBackStack()
                navController.popBackStack()
                Timber.d("Successfully navigated back using sequential popBackStack")
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate back to GroupDetailFragment")
        }
    }

    /**
     * Navigate to the add group admin screen
     */
    private fun navigateToAddGroupAdmin() {
        // Taps before group data has loaded are ignored.
        val groupData = viewModel.groupData.value
        if (groupData != null) {
            findNavController().navigateSafely(
                GroupAdminManagementFragmentDirections.actionGroupAdminManagementFragmentToAddGroupAdminFragment(
                    groupId = args.groupId
                )
            )
        }
    }

    /**
     * Navigate to edit member role bottom sheet
     */
    private fun navigateToEditMemberRole(
        targetUser: GroupUser
    ) {
        // The role is read at tap time and passed to the sheet with the target user.
        val currentUserRole = viewModel.getCurrentUserRole()
        
        findNavController().navigateSafely(
            GroupAdminManagementFragmentDirections.actionGroupAdminManagementFragmentToEditMemberRoleBottomSheet(
                targetUser,
                currentUserRole
            )
        )
    }

    /**
     * Setup navigation result listener to refresh data when role changes
     */
    private fun setupNavigationResultListener() {
        // Listen for role change results from EditMemberRoleBottomSheet
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("role_changed")
            ?.observe(viewLifecycleOwner) { roleChanged ->
                if (roleChanged == true) {
                    // Refresh admin list when role changes
                    Timber.d("Role changed, refreshing admin list")
                    // The key is reset to null after handling so the stored true is not delivered
                    // again when the view is recreated and observes anew.
                    viewModel.refreshAdminList()
                    
                    // Clear the result to prevent repeated handling
                    findNavController().currentBackStackEntry?.savedStateHandle?.set<Boolean>("role_changed", null)
                }
            }
    }

    /**
     * This runs on every resume, including the first one after onViewCreated, so the list is
     * refreshed even without a role-change result.
     */
    override fun onResume() {
        super.onResume()
        // Refresh admin list each time the screen resumes
        viewModel.refreshAdminList()
    }
}
