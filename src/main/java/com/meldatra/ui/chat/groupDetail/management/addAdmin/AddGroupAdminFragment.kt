/*
 * Shows a group's members in a searchable list, and tapping a member opens a bottom sheet for
 * editing that member's role. On view creation, the view model receives the group id from the
 * navigation arguments, and then the listeners, the adapter and the flow collectors are wired up.
 * Search text goes to searchMembers, and the filtered list comes back through filteredMembers into
 * the adapter. The bottom sheet reports back through the current back stack entry's saved state: a
 * role change triggers refreshAdminList, and a dismissal clears the adapter's selection highlight.
 */
package com.meldatra.ui.chat.groupDetail.management.addAdmin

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
import com.meldatra.sdk.databinding.FragmentAddGroupAdminBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AddGroupAdminFragment : BaseFragment<FragmentAddGroupAdminBinding>() {

    private val viewModel: AddGroupAdminViewModel by viewModel()
    private lateinit var memberAdapter: AddGroupAdminAdapter
    private val args: AddGroupAdminFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initGroupInfo(args.groupId)
        setupUI()
        setupListeners()
        setupRecyclerView()
        observeData()
        // This must run after setupRecyclerView, because the dismissal observer calls
        // memberAdapter, which is lateinit and must already be assigned.
        setupNavigationResultListener()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAddGroupAdminBinding {
        return FragmentAddGroupAdminBinding.inflate(inflater, container, attachToRoot)
    }

    private fun setupUI() {
        bindings?.apply {
        }
    }

    private fun setupListeners() {
        bindings?.apply {
            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }
            
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Null text becomes an empty query, and trimming means that typing only spaces
                    // searches the same as an empty box; a search is issued on every text change.
                    val query = s?.toString()?.trim() ?: ""
                    viewModel.searchMembers(query)
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    private fun setupNavigationResultListener() {
        // Listen for role changed result
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("role_changed")
            ?.observe(viewLifecycleOwner) { roleChanged ->
                if (roleChanged == true) {
                    // After handling, the key is set back to null, which re-emits to this
                    // observer; the == true check ignores that null, so the refresh runs once per
                    // reported change.
                    Timber.d("Role changed, refreshing member list")
                    viewModel.refreshAdminList()
                    
                    // Reset the result
                    findNavController().currentBackStackEntry?.savedStateHandle?.set<Boolean>("role_changed", null)
                }
            }
            
        // Listen for bottom sheet dismissed result to clear selection highlight
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("bottom_sheet_dismissed")
            ?.observe(viewLifecycleOwner) { dismissed ->
                if (dismissed == true) {
                    // The adapter's highlighted row is cleared only when the sheet reports a
                    // dismissal, so the highlight stays while the sheet is open.
                    memberAdapter.clearSelection()
                    Timber.d("Cleared selection after EditMemberRoleBottomSheet dismissed")
                    
                    // Reset the result
                    findNavController().currentBackStackEntry?.savedStateHandle?.set<Boolean>("bottom_sheet_dismissed", null)
                }
            }
    }

    private fun setupRecyclerView() {
        // A tap on a row passes the row's GroupUser straight to the role-editing navigation.
        memberAdapter = AddGroupAdminAdapter { user ->
            navigateToEditMemberRole(user)
        }
        
        bindings?.rvMember?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = memberAdapter
        }
    }

    private fun navigateToEditMemberRole(user: GroupUser) {
        // The Safe Args action carries the tapped user and the fixed value 9 as its two arguments.
        val action = AddGroupAdminFragmentDirections
            .actionAddGroupAdminFragmentToEditMemberRoleBottomSheet(
                user,
                9
            )
        findNavController().navigateSafely(action)
    }

    private fun observeData() {
        // Observe filtered members list
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the flow's
            // current emissions when it starts again, so list updates only reach a visible view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.filteredMembers.collect { members ->
                    bindings?.tvEmpty?.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                    // The empty-state label is toggled just above, and updateMemberList handles
                    // the recycler's visibility and contents.
                    updateMemberList(members)
                }
            }
        }
        
        // Observe loading state
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The loading state only goes to the log; no progress indicator in the view reacts
                // to it.
                viewModel.isLoading.collect { isLoading ->
                    Timber.d("Loading state: $isLoading")
                }
            }
        }
        
        // Observe error messages
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMessage.collect { error ->
                    if (error.isNotEmpty()) {
                        // An empty string stands for no error, so only a non-empty message is
                        // logged.
                        Timber.e("Error: $error")
                    }
                }
            }
        }
    }

    fun updateMemberList(members: List<GroupUser>) {
        bindings?.apply {
            // An empty list only hides the recycler; the adapter keeps its previous list until the
            // next non-empty submit.
            if (members.isEmpty()) {
                rvMember.visibility = View.GONE
            } else {
                rvMember.visibility = View.VISIBLE
                memberAdapter.submitList(members)
            }
        }
    }
}
