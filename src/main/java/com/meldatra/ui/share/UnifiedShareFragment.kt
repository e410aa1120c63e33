package com.meldatra.ui.share

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.RecipientItem
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentUnifiedShareBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.common.popupWindow.SortMenuPopupWindow
import com.meldatra.ui.contacts.FriendViewModel.FriendSortOption
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastSharedViewModel
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnifiedShareFragment : BaseFragment<FragmentUnifiedShareBinding>() {

    private val viewModel: UnifiedShareViewModel by viewModel()
    private val broadcastSharedViewModel: BroadcastSharedViewModel by activityViewModel()
    private val args: UnifiedShareFragmentArgs by navArgs()
    private lateinit var selectedTargetsAdapter: SelectedTargetAdapter2
    private lateinit var recentChatAdapter: ShareTargetAdapter
    private lateinit var contactsAdapter: ShareTargetAdapter
    private lateinit var groupsAdapter: ShareTargetAdapter
    private lateinit var tagsAdapter: ShareTargetAdapter
    private var searchJob: Job? = null
    private var sortPopupWindow: SortMenuPopupWindow? = null

    /**
     * Holds one of the SOURCE_TYPE values below, matching args.shareType. It stays UNKNOWN when
     * the cache had nothing to share.
     */
    private var sourceType: Int = SOURCE_TYPE_UNKNOWN
    private var transferredMessages: List<ForwardMessageItem>? = null
    private var collectIds: List<Long>? = null
    private var sharedFiles: List<Uri>? = null
    
    private var selectedTargets: List<ShareTarget> = emptyList()

    companion object {
        private const val TAG = "UnifiedShareFragment"
        const val SOURCE_TYPE_UNKNOWN = 0
        const val SOURCE_TYPE_MESSAGE = 1  // 消息转发
        const val SOURCE_TYPE_COLLECT = 2  // 收藏分享
        const val SOURCE_TYPE_EXTERNAL = 3  // 外部分享
        const val SOURCE_TYPE_URL = 4
        const val SOURCE_TYPE_BROADCAST = 5
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentUnifiedShareBinding {
        return FragmentUnifiedShareBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // initUI must run before observeData: the observers call submitList on lateinit adapters,
        // which throw if they are not yet assigned.
        initUI()

        setupListeners()

        handleArguments()

        observeData()

        viewModel.initData()
    }

    /**
     * 处理传入的参数
     */
    private fun handleArguments() {
        // Each shared type is read from ShareDataCache and cleared only if that slot held data. If
        // it was empty, sourceType stays SOURCE_TYPE_UNKNOWN and nothing reaches the ViewModel.
        // Broadcast reads no cache and only relabels the title bar.
        when (args.shareType) {
            SOURCE_TYPE_MESSAGE -> {
                ShareDataCache.data?.let { data ->
                    sourceType = SOURCE_TYPE_MESSAGE
                    transferredMessages = data
                    viewModel.handleChatMessages(data)
                    ShareDataCache.clear()
                }
            }
            SOURCE_TYPE_COLLECT -> {
                ShareDataCache.ids?.let { ids ->
                    sourceType = SOURCE_TYPE_COLLECT
                    collectIds = ids
                    viewModel.handleCollectionItems(ids)
                    ShareDataCache.clear()
                }
            }
            SOURCE_TYPE_EXTERNAL -> {
                ShareDataCache.uris?.let { data ->
                    sourceType = SOURCE_TYPE_EXTERNAL
                    sharedFiles = data
                    viewModel.handleExternalFiles(data, requireContext())
                    ShareDataCache.clear()
                }
            }
            SOURCE_TYPE_URL -> {
                ShareDataCache.items?.let { data ->
                    sourceType = SOURCE_TYPE_URL
                    viewModel.handleUrlItems(data)
                    ShareDataCache.clear()
                }
            }
            SOURCE_TYPE_BROADCAST -> {
                sourceType = SOURCE_TYPE_BROADCAST
                // The broadcast flow reuses this screen to pick recipients, so the title and right
                // button say select and confirm.
                bindings?.apply {
                    viewTitleBar.setTitle(StringResources.select_contact)
                    viewTitleBar.setRightText(StringResources.confirm_ren)
                }
            }
        }
    }

    private fun initUI() {
        bindings?.apply {
            selectedTargetsAdapter = SelectedTargetAdapter2 { target ->
                viewModel.updateTargetSelection(target, false)
            }
            
            recentChatAdapter = ShareTargetAdapter(
                onItemClick = { target, isSelected ->
                    handleTargetSelection(target, isSelected)
                }
            )
            
            contactsAdapter = ShareTargetAdapter(
                onItemClick = { target, isSelected ->
                    handleTargetSelection(target, isSelected)
                }
            )
            
            groupsAdapter = ShareTargetAdapter(
                onItemClick = { target, isSelected ->
                    handleTargetSelection(target, isSelected)
                }
            )
            
            tagsAdapter = ShareTargetAdapter(
                onItemClick = { target, isSelected ->
                    handleTargetSelection(target, isSelected)
                }
            )

            rvSelectedTargets.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = selectedTargetsAdapter
            }
            
            rvRecentChats.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = recentChatAdapter
            }
            
            rvContacts.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = contactsAdapter
            }
            
            rvGroups.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = groupsAdapter
            }
            
            rvTag.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = tagsAdapter
            }

            // 默认选中“最近”tab
            tabLayout.selectTab(tabLayout.getTabAt(0))
            
            // 设置排序默认文本
            tvSort.text = getString(StringResources.menu_sort_by_recent_add)
        }
    }

    private fun observeData() {
        viewModel.selectedTargets.observe(viewLifecycleOwner) { targets ->
            applySelectedTargets(targets)
        }
        viewModel.recentChats.observe(viewLifecycleOwner) { chats ->
            applyRecentChats(chats)
        }
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            applyContacts(contacts)
        }
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            applyGroups(groups)
        }
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            applyTags(tags)
        }
        viewModel.isRecentChatsAllSelected.observe(viewLifecycleOwner) { isAllSelected ->
            updateRecentAllCheckbox(isAllSelected)
        }
        viewModel.isContactsAllSelected.observe(viewLifecycleOwner) { isAllSelected ->
            updateContactsAllCheckbox(isAllSelected)
        }
        viewModel.isGroupsAllSelected.observe(viewLifecycleOwner) { isAllSelected ->
            updateGroupsAllCheckbox(isAllSelected)
        }
        viewModel.isTagsAllSelected.observe(viewLifecycleOwner) { isAllSelected ->
            updateTagsAllCheckbox(isAllSelected)
        }
        viewModel.uploadResult.observe(viewLifecycleOwner) { result ->
            showUploadResult(result)
        }
        // The send result drives the progress bar, the success navigation and the error dialogs.
        viewModel.sendResult.observe(viewLifecycleOwner) { result ->
            bindings?.apply {
                showSendResult(result)
            }
        }
    }

    private fun handleTargetSelection(target: ShareTarget, isSelected: Boolean) {
        viewModel.updateTargetSelection(target, isSelected)
    }
    
    private fun handleBroadcast(targets: List<ShareTarget>) {
        // A target that is neither a group nor a tag counts as a friend. Only the matching id
        // field gets it.id and the other two stay 0. The remark name wins when it is non-empty.
        val recipients = targets.map {
            RecipientItem(
                userId = if (!it.isGroup && !it.isTag) it.id else 0,
                groupId = if (it.isGroup) it.id else 0,
                tagId = if (it.isTag) it.id else 0,
                recipientName = it.remarkName.ifEmpty { it.name },
                recipientImg = it.avatar
            )
        }

        broadcastSharedViewModel.setSelectedRecipients(recipients)
        findNavController().navigateSafely(
            UnifiedShareFragmentDirections.actionUnifiedShareFragmentToBroadcastMessageFragment()
        )
    }

    private fun applySelectedTargets(targets: List<ShareTarget>) {
        bindings?.apply {
            // On an empty list only the bar is hidden, and the adapter keeps its last list.
            if (targets.isEmpty()) {
                clSelect.visibility = View.GONE
            } else {
                clSelect.visibility = View.VISIBLE
                // A tag counts as its tagCount and any other target as 1. For example, two friends
                // and a tag with tagCount 5 show 7.
                val count = targets.sumOf { if (it.isTag) it.tagCount else 1 }
                tvSelectCount.text = getString(StringResources.selected,count)
                // toList() gives the adapter its own copy rather than the ViewModel's list
                // instance.
                selectedTargetsAdapter.submitList(targets.toList())
            }
        }
        // selectedTargets mirrors the latest LiveData value for the click handlers. It is set
        // before updateSendButtonState, which reads it.
        selectedTargets = targets
        updateSendButtonState()
    }

    private fun applyRecentChats(chats: List<ShareTarget>) {
        recentChatAdapter.submitList(chats.toList())
    }

    private fun applyContacts(contacts: List<ShareTarget>) {
        bindings?.apply {
            tvContactsTitle.text = getString(StringResources.contacts_counts, contacts.size)
            // The scroll runs in the commit callback, after the new list is applied, so a filtered
            // or re-sorted list starts at the top. bindings is checked again because the callback
            // can arrive after the view is gone.
            contactsAdapter.submitList(contacts.toList()) {
                bindings?.rvContacts?.scrollToPosition(0)
            }
        }
    }

    private fun applyGroups(groups: List<ShareTarget>) {
        groupsAdapter.submitList(groups.toList())
    }

    private fun applyTags(tags: List<ShareTarget>) {
        bindings?.apply {
            // An empty tag list swaps the list for the empty-state text. The empty list is still
            // submitted so no old rows remain.
            if (tags.isEmpty()) {
                rvTag.visibility = View.GONE
                tvTagEmpty.visibility = View.VISIBLE
            } else {
                rvTag.visibility = View.VISIBLE
                tvTagEmpty.visibility = View.GONE
            }
            tagsAdapter.submitList(tags.toList())
        }
    }

    private fun updateRecentAllCheckbox(isAllSelected: Boolean) {
        bindings?.ivSelectedRecentAll?.setImageResource(
            if (isAllSelected) DrawableResources.checkbox_checked 
            else DrawableResources.checkbox_unchecked
        )
    }

    private fun updateContactsAllCheckbox(isAllSelected: Boolean) {
        bindings?.ivSelectedContactsAll?.setImageResource(
            if (isAllSelected) DrawableResources.checkbox_checked 
            else DrawableResources.checkbox_unchecked
        )
    }

    private fun updateGroupsAllCheckbox(isAllSelected: Boolean) {
        bindings?.ivSelectedGroupsAll?.setImageResource(
            if (isAllSelected) DrawableResources.checkbox_checked 
            else DrawableResources.checkbox_unchecked
        )
    }

    private fun updateTagsAllCheckbox(isAllSelected: Boolean) {
        bindings?.ivSelectedTagAll?.setImageResource(
            if (isAllSelected) DrawableResources.checkbox_checked 
            else DrawableResources.checkbox_unchecked
        )
    }

    private fun showUploadResult(result: UiResult<*>) {
        when (result) {
            is UiResult.Idle -> {}
            is UiResult.Loading -> {}
            is UiResult.Success -> {}
            is UiResult.Error -> {
                SnackbarHelper.show(
                    requireContext(),
                    getString(StringResources.upload_failed),
                    SnackType.ERROR
                )
            }
        }
    }

    private fun showSendResult(result: UiResult<*>) {
        bindings?.apply {
            when (result) {
                is UiResult.Idle -> {
                    pbLoading.visibility = View.GONE
                }
                is UiResult.Loading -> {
                    pbLoading.visibility = View.VISIBLE
                }
                is UiResult.Success -> {
                    pbLoading.visibility = View.GONE
                    SnackbarHelper.show(
                        requireContext(),
                        getString(StringResources.forward_success),
                        SnackType.SUCCESS
                    )
                    // 导航回上一页面
                    findNavController().popBackStack()
                }
                is UiResult.Error -> {
                    pbLoading.visibility = View.GONE
                    // A non-empty error message gets a dialog the user must dismiss. Otherwise
                    // only a generic snackbar is shown.
                    if (result.message.isNotEmpty()) {
                        DialogUtils.showCommonDialog(
                            context = requireContext(),
                            title = getString(StringResources.forward_failed),
                            content = result.message, showContent = true,
                            showNegative = false,
                            cancelable = false
                        )
                    } else {
                        SnackbarHelper.show(
                            requireContext(),
                            getString(StringResources.forward_failed),
                            SnackType.ERROR
                        )
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        bindings?.apply {
            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            // With nothing selected, the click does nothing. The button's look comes from
            // updateSendButtonState, but this check is what actually blocks sending.
            viewTitleBar.setOnRightClickListener {
                if (selectedTargets.isNotEmpty()) {
                    // Broadcast skips both the confirm dialog and sendContent. The selection is
                    // handed to the broadcast screen instead.
                    if(sourceType==SOURCE_TYPE_BROADCAST){
                        handleBroadcast(selectedTargets)
                        return@setOnRightClickListener
                    }
                    // At most three names are listed. With 5 targets the text shows the first
                    // three names plus the total, 5.
                    val message = when (selectedTargets.size) {
                        1 -> getString(
                            StringResources.confirm_send_to_single,
                            selectedTargets[0].name
                        )
                        2 -> getString(
                            StringResources.confirm_send_to_single,
                            "${selectedTargets[0].name},${selectedTargets[1].name}"
                        )
                        3 -> getString(
                            StringResources.confirm_send_to_single,
                            "${selectedTargets[0].name},${selectedTargets[1].name},${selectedTargets[2].name}"
                        )
                        else -> getString(
                            StringResources.confirm_send_to_multiple,
                            "${selectedTargets[0].name},${selectedTargets[1].name},${selectedTargets[2].name}",
                            selectedTargets.size
                        )
                    }
                    DialogUtils.showCommonDialog(
                        context = requireContext(),
                        title = message,
                        positiveText = getString(StringResources.confirm_ren),
                        onPositive = {
                            viewModel.sendContent(selectedTargets)
                        },
                        onNegative = {}
                    )
                }
            }

            // The listener is added after initUI has already selected tab 0, so that first
            // selection never reaches it. The panels' starting visibility comes from the layout,
            // not from this switch.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Positions 0–3 map to recent, contacts, groups and tags. Any other position
                    // leaves the visibility as it was.
                    when (tab.position) {
                        0 -> {
                            clRecentContent.visibility = View.VISIBLE
                            clChatContent.visibility = View.GONE
                            clGroupContent.visibility = View.GONE
                            clTagContent.visibility = View.GONE
                        }
                        1 -> {
                            clRecentContent.visibility = View.GONE
                            clChatContent.visibility = View.VISIBLE
                            clGroupContent.visibility = View.GONE
                            clTagContent.visibility = View.GONE
                        }
                        2 -> {
                            clRecentContent.visibility = View.GONE
                            clChatContent.visibility = View.GONE
                            clGroupContent.visibility = View.VISIBLE
                            clTagContent.visibility = View.GONE
                        }
                        3 -> {
                            clRecentContent.visibility = View.GONE
                            clChatContent.visibility = View.GONE
                            clGroupContent.visibility = View.GONE
                            clTagContent.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val query = s.toString().trim()
                    
                    viewModel.filterTargets(query)
                    
                    // Each keystroke cancels the pending delayed filter, so only the last query
                    // within 300 ms runs again. The job lives in the view lifecycle scope and is
                    // cancelled with the view.
                    searchJob?.cancel()
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(300)
                        viewModel.filterTargets(query)
                    }
                }
            })

            clRecent.setOnClickListener {
                // The select-all LiveData must already hold a value here. A tap sends the inverse
                // of the current state.
                viewModel.selectAllRecentChats(!viewModel.isRecentChatsAllSelected.value!!)
            }
            clContact.setOnClickListener {
                viewModel.selectAllContacts(!viewModel.isContactsAllSelected.value!!)
            }

            clGroup.setOnClickListener {
                viewModel.selectAllGroups(!viewModel.isGroupsAllSelected.value!!)
            }

            clTag.setOnClickListener {
                viewModel.selectAllTags(!viewModel.isTagsAllSelected.value!!)
            }

            tvSort.setOnClickListener {
                showSortPopup(it)
            }
        }
    }

    private fun getSortLabel(option: FriendSortOption): String {
        // The when is exhaustive over FriendSortOption, so adding an option fails to compile until
        // it has a label.
        return when (option) {
            FriendSortOption.RECENTLY_ADDED -> getString(StringResources.menu_sort_by_recent_add)
            FriendSortOption.NAME -> getString(StringResources.menu_sort_by_name)
            FriendSortOption.RECENTLY_CHAT -> getString(StringResources.menu_sort_by_recent_chat)
        }
    }

    /**
     * The ViewModel gets the option first; the label then shows what was chosen.
     */
    private fun onSortOptionSelected(option: FriendSortOption) {
        bindings?.apply {
            // 通过 ViewModel 设置排序选项
            viewModel.setSortOption(option)
            // 更新显示的排序文本
            tvSort.text = getSortLabel(option)
        }
    }

    private fun showSortPopup(anchor: View) {
        // Stops a second popup from stacking on one that is still open. A new window is built for
        // each opening.
        if (sortPopupWindow?.isShowing == true) return
        sortPopupWindow = SortMenuPopupWindow(requireContext()) { option ->
            onSortOptionSelected(option)
        }
        sortPopupWindow?.show(anchor)
    }



    /**
     * Only changes how the right button looks. The click is not disabled, so the click handler
     * keeps its own empty check.
     */
    private fun updateSendButtonState() {
        val hasSelection = selectedTargets.isNotEmpty()
        bindings?.apply {
            viewTitleBar?.apply {
                if (hasSelection) {
                    setRightTextBackground(DrawableResources.bg_button_primary_corner_4)
                    setRightTextColor(Color2.foreground_inverse)
                } else {
                    setRightTextBackground(DrawableResources.bg_button_disable_corner_4)
                    setRightTextColor(Color2.foreground_disable)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed with the view so the popup does not outlive the window it is anchored to.
        sortPopupWindow?.dismiss()
        sortPopupWindow = null
    }
}
