package com.meldatra.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.sdk.databinding.FragmentContactsBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.common.popupWindow.AddMenuPopupWindow
import com.meldatra.ui.common.popupWindow.SortMenuPopupWindow
import com.meldatra.ui.memberSelection.MemberSelectionAction
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactsFragment : BaseFragment<FragmentContactsBinding>() {

    private val contactsViewModel by viewModel<ContactsViewModel>()
    private val friendViewModel by activityViewModel<FriendViewModel>()

    private lateinit var adapter: ContactsAdapter
    
    private var hasReceivedInitialData = false
    private var isManualRefresh = false
    private var previousHadGroups = false
    private var previousSortOption: FriendSortOption? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        contactsViewModel.reloadData(false)
    }

    private fun setupViews() {
        adapter = ContactsAdapter(
            friendClick = { friend ->
                findNavController().navigateSafely(
                    ContactsFragmentDirections
                        .actionContactsFragmentToBaseOtherUserInfoFragment(
                            friend.friendId
                        )
                )
            },
            groupClick = { group ->
                findNavController().navigateSafely(
                    ContactsFragmentDirections.actionContactsFragmentToBaseChatFragment(
                        0L, group.id, 0L
                    )
                )
            },
            allGroupsClick = {
                findNavController().navigateSafely(
                    ContactsFragmentDirections.actionContactsFragmentToGroupsFragment()
                )
            },
            sortClick = { view ->
                showSortMenu(view)
            },
            // looked up on a tap: shown in a host's own screen, the fragment has no controller while it is set up
            navController = { findNavController() }
        )

        // RecyclerView
        bindings?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ContactsFragment.adapter
        }

        // RefreshLayout
        bindings?.refreshLayout?.setOnRefreshListener {
            isManualRefresh = true
            contactsViewModel.reloadData(true)
        }

        // 新的朋友
        bindings?.cfbNewFriends?.setOnFunctionBarClickListener {
            findNavController().navigateSafely(
                ContactsFragmentDirections.actionContactsFragmentToUserApplicationListFragment()
            )
        }

        // 我的群聊
        bindings?.cfbGroups?.setOnFunctionBarClickListener {
            findNavController().navigateSafely(
                ContactsFragmentDirections.actionContactsFragmentToGroupsFragment()
            )
        }

        // 也添加到 tvAllGroupCount 的点击事件
        bindings?.tvAllGroupCount?.setOnClickListener {
            findNavController().navigateSafely(
                ContactsFragmentDirections.actionContactsFragmentToGroupsFragment()
            )
        }

        bindings?.cfbTags?.setOnFunctionBarClickListener {
            findNavController().navigateSafely(
                ContactsFragmentDirections.actionContactsFragmentToContactTagsFragment()
            )
        }

        bindings?.clSearch?.setOnClickListener {
            findNavController().navigateSafely(
                ContactsFragmentDirections.actionContactsFragmentToSearchAllFragment()
            )
        }
        
        bindings?.tvSort?.setOnClickListener { view ->
            showSortMenu(view)
        }

        bindings?.titleBar?.setOnRightClickListener { view ->
            val popupWindow = AddMenuPopupWindow(
                requireContext(),
                findNavController()
            )
            val actions = AddMenuPopupWindow.NavigationActions(
                addFriendAction = ContactsFragmentDirections
                    .actionContactsFragmentToAddFriendFragment(),
                scanAction = ContactsFragmentDirections
                    .actionContactsFragmentToScanQRCodeFragment(),
                createGroupAction = ContactsFragmentDirections
                    .actionContactsFragmentToMemberSelectionFragment(
                        MemberSelectionAction.CREATE_GROUP,
                        longArrayOf()
                    )
            )
            popupWindow.setActions(actions)
            popupWindow.show(view)
        }
    }

    private fun observeViewModel() {
        // 观察联系人数据
        val contactItems = contactsViewModel.contactItems
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactItems.collect { items ->
                    val hasGroupsAfterUpdate = items.any { it is GroupItem }
                    val currentSortOption = contactsViewModel.sortOption.value
                    
                    // 判断是否需要滚动回顶部
                    val shouldScrollToTop = when {
                        // 首次加载或手动刷新时滚动回顶部
                        !hasReceivedInitialData || isManualRefresh -> true
                        // 第一个群聊时滚动回顶部
                        !previousHadGroups && hasGroupsAfterUpdate -> true
                        // 排序方式变化时滚动回顶部
                        previousSortOption != null && previousSortOption != currentSortOption -> true
                        // 其他情况保持滚动位置
                        else -> false
                    }
                    
                    adapter.submitList(items) {
                        // ListAdapter 提交完成后的回调
                        if (shouldScrollToTop) {
                            bindings?.recyclerView?.scrollToPosition(0)
                        }
                    }
                    
                    // 更新状态标记
                    hasReceivedInitialData = true
                    previousHadGroups = hasGroupsAfterUpdate
                    previousSortOption = currentSortOption
                    isManualRefresh = false // 重置手动刷新标志
                    
                    bindings?.refreshLayout?.isRefreshing = false
                }
            }
        }

        // 刷新状态改变事件
        contactsViewModel.isRefreshing
            .onEach { isRefreshing ->
                bindings?.refreshLayout?.isRefreshing = isRefreshing
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 观察未读数量
        friendViewModel.getUnreadCountLiveData().observe(
            viewLifecycleOwner
        ) { unreadCount ->
            if (unreadCount != null && unreadCount > 0) {
                bindings?.cfbNewFriends?.setBadgeText("$unreadCount")
            } else {
                bindings?.cfbNewFriends?.setBadgeText("")
            }
        }
    }
    
    private fun showSortMenu(view: View) {
        val popupWindow = SortMenuPopupWindow(requireContext()) { selectedSortOption ->
            contactsViewModel.setSortOption(selectedSortOption)
        }
        popupWindow.show(view)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentContactsBinding {
        return FragmentContactsBinding.inflate(inflater, container, attachToRoot)
    }
}
