/*
 * Shows the broadcast message history as a list and lets the user open non-text items, resend a
 * batch, or select and delete records in an edit mode. The fragment collects five flows from
 * BroadcastAssistantViewModel on the view lifecycle and maps them onto the binding views and
 * BroadcastListAdapter. Those flows carry UI state, edit mode, the display list, delete results
 * and scroll events. Edit mode lives in the view model, while the selected items live in the
 * adapter, whose selection callback drives the delete button. For resend, the item's recipients go
 * into the activity-scoped BroadcastSharedViewModel, and only batchMessageId travels as a
 * navigation argument. The audio player singleton is initialized in onViewCreated, paused in
 * onPause and released in onDestroyView.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.utils.AudioPlayerManager
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentBroadcastAssistantBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class BroadcastAssistantFragment : BaseFragment<FragmentBroadcastAssistantBinding>() {

    private val viewModel: BroadcastAssistantViewModel by viewModel()

    // 使用 activityViewModel 共享 ViewModel 实例
    private val sharedViewModel: BroadcastSharedViewModel by activityViewModel()

    // 注入 FriendCacheService
    private val friendCacheService: FriendCacheService by inject()

    // AudioPlayerManager（使用单例）
    private val audioPlayerManager: AudioPlayerManager by lazy {
        // Resolved on first access, which is the initialize call in onViewCreated.
        AudioPlayerManager.getInstance()
    }

    // 列表适配器
    private val adapter: BroadcastListAdapter by lazy {
        // Created lazily on a fragment field, so the same adapter instance and its selection state
        // outlive a destroyed view and are reattached by setupRecyclerView when the view is
        // recreated.
        BroadcastListAdapter(
            friendCacheService = friendCacheService,
            audioPlayerManager = audioPlayerManager,
            onItemClick = { item ->
                // 文本、表情和语音消息不跳转详情页
                when (item.msgType) {
                    "txt", "emo", "audio" -> Unit
                    else -> {
                        // 跳转到 MessageDetailFragment
                        // 构建 ChatMessageEntity 提供必要信息
                        val messageEntity = item.toChatMessageEntity()
                        // The detail screen receives the converted entity with session id 0 and
                        // its delete option hidden.
                        findNavController().navigateSafely(BroadcastAssistantFragmentDirections.actionBroadcastAssistantFragmentToMessageDetailFragment(
                            extraChatSessionId = 0,
                            extraChatMessage = messageEntity,
                            extraHideDelete = true
                        ))
                    }
                }
            },
            onItemLongClick = { item ->
                // 长按进入编辑模式
                if (!viewModel.isEditMode.value) {
                    // Returning true consumes the long press; the isEditMode flow then calls
                    // handleEditModeChanged, which switches the adapter into selection mode.
                    viewModel.toggleEditMode()
                    true
                } else {
                    // Already in edit mode, so the long press is reported as not consumed.
                    false
                }
            },
            onResendClick = { item ->
                sharedViewModel.setSelectedRecipients(item.recipients)
                findNavController().navigateSafely(BroadcastAssistantFragmentDirections.actionBroadcastAssistantFragmentToBroadcastMessageFragment(item.batchMessageId))
            },
            onSelectionChanged = { selectedCount ->
                Timber.d("onSelectionChanged selectedCount:$selectedCount")
                // 更新删除按钮状态
                updateDeleteButtonState()
            }
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentBroadcastAssistantBinding {
        return FragmentBroadcastAssistantBinding.inflate(inflater, container, attachToRoot)
    }


    /**
     * The release here pairs with initialize in onViewCreated, so each new view starts the player
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理音频播放器资源（释放单例资源）
        audioPlayerManager.release()
    }

    override fun onPause() {
        super.onPause()
        // Fragment 暂停时，暂停音频播放
        audioPlayerManager.pause()
    }

    override fun onResume() {
        // Also runs on the first resume after onViewCreated, so every visit reloads the list.
        super.onResume()
        // 每次返回列表时刷新数据，确保显示最新的群发记录
        viewModel.refresh()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化音频播放器
        audioPlayerManager.initialize(requireContext())

        initUI()
        observeViewModel()
    }

    /**
     * Loading hides both the hint and the list, Dismissed shows only the list and Empty shows only
     * the hint. Error just shows a snackbar and leaves visibility as the previous state set it.
     */
    private fun handleUiState(state: UiState) {
        if (state is UiState.Loading){
            bindings?.tvEmptyHint?.visibility = View.GONE
            bindings?.rvBroadcastList?.visibility = View.GONE
        }else if (state is UiState.Dismissed){ // 初始化并且不为空 UI
            bindings?.tvEmptyHint?.visibility = View.GONE
            bindings?.rvBroadcastList?.visibility = View.VISIBLE
        }
        if (state is UiState.Empty) { // 初始化完成并且为空 UI
            bindings?.tvEmptyHint?.visibility = View.VISIBLE
            bindings?.rvBroadcastList?.visibility = View.GONE
        }
        if (state is UiState.Error) {
            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
        }
    }

    private fun handleDeleteResult(result: DeleteResult) {
        // Loading ends on every delete result, not only on Success or Error.
        bindings?.btnDelete?.hideLoading()
        if (result is DeleteResult.Success) {
            // 删除成功：显示 Snackbar 提示
            SnackbarHelper.show(
                requireContext(),
                getString(StringResources.delete_success ),
                SnackType.SUCCESS
            )
        } else if (result is DeleteResult.Error) {
            SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
        }
    }

    /**
     * 处理编辑模式状态变化
     *
     * 包括：按钮显示/隐藏、标题变化、Adapter 模式切换
     */
    private fun handleEditModeChanged(isEditMode: Boolean) {
        // 更新适配器模式
        adapter.setSelectionMode(isEditMode)

        // 更新标题栏
        bindings?.viewTitleBar?.setRightText(if (isEditMode)
            getString(StringResources.cancel)
        else
            getString(StringResources.edit)
        )

        // 切换按钮显示
        if (isEditMode) {
            // INVISIBLE keeps the create button's layout space. The delete button starts disabled
            // until updateDeleteButtonState sees a selection.
            bindings?.btnCreate?.visibility = View.INVISIBLE
            bindings?.btnDelete?.visibility = View.VISIBLE
            bindings?.btnDelete?.setText(StringResources.delete)
            bindings?.btnDelete?.setEnabled(false)
        } else {
            bindings?.btnCreate?.visibility = View.VISIBLE
            bindings?.btnDelete?.visibility = View.GONE
            // Leaving edit mode drops the adapter's selection, so re-entering starts with nothing
            // selected.
            adapter.clearSelection()
        }
    }

    // ========== UI 初始化方法 ==========

    /**
     * 初始化 UI 控件和交互
     */
    private fun initUI() {
        // The adapter is attached here, before observeViewModel starts collecting, so the first
        // submitList goes to a list that is already set up.
        setupTitleBar()
        setupRecyclerView()

        // 发起群发按钮：跳转到成员选择页面
        bindings?.btnCreate?.setOnClickListener {
            navigateToMemberSelection()
        }

        // 删除按钮初始不可用
        bindings?.btnDelete?.isEnabled = false

        // 删除按钮：删除选中的记录
        bindings?.btnDelete?.setOnButtonClickListener {
            showDeleteConfirmDialog()
        }
    }

    /**
     * 跳转到成员选择页面
     */
    private fun navigateToMemberSelection() {
        findNavController().navigateSafely(BroadcastAssistantFragmentDirections.actionBroadcastAssistantFragmentToUnifiedShareFragment( 5 ))
    }

    /**
     * 观察 ViewModel 数据变化
     */
    private fun observeViewModel() {
        // 1. 观察 UI 状态：显示/隐藏占位图和列表
        viewLifecycleOwner.lifecycleScope.launch {
            // Each flow gets its own coroutine on viewLifecycleOwner, so collection stops when the
            // view is destroyed and restarts with a new view.
            viewModel.uiState.collectLatest { state ->
                handleUiState(state)
            }
        }

        // 2. 观察编辑模式（业务事件流）
        // 负责：1)控制按钮显示 2)更新标题 3)切换 Adapter 模式
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isEditMode.collectLatest { isEditMode ->
                handleEditModeChanged(isEditMode)
            }
        }

        // 3. 观察显示列表（业务数据流）
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.displayList.collectLatest { displayList ->
                // 记录旧数据量，判断是否为首次加载
                val oldItemCount = adapter.itemCount
                // Example: the adapter holds 0 items and 20 arrive, so isFirstLoad is true and the
                // list scrolls to position 19. With 20 shown and 40 arriving from loadMore, it is
                // false and the scroll position is kept.
                val isFirstLoad = (oldItemCount == 0 && displayList.isNotEmpty())

                // 更新数据，首次加载时滚动到底部
                adapter.submitList(displayList) {
                    // 提交完成的回调，用于确保滚动在数据更新后执行
                    if (isFirstLoad) {
                        // This runs in the commit callback because submitList applies the diff
                        // asynchronously; scrolling earlier would use the old contents.
                        bindings?.rvBroadcastList?.scrollToPosition(displayList.size - 1)
                    }
                }
            }
        }

        // 4. 观察删除结果（业务事件流）
        // 负责：1)提示成功/失败 2)结束 loading 状态
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deleteEvent.collectLatest { result ->
                handleDeleteResult(result)
            }
        }

        // 滚动事件：延迟 300ms 后滚动到底部
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.scrollToBottomEvent.collectLatest {
                // collectLatest cancels a pending delay when a newer event arrives within 300 ms,
                // so only the last event scrolls. The item count is read after the wait, once a
                // list update has had time to commit.
                delay(300)
                val itemCount = adapter.itemCount
                if (itemCount > 0) {
                    bindings?.rvBroadcastList?.smoothScrollToPosition(itemCount - 1)
                }
            }
        }

    }

    /**
     * 设置 RecyclerView
     */
    private fun setupRecyclerView() {
        bindings?.rvBroadcastList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BroadcastAssistantFragment.adapter

            // 添加滚动监听器，实现反向加载（向上滑动加载更多数据）
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because setupRecyclerView installs a LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // 当滚动到接近顶部时，加载更多数据
                    // dy < 0 表示向上滚动
                    if (firstVisibleItemPosition <= 5 && dy < 0) {
                        viewModel.loadMore()
                    }
                }
            })
        }
    }

    /**
     * 设置标题栏
     */
    private fun setupTitleBar() {
        bindings?.viewTitleBar?.apply {
            setOnBackClickListener {
                // In edit mode, back exits edit mode instead of leaving the screen.
                if (viewModel.isEditMode.value) {
                    viewModel.exitEditMode()
                } else {
                    findNavController().popBackStack()
                }
            }

            // 设置右侧标题文字颜色
            setRightTextColor(Color2.button_primary)

            // 右侧按钮：编辑/取消
            setOnRightClickListener {

                // 有记录时才能进入编辑模式
                if (viewModel.broadcastList.value.isEmpty()){
                    // This checks viewModel.broadcastList, not the adapter or displayList, and the
                    // warning also blocks the cancel path.
                    SnackbarHelper.show(requireContext(), getString(StringResources.broadcast_no_records_to_select), SnackType.WARNING)
                    return@setOnRightClickListener
                }

                // The right button enters edit mode or exits it; the label follows through
                // handleEditModeChanged.
                if (!viewModel.isEditMode.value) {
                    viewModel.toggleEditMode()
                } else {
                    viewModel.exitEditMode()
                }
            }
        }
    }

    /**
     * 删除选中的群发记录
     */
    private fun showDeleteConfirmDialog() {
        // No dialog is shown: with at least one selection, the delete button goes into loading and
        // the adapter's selected items go straight to deleteSelectedItems. Loading ends in
        // handleDeleteResult.
        val selectedCount = adapter.getSelectedCount()
        if (selectedCount == 0) return

        // 开始删除前显示 loading
        bindings?.btnDelete?.showLoading()

        // 获取选中的项（从 Adapter 内部获取）
        val selectedItems = adapter.getSelectedItems()
        viewModel.deleteSelectedItems(selectedItems)
    }

    /**
     * 更新删除按钮状态
     */
    private fun updateDeleteButtonState() {
        // Outside edit mode the button is hidden, so updates are skipped. Example: 3 selected
        // gives the delete_count text with 3 and an enabled button, while 0 gives plain delete and
        // a disabled button.
        if (!viewModel.isEditMode.value)return
        val selectedCount = adapter.getSelectedCount()
        bindings?.btnDelete?.apply {
            setText(if (selectedCount > 0){
                getString(StringResources.delete_count, selectedCount)
            }else{
                getString(StringResources.delete)
            })
            isEnabled = selectedCount > 0
        }
    }


}
