/*
 * Lists report reasons and opens the detail screen when the user taps a reason. The reasons are
 * loaded for the group when groupId is positive, and for the user otherwise. Results arrive
 * through viewModel.onReasonList, which is collected in the view's lifecycle scope, and only
 * Success changes the list. A tap passes the reason text and its id, along with this screen's
 * userId and groupId, into the detail screen's arguments.
 */
package com.meldatra.ui.chat.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.sdk.databinding.FragmentGroupSpotterBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class GroupSpotterFragment : BaseFragment<FragmentGroupSpotterBinding>() {
    private val viewModel: GroupSpotterViewModel by viewModel()
    private val args : GroupSpotterFragmentArgs by navArgs()
    /**
     * The adapter is created on first use in setupRecyclerView and lives as long as the fragment.
     * Its click handler reads args only when a tap happens, and it ignores items whose reason is
     * null.
     */
    private val spotterAdapter by lazy {
        SpotterReasonAdapter {
            if (it.reason != null) {
                findNavController().navigateSafely(GroupSpotterFragmentDirections.actionGroupSpotterFragmentToGroupSpotterDetailFragment(
                    spotter = it.reason!!,
                    spotterId = it.id,
                    userId = args.userId,
                    groupId = args.groupId
                ))
            }
        }
    }

    private fun setupRecyclerView() {
        bindings?.recyclerView?.apply {
            adapter = spotterAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings?.titleBar?.setOnBackClickListener {
            findNavController().navigateUp()
        }
        setupRecyclerView()
        Timber.d("arg uid = ${args.userId}")
        // 通过groupId判断是谁的
        if (args.groupId > 0) {
            // The request runs on every onViewCreated, so coming back to this screen loads the
            // list again.
            viewModel.getGroupReasonList()
        } else {
            viewModel.getUserReasonList()
        }
        // The collection is cancelled when the view lifecycle is destroyed, so it cannot touch a
        // destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onReasonList.collect {
                when (it) {
                    is UiResult.Error -> {
                    }
                    is UiResult.Loading -> {
                    }
                    is UiResult.Idle -> {

                    }
                    is UiResult.Success -> {
                       // A Success that carries null data leaves the list as it was.
                       it.data.data?.let { it1 -> spotterAdapter.submitList(it1) }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here before super.onDestroyView runs.
        bindings?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentGroupSpotterBinding.inflate(inflater, container, attachToRoot)
}
