/*
 * Shows the user's groups in a list with two tabs that switch GroupsViewModel's filter between
 * created and joined groups. onViewCreated builds the views, then collects the view model's flows
 * on the view lifecycle, then asks for a load. Tab changes, pull-to-refresh and initial loading
 * all go to the view model, and the fragment only reflects its flows into the adapter and refresh
 * spinner. Tapping a group opens chat with its id, and the title bar's right action opens member
 * selection to create a group.
 */
package com.meldatra.ui.contacts.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupsBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.memberSelection.MemberSelectionAction
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragment for displaying user groups
 */
class GroupsFragment : BaseFragment<FragmentGroupsBinding>() {
    
    /**
     * Assigned in setupViews and read by the groupList collector, so setupViews must run before
     * observeViewModel or submitList would throw on an uninitialized property.
     */
    private lateinit var adapter: GroupListAdapter
    
    private val groupsViewModel: GroupsViewModel by viewModel()
    
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupsBinding {
        return FragmentGroupsBinding.inflate(inflater, container, attachToRoot)
    }
    
    /**
     * The order matters: views and the starting filter are set first, collectors start next, and
     * loading comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        loadData()
    }
    
    private fun setupViews() {
        // Setup RecyclerView
        adapter = GroupListAdapter { group ->
            // Navigate to chat fragment with group ID
            findNavController().navigateSafely(GroupsFragmentDirections.actionGroupsFragmentToBaseChatFragment(0L, group.id, 0L))
        }
        
        // When bindings is null, the list setup is skipped silently, as are the other bindings?.
        // calls below.
        bindings?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupsFragment.adapter
            setHasFixedSize(true)
        }
        
        // Setup tabs
        setupTabLayout()
        
        // Setup refresh
        bindings?.refreshLayout?.setOnRefreshListener {
            groupsViewModel.refreshGroupList()
        }
        
        // Setup title bar
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().navigateUp()
        }
        
        bindings?.titleBar?.setOnRightClickListener {
            // Navigate to member selection for creating group
            findNavController().navigateSafely(GroupsFragmentDirections.actionGroupsFragmentToMemberSelectionFragment(MemberSelectionAction.CREATE_GROUP, longArrayOf()))
        }
    }
    
    /**
     * If the tab layout is missing, each `?: return` leaves the method before the listener and
     * default filter are set. TabLayout selects the first tab added while the listener is not yet
     * attached, so selecting tab 0 afterwards counts as a reselect and does not fire
     * onTabSelected; the explicit setFilterType call is what sets the starting filter.
     */
    private fun setupTabLayout() {
        // Add two tabs: Created groups and Joined groups
        bindings?.tabLayout?.addTab(
            bindings?.tabLayout?.newTab()?.setText(getString(StringResources.group_tab_my_created)) ?: return
        )
        
        bindings?.tabLayout?.addTab(
            bindings?.tabLayout?.newTab()?.setText(getString(StringResources.group_tab_my_joined)) ?: return
        )
        
        // Set tab selection listener
        bindings?.tabLayout?.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 maps to MY_CREATED and 1 to MY_JOINED, and any other position falls
                // back to MY_CREATED.
                tab?.let { selectedTab ->
                    val filterType = when (selectedTab.position) {
                        0 -> GroupFilterType.MY_CREATED
                        1 -> GroupFilterType.MY_JOINED
                        else -> GroupFilterType.MY_CREATED
                    }
                    groupsViewModel.setFilterType(filterType)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        
        // Select first tab by default
        bindings?.tabLayout?.selectTab(bindings?.tabLayout?.getTabAt(0))
        
        // Initialize ViewModel with default filter (created groups)
        groupsViewModel.setFilterType(GroupFilterType.MY_CREATED)
    }
    
    private fun observeViewModel() {
        // Observe group list
        groupsViewModel.groupList
            .onEach { groups ->
                Timber.d("GroupsFragment observeViewModel groupList size: ${groups.size}")
                // The spinner is stopped on every new list, even one that arrives while
                // isRefreshing is still true, so the two collectors can set it in either order.
                adapter.submitList(groups) {
                }
                bindings?.refreshLayout?.isRefreshing = false
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        
        // Observe refreshing state
        groupsViewModel.isRefreshing
            .onEach { isRefreshing ->
                Timber.d("GroupsFragment observeViewModel isRefreshing: $isRefreshing")
                // This is the only collector that can turn the spinner on, for example when the
                // view model starts a refresh.
                bindings?.refreshLayout?.isRefreshing = isRefreshing
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        
        // Observe error messages
        groupsViewModel.errorMessage
            .onEach { errorMessage ->
                if (errorMessage.isNotEmpty()) {
                    Timber.d("GroupsFragment error: $errorMessage")
                    bindings?.refreshLayout?.isRefreshing = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
            
        // Observe current filter type
        groupsViewModel.currentFilterType
            .onEach { filterType ->
                Timber.d("GroupsFragment current filter type: $filterType")
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
    
    private fun loadData() {
        // Runs after the collectors in observeViewModel have started, so results from this load
        // reach the adapter through groupList.
        groupsViewModel.loadGroups()
    }
}
