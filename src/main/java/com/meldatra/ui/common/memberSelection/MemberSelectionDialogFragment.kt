/*
 * Shows a full-screen dialog for choosing members from either the friend list or one group. It has
 * a horizontal strip of current picks, a searchable and sortable candidate list, and a confirm
 * button. The factory methods put the source tag, the optional group id and the already-present
 * user ids into the arguments bundle, and keep the callbacks in fields. Taps, search text and sort
 * choices go to MemberSelectionViewModel. Its uiState flow is collected through StateCollector,
 * which hands every state to updateUI to redraw the screen.
 */
package com.meldatra.ui.common.memberSelection

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.sdk.Style
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.DialogMemberSelectionBinding
import com.meldatra.sdk.databinding.LayoutPopupSortMenuBinding
import com.meldatra.ui.contacts.FriendSortOption
import com.meldatra.ui.share.SelectedTargetAdapter2
import com.meldatra.ui.share.ShareTargetAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 成员选择弹窗
 * 全屏设计，使用 ShareTarget 统一实体，支持多选。
 */

class MemberSelectionDialogFragment : DialogFragment() {

    private val viewModel: MemberSelectionViewModel by viewModel()
    private var _binding: DialogMemberSelectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; updateUI and the popup read
     * _binding directly so that a late call does nothing instead.
     */
    private val binding get() = _binding!!
    
    /**
     * Both adapters are created in setupUI and used by updateUI, so setupUI must run before the
     * first state is collected.
     */
    private lateinit var selectedTargetAdapter: SelectedTargetAdapter2
    private lateinit var shareTargetAdapter: ShareTargetAdapter
    
    // 回调接口
    private var onConfirm: ((List<ShareTarget>) -> Unit)? = null
    /**
     * Set only by the factory methods; when null, the back button just dismisses.
     */
    private var onCancel: (() -> Unit)? = null

    
    companion object {
        /**
         * 为好友列表创建成员选择弹窗
         */
        fun createForFriends(
            preSelectedUserIds: List<Long>,
            onConfirm: (List<ShareTarget>) -> Unit,
            onCancel: (() -> Unit)?
        ): MemberSelectionDialogFragment {
            val fragment = MemberSelectionDialogFragment()
            val args = Bundle().apply {
                // The source tag is "friends" here and "group" in createForGroup, which also adds
                // extra_group_id; both store the pre-selected ids as a LongArray.
                putString("extra_data_source", "friends")
                putLongArray("extra_pre_selected_user_ids", preSelectedUserIds.toLongArray())
            }
            fragment.arguments = args
            fragment.onConfirm = onConfirm
            fragment.onCancel = onCancel
            return fragment
        }
        
        /**
         * 为群组成员创建成员选择弹窗
         */
        fun createForGroup(
            groupId: Long,
            preSelectedUserIds: List<Long>,
            onConfirm: (List<ShareTarget>) -> Unit,
            onCancel: (() -> Unit)?
        ): MemberSelectionDialogFragment {
            val fragment = MemberSelectionDialogFragment()
            val args = Bundle().apply {
                putString("extra_data_source", "group")
                putLong("extra_group_id", groupId)
                putLongArray("extra_pre_selected_user_ids", preSelectedUserIds.toLongArray())
            }
            fragment.arguments = args
            fragment.onConfirm = onConfirm
            fragment.onCancel = onCancel
            return fragment
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the full-screen style is set before the dialog is built.
        setStyle(STYLE_NORMAL, Style.FullScreenDialog)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMemberSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Order matters: setupUI creates the adapters that the first collected state in
        // setupObservers will feed.
        setupUI()
        setupObservers()
    }
    
    private fun setupUI() {
        // 设置标题
        binding.tvTitle.text = if (viewModel.isGroup()) {
            getString(StringResources.invite_members)
        } else {
            getString(StringResources.select_contact)
        }
        
        // 设置已选择的目标 RecyclerView
        selectedTargetAdapter = SelectedTargetAdapter2 { target ->
            viewModel.toggleSelection(target)
        }
        // Tapping a chip in this strip toggles that target, which removes it from the selection.
        binding.rvSelectedTargets.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedTargetAdapter
        }
        
        // 设置目标列表 RecyclerView，复用 ShareTargetAdapter
        shareTargetAdapter = ShareTargetAdapter(
            onItemClick = { target, isChecked ->
                // 只有启用的目标才能点击
                if (target.enable) {
                    // Disabled targets ignore taps; the checked look is not changed here but comes
                    // back through the next state's lists.
                    viewModel.toggleSelection(target)
                }
            },
            maxSelectCount = 0,
            currentSelectedCount = { 0 },
            onLimitReached = null
        )
        binding.rvTargets.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = shareTargetAdapter
        }
        
