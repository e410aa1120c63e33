/*
 * Shows the chat session list and turns the user's taps into session actions. The fragment's own
 * views, popups and the swipe menu send pin, mute, read, delete, filter and mark-all-read requests
 * to NewsViewModel, then redraw from the view state the model emits. Each new session list is
 * diffed off the main thread by SessionDiffCallback and applied to ChatListAdapter on the main
 * thread, and a newer state cancels the pending apply. The scroll position is saved in onPause and
 * restored after the list reloads in onResume. The order of calls matters: onCreateView creates
 * the binding, then onViewCreated runs initView before initData, which attaches the adapter and
 * the observers.
 */
package com.meldatra.ui.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.MessageSessionUiItem
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.FragmentNewsBinding
import com.meldatra.ui.common.popupWindow.AddMenuPopupWindow
import com.meldatra.ui.common.popupWindow.AllReadPopupWindow
import com.meldatra.ui.common.popupWindow.MessageSessionFilter
import com.meldatra.ui.common.popupWindow.MessageSessionFilterPopupWindow
import com.meldatra.ui.common.popupWindow.showDropDown
import com.meldatra.ui.common.widget.SwipeMenuLayout
import com.meldatra.ui.memberSelection.MemberSelectionAction
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 消息列表Fragment
 */
@SuppressLint("NotifyDataSetChanged")
class NewsFragment() : Fragment() {

    /**
     * Assigned in onCreateView, so any access before that point throws.
     */
    private lateinit var mBinding: FragmentNewsBinding

    private val mViewModel: NewsViewModel by viewModel()

    /**
     * The index of the first visible item, captured in onPause; NO_POSITION means nothing has been
     * saved.
     */
    private var savedScrollPosition = RecyclerView.NO_POSITION

    /**
     * The pixel top of the first visible item's view, which can be negative when that item is
     * partly scrolled off.
     */
    private var savedScrollOffset = 0

    /**
     * Set by saveScrollPosition and cleared once a restore actually scrolls, so one pause leads to
     * at most one restore.
     */
    private var shouldRestoreScrollPosition = false

    private val friendCacheService: FriendCacheService by inject()

    /**
     * Nullable; it stays null until initData builds it, so the swipe callbacks and observers reach
     * it through safe calls.
     */
    private var mAdapter: ChatListAdapter? = null

    // The list update of the last state; a newer state cancels it, so an older list never lands after a newer one
    private var listUpdateJob: Job? = null

    /**
     * Builds the adapter and wires its swipe callbacks, item clicks, pull-to-refresh and search,
     * then starts the state observers, which need the adapter to already exist.
     */
    private fun initData() {
        // 获取系统设置
        mViewModel.getSystemSetting()
        // 初始化筛选状态显示
        mBinding.tvFilter.text = getString(MessageSessionFilter.ALL.displayNameRes)

        // 设置适配器
        mAdapter = ChatListAdapter(friendCacheService = friendCacheService).apply {
            setListener(object : ChatListAdapter.ChatItemListener {
                // Maps the flag to the value sent to the model: true sends top = 0 and false sends
                // top = 1.
                override fun onTopChanged(item: MessageSessionUiItem, isTop: Boolean) {
                    Timber.d("onPinClick: item=$item")
                    mViewModel.updateSessionTop(
                        chatSessionId = item.chatSessionId,
                        groupId = item.groupId,
                        top = if (isTop) 0 else 1
                    )
                }

                // Deleting waits for confirmation in a dialog; only onConfirm calls the model.
                override fun onDelete(item: MessageSessionUiItem) {
                    Timber.d("onDeleteClick: item=$item")
                    DialogUtils.showConfirmDialog(
                        context = requireContext(),
                        title = getString(StringResources.delete_and_clear_record),
                        message = getString(StringResources.clean_all_tip_symbol),
                        onConfirm = {
                            mViewModel.updateSessionDelete(
                                chatSessionId = item.chatSessionId,
                                groupId = item.groupId
                            )
                        }
                    )
                }

                // Sends the item's current isNotDisturb value, and the model decides the new value
                // from it.
                override fun onMuteChanged(item: MessageSessionUiItem, isMuted: Boolean) {
                    Timber.d("onMuteClick: item=$item")
                    mViewModel.updateSessionDoNotDisturb(
                        chatSessionId = item.chatSessionId,
                        groupId = item.groupId,
                        currentNotDisturb = item.isNotDisturb
                    )
                }

                // true sends unreadCount = 0 and false sends unreadCount = 1.
                override fun onReadChanged(item: MessageSessionUiItem, isRead: Boolean) {
                    Timber.d("onReadClick: item=$item")
                    mViewModel.updateSessionUnread(
                        chatSessionId = item.chatSessionId,
                        groupId = item.groupId,
                        unreadCount = if (isRead) 0 else 1
                    )
                }
            })
        }

        // Closes any open swipe menu before navigating. A null item at that position does nothing.
        // targetMsgId is always 0 from here.
        mAdapter?.setOnDebouncedItemClick { adapter, _, position ->
            Timber.d("onItemClick: position=$position")
            SwipeMenuLayout.closeCurrentMenu()
            val item = adapter.getItem(position)
            item?.let {
                findNavController().navigateSafely(
                    NewsFragmentDirections.actionNewsFragmentToBaseChatFragment(
                        sessionId = it.chatSessionId,
                        groupId = it.groupId,
                        targetMsgId = 0
                    )
                )
            }
        }

        // 设置下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh passes true; onResume passes false for the same request.
            mViewModel.getAllChatSessionList(true)
        }

