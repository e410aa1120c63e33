/*
 * Lists the common groups passed in the navigation arguments, and opens that group's chat when a
 * row is tapped. No loading happens here: onViewCreated wires the back button and the recycler
 * view, then submits the argument list once. The adapter is built lazily on first access.
 * onDestroyView detaches it from the recycler view before the base class handles view teardown.
 */
package com.meldatra.ui.user.friendCommonGroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.sdk.databinding.FragmentFriendCommonGroupListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import timber.log.Timber

class FriendCommonGroupListFragment :
    BaseFragment<FragmentFriendCommonGroupListBinding>() {

    private val args: FriendCommonGroupListFragmentArgs by navArgs()

    private val friendCommonGroupsAdapter by lazy {
        CommonGroupListAdapter { group ->
            Timber.d("Clicked on group: ${group.groupName}")
            // Session id and target message id are both 0, so only the group id identifies the
            // chat to open.
            findNavController().navigateSafely(
                FriendCommonGroupListFragmentDirections.actionFriendCommonGroupListFragmentToBaseChatFragment(
                    sessionId = 0L,
                    groupId = group.id,
                    targetMsgId = 0L,
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If bindings is null, the back button and the list setup are skipped, but the list is
        // still submitted to the adapter.
        bindings?.let { binding ->
            binding.titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            binding.recyclerView.apply {
                adapter = friendCommonGroupsAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

        // 直接從 navigation arguments 接收群組列表
        val groupsList = args.groupsList?.toList() ?: emptyList()
        Timber.d("Received groupsList from navigation: ${groupsList.size}")

        // A missing array arrives as an empty list, so the screen shows no rows instead of
        // failing.
        friendCommonGroupsAdapter.submitList(groupsList)
    }

    override fun onDestroyView() {
        bindings?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFriendCommonGroupListBinding {
        return FragmentFriendCommonGroupListBinding.inflate(inflater, container, attachToRoot)
    }

}