        // 设置搜索框
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit; a null Editable is searched as an empty string, so clearing
                // the box searches "".
                viewModel.searchMembers(s?.toString() ?: "")
            }
        })

        // 设置 sort
        binding.tvSort.setOnClickListener {
            showSortPopup(binding.tvSort)
        }

        // 设置按钮
        binding.ivBack.setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }
        
        binding.tvConfirm.setOnClickListener {
            // Hands over getNewlySelectedMembers() rather than the whole selection; the button is
            // enabled only when updateUI counted a selected id outside preSelectedUserIds.
            val selectedTargets = viewModel.getNewlySelectedMembers()
            onConfirm?.invoke(selectedTargets)
            dismiss()
        }

        // 设置白色状态栏样式
        requireDialog().window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The draws-system-bar-backgrounds flag lets statusBarColor take effect; with a white
            // bar, the light-status-bar flag below gives dark icons.
            window.statusBarColor = Color.WHITE
            
            // 设置状态栏深色图标
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    
    private fun setupObservers() {
        // Tied to the view lifecycle, so collection stops at onDestroyView and a recreated view
        // starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(StateCollector(this@MemberSelectionDialogFragment))
        }
    }
    
    /**
     * Internal so StateCollector can call it; it redraws every part from the given state each time
     * rather than applying differences.
     */
    internal fun updateUI(state: MemberSelectionViewModel.DialogUiState) {
        val binding = _binding ?: return
        
        // 更新加载状态
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        
        // 更新已选择的目标
        selectedTargetAdapter.submitList(state.selectedTargets)
        // The strip is hidden while nothing is selected.
        binding.rvSelectedTargets.visibility = if (state.selectedTargets.isNotEmpty()) View.VISIBLE else View.GONE
        
        // 更新已选择数量
        if (state.selectedTargets.isNotEmpty()) {
            binding.tvSelectedCount.visibility = View.VISIBLE
            // For example, three selected targets pass 3 into the selected format string.
            binding.tvSelectedCount.text = getString(StringResources.selected, state.selectedTargets.size)
        } else {
            binding.tvSelectedCount.visibility = View.GONE
        }
        
        // 更新列表
        shareTargetAdapter.submitList(state.filteredTargets)

        // 更新sort
        binding.tvSort.text = when(state.sortOption) {
            // An exhaustive when over FriendSortOption, so a new option will not compile until it
            // gets a label here.
            FriendSortOption.NAME -> getString(StringResources.menu_sort_by_name)
            FriendSortOption.RECENTLY_CHAT -> getString(StringResources.menu_sort_by_recent_chat)
            FriendSortOption.RECENTLY_ADDED -> getString(StringResources.menu_sort_by_recent_add)
        }

        // 更新确认按钮状态（只有新选择的成员才能确认）
        val newlySelectedCount = state.selectedTargets.count { it.id !in state.preSelectedUserIds }
        // Pre-selected ids do not count: with preSelectedUserIds [1, 2], selecting ids [1, 2, 5]
        // gives 1 and enables confirm, while [1, 2] alone gives 0 and disables it.
        binding.tvConfirm.isEnabled = newlySelectedCount > 0

        // Counts filteredTargets, so the header follows the search: narrowing 20 candidates to 4
        // shows 4.
        binding.tvGroupMembersTitle.text =
            if (viewModel.isGroup())
                getString(StringResources.group_member_symbol, state.filteredTargets.size)
            else
                getString(StringResources.contacts_counts, state.filteredTargets.size)
    }

    /**
     * Builds a new focusable popup on each tap; with isOutsideTouchable set, a touch outside the
     * popup closes it without changing the sort.
     */
    private fun showSortPopup(anchor: View) {
        val context = anchor.context
        val popupBinding = LayoutPopupSortMenuBinding.inflate(LayoutInflater.from(context))
        val popup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.elevation = 30f
        popup.isOutsideTouchable = true
        popup.isFocusable = true

        popupBinding.tvSortName.setOnClickListener {
            // The label is set at once, and the next state from setSortOption writes the same text
            // again through updateUI.
            _binding?.tvSort?.text = context.getString(StringResources.menu_sort_by_name)
            viewModel.setSortOption(FriendSortOption.NAME)
            popup.dismiss()
        }
        popupBinding.tvSortRecentChat.setOnClickListener {
            _binding?.tvSort?.text = context.getString(StringResources.menu_sort_by_recent_chat)
            viewModel.setSortOption(FriendSortOption.RECENTLY_CHAT)
            popup.dismiss()
        }
        popupBinding.tvSortRecentAdd.setOnClickListener {
            _binding?.tvSort?.text = context.getString(StringResources.menu_sort_by_recent_add)
            viewModel.setSortOption(FriendSortOption.RECENTLY_ADDED)
            popup.dismiss()
        }

        popup.showAsDropDown(anchor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and later calls find
        // it null.
        _binding = null
    }
}
