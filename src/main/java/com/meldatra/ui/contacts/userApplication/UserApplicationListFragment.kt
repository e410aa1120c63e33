/*
 * Shows pending friend applications in sections, fed by the activity-scoped FriendViewModel.
 * onViewCreated first wires the back button and RecyclerView, then starts two collectors that run
 * only while the view is at least STARTED: one replaces the adapter's list from the UI state, the
 * other shows each error message as a snackbar. Agree or reject taps send the item's serverId to
 * the view model's accept or reject in a view-lifecycle coroutine.
 */
package com.meldatra.ui.contacts.userApplication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.ActionType
import com.meldatra.core.entity.kotlin.RequestFriendApplication
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.databinding.FragmentUserApplicationListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.contacts.FriendViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 联系人申请列表
 */
class UserApplicationListFragment : BaseFragment<FragmentUserApplicationListBinding>() {

    /**
     * Resolved from the activity's scope, so its state is shared with other fragments in the same
     * activity and outlives this fragment's view.
     */
    private val viewModel by activityViewModel<FriendViewModel>()

    /**
     * Created with the fragment and reused across views; action types other than AGREE and REJECT
     * are ignored.
     */
    private val friendApplicationSectionAdapter = FriendApplicationSectionAdapter { friendItem, actionType ->
        when (actionType) {
            ActionType.AGREE -> {
                // Runs once per tap; the view lifecycle scope only cancels it with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.accept(RequestFriendApplication(friendItem.serverId))
                }
            }
            ActionType.REJECT -> {
                viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.reject(RequestFriendApplication(friendItem.serverId))
                }
            }
            else -> {}
        }
    }


    /**
     * 页面初始化
     */
    private fun uiInit() {
        // If bindings is null, the whole block is skipped and no listeners or adapter are set.
        bindings?.apply {
            // 返回上一页
            titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            recyclerView.apply {
                adapter = friendApplicationSectionAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

    }

    private fun observer() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.friendApplicationUiState.collect {
                    when (it) {
                        // Loading leaves the current list on screen unchanged.
                        FriendViewModel.UiState.LoadingState -> {
                        }

                        is FriendViewModel.UiState.Error -> {
                            // An error empties the list rather than keeping stale applications.
                            friendApplicationSectionAdapter.submitList(listOf())
                        }

                        is FriendViewModel.UiState.Success -> {
                            // The scroll runs in the commit callback, after the diff is applied,
                            // so position 0 is the new first item.
                            friendApplicationSectionAdapter.submitList(it.sections) {
                                bindings?.recyclerView?.scrollToPosition(0)
                            }
                        }
                    }
                }
            }
        }
        // A separate coroutine is needed because the collect above never returns, so code after it
        // in the same block would never run.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMsg.collect { error ->
                    SnackbarHelper.show(requireActivity(), error, type = SnackType.ERROR)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiInit()
        observer()
    }

    override fun onDestroyView() {
        // Detaches the fragment-held adapter from the RecyclerView being destroyed.
        bindings?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentUserApplicationListBinding {
        return FragmentUserApplicationListBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
    }
}