        mBinding.refreshLayout.visibility = View.VISIBLE

        mBinding.rvNewsFragmentList.layoutManager = LinearLayoutManager(activity)
        mBinding.rvNewsFragmentList.adapter = mAdapter
        
        // 列表滚动时关闭打开的菜单
        mBinding.rvNewsFragmentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Closes an open swipe menu as soon as the user starts dragging, so a menu is never
            // left open on a row that scrolls away.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdapter?.closeOpenMenu()
                }
            }
        })

        // 设置状态观察器
        setupObserver()
        mBinding.clSearch.setOnClickListener {
            // 跳转到全局搜索界面
            findNavController().navigateSafely(NewsFragmentDirections.actionNewsFragmentToSearchAllFragment())
        }
    }

    /**
     * Tunes the RecyclerView and hooks up the filter, add-menu and mark-all-read popups; it runs
     * before initData, so these listeners exist before any data arrives.
     */
    private fun initView() {
        //优化RecyclerView
        val rv = mBinding.rvNewsFragmentList
        rv.setHasFixedSize(true)
        rv.itemAnimator = null //关闭默认变更动画，避免闪烁/跳动
        // Lets the shared pool hold up to 20 recycled views of view type 0.
        rv.recycledViewPool.setMaxRecycledViews(0,20)

        //筛选弹框
        mBinding.clFilter.setOnClickListener {
            // After a filter is picked, the model is updated, the label is set at once instead of
            // waiting for the next state, and the list jumps to the top.
            val filterPopup = MessageSessionFilterPopupWindow(requireContext()) { filter ->
                mViewModel.setFilter(filter)
                // 更新筛选文字显示
                mBinding.tvFilter.text = getString(filter.displayNameRes)
                // 跳到顶部
                mBinding.rvNewsFragmentList.scrollToPosition(0)
            }
            filterPopup.showDropDown(it)
        }

        //添加按钮
        mBinding.titleBar.setOnRightClickListener { view ->
            val popupWindow = AddMenuPopupWindow(
                context = requireContext(),
                navController = findNavController()
            )
            // The popup receives navigation directions built from this fragment's graph; group
            // creation starts with an empty preselected member array.
            popupWindow.setActions(
                AddMenuPopupWindow.NavigationActions(
                    addFriendAction = NewsFragmentDirections.actionNewsFragmentToAddFriendFragment(),
                    scanAction = NewsFragmentDirections.actionNewsFragmentToScanQRCodeFragment(),
                    createGroupAction = NewsFragmentDirections.actionNewsFragmentToMemberSelectionFragment(
                        action = MemberSelectionAction.CREATE_GROUP,
                        longArrayOf(),
                    )
                )
            )
            popupWindow.showDropDown(view)
        }

        //右上角全部已读按钮
        mBinding.titleBar.setOnRightTwoClickListener { view ->
            // 创建 popup window
            val popupWindow = AllReadPopupWindow(requireContext()) {
                // Marking everything read needs a second confirmation; the result comes back
                // through the markAllRead flow.
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    title = getString(StringResources.confirm_mark_all_as_read),
                    onConfirm = { mViewModel.markAllAsRead() }
                )
            }
            popupWindow.showDropDown(view)
        }
    }

    /**
     * 恢复滚动位置
     */
    private fun restoreScrollPosition() {
        // Position 0 is not restored, because a list at the top needs no scroll. For example, a
        // saved position of 5 with an offset of -40 scrolls so that item 5 sits 40 px above the
        // top edge.
        if (shouldRestoreScrollPosition
            && savedScrollPosition != RecyclerView.NO_POSITION
            && savedScrollPosition > 0) {
            (mBinding.rvNewsFragmentList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                savedScrollPosition, savedScrollOffset
            )
            // Cleared only when a scroll was issued; with position 0 the flag stays set until the
            // next save.
            shouldRestoreScrollPosition = false
        }
    }

    /**
     * 保存滚动位置
     */
    private fun saveScrollPosition() {
        // Returns without saving if the layout manager is not a LinearLayoutManager.
        val layoutManager =
            mBinding.rvNewsFragmentList.layoutManager as? LinearLayoutManager ?: return
        // 获取当前可见的第一项
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition()
        // 获取第一项的偏移量
        val firstVisibleView = layoutManager.findViewByPosition(savedScrollPosition)
        // Falls back to 0 when no view is laid out for the position, for example when the position
        // is NO_POSITION.
        savedScrollOffset = firstVisibleView?.top ?: 0
        shouldRestoreScrollPosition = true
    }

    /**
     * Starts three collectors tied to the view lifecycle: the refresh spinner, the main view state
     * and the mark-all-read result.
     */
    private fun setupObserver() {
        // 观察刷新状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Posts the change so the spinner is set from the refresh layout's message queue.
            mViewModel.isRefreshing.collect { isRefreshing ->
                mBinding.refreshLayout?.post { mBinding.refreshLayout?.isRefreshing = isRefreshing }
            }
        }

        // 观察视图状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state updates the filter label, then either shows an error or updates
            // the list, then sets the visibility of the mark-all-read button.
            mViewModel.viewState.collect { state ->
                // 更新筛选状态显示
                mBinding.tvFilter.text = getString(state.currentFilter.displayNameRes)
                // 处理错误消息
                state.error?.let {
                    AppUtils.showToastMessage(it)
                    // An error state skips the list update and the unread button update for that
                    // emission.
                    return@collect
                }
                // 更新列表数据
                state.filteredChatSessions?.let { sessions ->
                    listUpdateJob?.cancel()
                    // An empty list only swaps which view is visible; the adapter's items are
                    // kept, and the pending apply was already cancelled above.
                    if (sessions.isEmpty()) {
                        mBinding.tvEmpty.visibility = View.VISIBLE
                        mBinding.rvNewsFragmentList.visibility = View.GONE
                    } else {
                        mBinding.tvEmpty.visibility = View.GONE
                        mBinding.rvNewsFragmentList.visibility = View.VISIBLE

                        // The job is stored so that the next state can cancel it before its result
                        // reaches the adapter.
                        listUpdateJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                            // 后台线程计算 Diff
                            val diffResult = withContext(Dispatchers.IO) {
                                // The old list is read from the adapter at diff time, so the diff
                                // is taken against what the adapter currently holds.
                                DiffUtil.calculateDiff(SessionDiffCallback(
                                    oldList = mAdapter?.items ?: emptyList(),
                                    newList = sessions
                                ))
                            }

                            // 切回主线程更新 UI
                            withContext(Dispatchers.Main) {
                                // Read before the update, so the check below sees where the user
                                // was before new rows shifted the list.
                                val lm = mBinding.rvNewsFragmentList.layoutManager as? LinearLayoutManager
                                val firstCompletelyVisible = lm?.findFirstVisibleItemPosition() ?: 0
                                // Items must be replaced before the diff is dispatched, so the
                                // adapter's size matches the notifications it receives.
                                mAdapter?.items = sessions // 更新数据
                                diffResult.dispatchUpdatesTo(mAdapter!!) // 分发更新
                                // When the user was at index 0 or 1, the list is pinned to the top
                                // so that a session moved to the top stays visible. At index 7
                                // nothing moves. -1 (no position) is excluded.
                                if (firstCompletelyVisible <= 1 && firstCompletelyVisible > -1) {
                                    mBinding.rvNewsFragmentList.scrollToPosition(0)
                                }
                            }
                        }
                    }
                }

                // 更新全部已读按钮
                val unreadCount = state.unreadCount
                // The mark-all-read button is shown only when the total unread count is positive.
                mBinding.titleBar.setRightTwoButtonVisible(unreadCount > 0)
            }
        }

        // 观察全部已读成功事件
        viewLifecycleOwner.lifecycleScope.launch {
            // true shows a success snackbar and false shows an error snackbar.
            mViewModel.markAllRead.collect { success ->
                if (success) {
                    SnackbarHelper.show(requireContext(),getString(StringResources.all_chats_marked_read),SnackType.SUCCESS)
                } else {
                    SnackbarHelper.show(requireContext(),getString(StringResources.mark_read_failed),SnackType.ERROR)
                }
            }
        }
    }

    /**
     * 比对新旧两个集合，对比每一项是否发生变化
     */
    class SessionDiffCallback(
        private val oldList: List<MessageSessionUiItem>,
        private val newList: List<MessageSessionUiItem>
    ) : DiffUtil.Callback() {
        /**
         * The sizes come straight from the two snapshot lists.
         */
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        // 判断是不是同一个会话（用 chatSessionId + groupId 唯一标识）
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // The pair of chatSessionId and groupId is the identity, so a moved session is
            // reported as a move, not as a removal and an insertion.
            return oldItem.chatSessionId == newItem.chatSessionId && oldItem.groupId == newItem.groupId
        }

        // 判断内容是否发生变化（只比较我们关心的字段）
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only these fields are compared; a change to any other field of MessageSessionUiItem
            // does not rebind the row.
            return oldItem.displayMessage == newItem.displayMessage && oldItem.lastMsgTimeStamp == newItem.lastMsgTimeStamp && oldItem.unreadCount == newItem.unreadCount && oldItem.isTop == newItem.isTop && oldItem.isNotDisturb == newItem.isNotDisturb && oldItem.headImg == newItem.headImg &&oldItem.name == newItem.name && oldItem.expandString2 ==  newItem.expandString2 && oldItem.expandString3 ==  newItem.expandString3 && oldItem.draftTagName == newItem.draftTagName  &&    oldItem.gotAt == newItem.gotAt && oldItem.expandString1 == newItem.expandString1
        }
    }

    /**
     * 显示选项对话框
     */
    @SuppressLint("UseKtx")
    private fun showOptionsDialog(
        context: Context, title: String, chatSession: MessageSessionUiItem? = null
    ) {
        // With a null session no dialog is shown.
        if (chatSession != null) {
            // The labels switch with the current state, and the positions are fixed: 0 pin, 1
            // mute, 2 read, 3 delete, 4 cancel. Index 4 has no branch below, so choosing it only
            // closes the list dialog.
            val options = arrayOf(
                getString(if (chatSession.isTop == 1) StringResources.cancel_pin else StringResources.pin),
                getString(if (chatSession.isNotDisturb == 1) StringResources.chat_notice else StringResources.not_disturb),
                getString(if (chatSession.unreadCount > 0) StringResources.read else StringResources.unread),
                getString(StringResources.delete),
                getString(StringResources.cancel)
            )

            // Uses the app's dialog style.
            val builder = AlertDialog.Builder(context, Style.MyAlertDialogStyle)

            builder.setTitle(title)
            builder.setItems(options) { _, which ->
                when (which) {
                    0 -> mViewModel.updateSessionTop(
                        chatSessionId = chatSession.chatSessionId,
                        groupId = chatSession.groupId,
                        top = if (chatSession.isTop == 1) 0 else 1
                    )

                    1 -> mViewModel.updateSessionDoNotDisturb(
                        chatSessionId = chatSession.chatSessionId,
                        groupId = chatSession.groupId,
                        currentNotDisturb = chatSession.isNotDisturb
                    )

                    // A session with unread messages is set to 0, and a read session is set to 1.
                    2 -> mViewModel.updateSessionUnread(
                        chatSessionId = chatSession.chatSessionId,
                        groupId = chatSession.groupId,
                        unreadCount = if (chatSession.unreadCount > 0) 0 else 1
                    )

                    3 -> DialogUtils.showConfirmDialog(
                        context = requireContext(),
                        title = getString(StringResources.delete_and_clear_record),
                        message = getString(StringResources.clean_all_tip_symbol),
                        onConfirm = {
                            mViewModel.updateSessionDelete(
                                chatSessionId = chatSession.chatSessionId,
                                groupId = chatSession.groupId
                            )
                        }
                    )
                }
            }

            // show() must run before the width is changed, because dialog.window attributes take
            // effect on the shown window.
            val dialog = builder.create()
            dialog.show()

            // 设置对话框宽度为屏幕宽度的 80%
            val window = dialog.window
            if (window != null) {
                val displayMetrics = context.resources.displayMetrics
                // For example, a screen 1080 px wide gives a dialog width of 864 px.
                val width = (displayMetrics.widthPixels * 0.8).toInt()
                val layoutParams = window.attributes
                layoutParams.width = width
                window.attributes = layoutParams
            }
        }
    }

    /**
     * Inflates the binding and stores it in mBinding; this is the first point where it is usable.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentNewsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Captures the scroll state while the view still exists so that onResume can return to it.
     */
    override fun onPause() {
        super.onPause()
        // 保存滚动位置
        saveScrollPosition()
    }

    /**
     * Reloads the sessions without the refresh flag and requests the friend list for the cached
     * user id each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getAllChatSessionList(false)
        VChatCore.getInstance().getFriendList(CacheUtils.getUserId(), isLoadNewFriend = false)

        // 在下一帧恢复滚动位置，确保列表已经加载完成
        if (shouldRestoreScrollPosition) {
            // Posting defers the restore by one frame, so it runs after the pending layout of the
            // reloaded list.
            mBinding.rvNewsFragmentList.post {
                restoreScrollPosition()
            }
        }
    }

    /**
     * initView runs before initData, so the view setup is in place before the adapter and
     * observers start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


}
