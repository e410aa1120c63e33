/*
 * Lets the user pick group members to invite to a voice call, forwarding search text, sort choice
 * and taps to CallMemberSelectionViewModel and redrawing from its flows. onViewCreated builds the
 * adapters, then starts the collectors, then asks for the members. The collectors run only while
 * the view is at least STARTED. Confirming a non-empty selection calls createGroupChat, and a
 * non-null groupCallConfig then starts the call service and call activity and pops this screen.
 */
package com.meldatra.ui.chat.callMemberSelection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentCallMemberSelectionBinding
import com.meldatra.sdk.databinding.LayoutPopupSortMenuBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.call.CallActivity
import com.meldatra.ui.call.service.CallForegroundService
import com.meldatra.ui.memberSelection.adapter.SelectedTargetAdapter
import com.meldatra.ui.memberSelection.adapter.ShareTargetAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * CallMemberSelectionFragment - 群組語音通話成員選擇
 *
 * 從群組成員中選擇要邀請的人，確認後取得群組通話 Token，啟動通話服務與通話畫面。
 */
class CallMemberSelectionFragment : BaseFragment<FragmentCallMemberSelectionBinding>() {

    private val viewModel: CallMemberSelectionViewModel by viewModel()

    /**
     * setupUI assigns these only when bindings is non-null, and the collectors in observeData use
     * them, so setupUI must run first.
     */
    private lateinit var selectedTargetAdapter: SelectedTargetAdapter
    private lateinit var shareTargetAdapter: ShareTargetAdapter

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean,
    ): FragmentCallMemberSelectionBinding = FragmentCallMemberSelectionBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
        observeData()
        // The member load is requested after the collectors are launched, and those collectors
        // start only once the view reaches STARTED.
        viewModel.loadGroupMembers()
    }

    private fun setupUI() {
        bindings?.apply {
            tvTitle.text = getString(StringResources.invite_members)

            // Tapping an entry in the selected row always deselects that member.
            selectedTargetAdapter = SelectedTargetAdapter { target ->
                viewModel.toggleMemberSelection(target, false)
            }
            // Each tap in the member list passes the target and the adapter-supplied flag to
            // toggleMemberSelection.
            shareTargetAdapter = ShareTargetAdapter(
                onItemClick = { target, isSelected -> viewModel.toggleMemberSelection(target, isSelected) },
                limit = 0,
                limitCallback = null,
            )

            rvSelectedMembers.apply {
                // The selected members scroll horizontally above the vertical member list.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = selectedTargetAdapter
            }
            rvGroupMembers.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = shareTargetAdapter
            }
        }
    }

    private fun setupListeners() {
        bindings?.apply {
            ivBack.setOnClickListener { findNavController().popBackStack() }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Every edit, including clearing the field, re-runs the search; a null
                    // Editable searches with an empty string.
                    viewModel.searchMembers(s?.toString().orEmpty())
                }
            })
            tvSort.setOnClickListener { anchor -> showSortPopup(anchor) }
            tvConfirm.setOnClickListener {
                // An empty selection makes the confirm tap do nothing.
                if (viewModel.selectedMembers.value.isEmpty()) return@setOnClickListener
                viewModel.createGroupChat()
            }
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The five collectors are cancelled when the view drops below STARTED and are launched
            // again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.filteredMembers.collect { members ->
                        // 已在通話中（或先前已選）的成員不再列出
                        shareTargetAdapter.submitList(members.filter { it.id !in viewModel.alreadySelectedMembers })
                        // The count uses the unfiltered size, so hidden members still count: 10
                        // members with 2 in alreadySelectedMembers show 8 rows but a count of 10.
                        bindings?.tvGroupMembersTitle?.text = getString(StringResources.group_member_symbol, members.size)
                    }
                }
                launch {
                    viewModel.selectedMembers.collect { selected ->
                        selectedTargetAdapter.submitList(selected)
                        bindings?.apply {
                            clSelectedMembers.isVisible = selected.isNotEmpty()
                            tvSelectedCount.text = selected.size.toString()
                            // With 3 selected, the confirm text is followed by (3); with none, the
                            // plain confirm text is shown.
                            tvConfirm.text = getString(StringResources.confirm_ren) +
                                    (if (selected.isEmpty()) "" else "(${selected.size})")
                        }
                    }
                }
                launch {
                    viewModel.sortOption.collect { option ->
                        bindings?.tvSort?.text = when (option) {
                            // This when has no else branch, so each new MemberSortOption value
                            // needs a branch here.
                            MemberSortOption.NAME -> getString(StringResources.menu_sort_by_name)
                            MemberSortOption.RECENTLY_CHAT -> getString(StringResources.menu_sort_by_recent_chat)
                            MemberSortOption.RECENTLY_ADDED -> getString(StringResources.menu_sort_by_recent_add)
                        }
                    }
                }
                launch {
                    viewModel.loadingState.collect { state ->
                        bindings?.progressBar?.isVisible = state is UiResult.Loading
                        if (state is UiResult.Error) {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }
                    }
                }
                launch {
                    // A null config is ignored; otherwise the service starts before the activity,
                    // and then this screen leaves the back stack.
                    viewModel.groupCallConfig.collect { callConfig ->
                        callConfig?.let {
                            Timber.d("Starting group call with config: $callConfig")
                            CallForegroundService.startOutgoingCall(requireContext(), callConfig)
                            CallActivity.start(requireContext(), callConfig)
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    private fun showSortPopup(anchor: View) {
        val context = anchor.context
        val binding = LayoutPopupSortMenuBinding.inflate(LayoutInflater.from(context))
        // The fourth argument already makes the popup focusable; together with outside touch, a
        // tap outside it dismisses it.
        val popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            elevation = 30f
            isOutsideTouchable = true
            isFocusable = true
        }
        // Each option sets the sort and closes the popup; the label changes through the sortOption
        // collector.
        binding.tvSortName.setOnClickListener {
            viewModel.setSortOption(MemberSortOption.NAME)
            popupWindow.dismiss()
        }
        binding.tvSortRecentChat.setOnClickListener {
            viewModel.setSortOption(MemberSortOption.RECENTLY_CHAT)
            popupWindow.dismiss()
        }
        binding.tvSortRecentAdd.setOnClickListener {
            viewModel.setSortOption(MemberSortOption.RECENTLY_ADDED)
            popupWindow.dismiss()
        }
        // The popup opens below the tapped sort label.
        popupWindow.showAsDropDown(anchor)
    }
}
