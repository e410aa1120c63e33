/*
 * Runs a combined search screen that shows search history while the query is blank and, once a
 * query is set, shows results in four lists switched by a tab bar. Typed text goes to
 * SearchAllViewModel. Its searchState, currentTab, searchHistory and searchQuery flows are
 * collected for the life of the view and drive visibility, tabs and list contents. A result click
 * depends on its type: contacts go through OtherUserInfoViewModel, whose navigateToChatState event
 * opens the chat page; groups and single-match messages navigate directly; multi-match messages
 * hand their data to SearchResultDataManager before opening a second results page. The result
 * adapters take the keyword when they are built, so they are rebuilt whenever the keyword changes.
 */
package com.meldatra.ui.search.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.SearchAllResult
import com.meldatra.core.entity.kotlin.SearchHistory
import com.meldatra.core.entity.kotlin.SearchResultType
import com.meldatra.core.entity.kotlin.SearchState
import com.meldatra.core.entity.kotlin.SearchTab
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSearchAllBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.user.OtherUserInfoViewModel
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Owns the search bar, tab bar, loading indicator and five RecyclerViews from
 * FragmentSearchAllBinding, and routes every user action to one of the two view models.
 */
class SearchAllFragment : BaseFragment<FragmentSearchAllBinding>() {

    internal val viewModel: SearchAllViewModel by viewModel()

    // 用于启动会话并跳转到聊天页
    private val otherUserInfoViewModel: OtherUserInfoViewModel by viewModel()

    /**
     * The four result adapters all share handleSearchResultClick. updateAdaptersWithNewKeyword
     * replaces them, so these fields always point at the adapters that are currently attached.
     */
    private lateinit var allResultsAdapter: SearchAllAdapter
    private lateinit var contactsAdapter: SearchAllAdapter
    private lateinit var groupsAdapter: SearchAllAdapter
    private lateinit var chatMessagesAdapter: SearchAllAdapter
    /**
     * Built once in setupRecyclerViews and never replaced, unlike the result adapters, because
     * history items do not depend on the keyword.
     */
    internal lateinit var searchHistoryAdapter: SearchHistoryAdapter
    /**
     * Injected with Koin. It carries the session name, keyword, ids and messages to the
     * second-level message results page.
     */
    private val searchResultDataManager: SearchResultDataManager by inject()

    // 当前搜索关键字，用于在适配器中进行高亮
    internal var currentSearchKeyword: String = ""

    /**
     * Maps TabLayout positions to SearchTab values. It starts as [ALL] so that a selection before
     * the first renderTabs maps position 0 to ALL. renderTabs replaces it each time it rebuilds
     * the tabs.
     */
    private var currentTabOrder: List<SearchTab> = listOf(SearchTab.ALL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置键盘状态保留逻辑
        setupKeyboardStatePreservation(
            showKeyboard = {
                bindings?.searchBar?.requestFocusAndShowKeyboard()
            },
            hideKeyboard = {
                bindings?.searchBar?.hideKeyboard()
                bindings?.searchBar?.clearSearchFocus()
            }
        )

        // The order matters: setupObservers starts collectors that call submitList on the lateinit
        // adapters, so setupRecyclerViews must run before it.
        setupUI()
        setupRecyclerViews()
        setupObservers()
        setupListeners()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchAllBinding {
        // The attachToRoot argument is ignored and false is always passed, so the view is returned
        // unattached to container.
        return FragmentSearchAllBinding.inflate(inflater, container, false)
    }

    private fun setupUI() {
        bindings?.let { binding ->
            // 返回按钮
            binding.ivBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // Only non-blank text starts a search. Clearing the text is handled separately by the
            // listeners in setupListeners.
            binding.tvSearch.setOnClickListener {
                val searchText = binding.searchBar.getSearchText()
                if (searchText.isNotBlank()) {
                    // 点击搜索触发搜索时，立即收起键盘与失焦
                    binding.searchBar.hideKeyboard()
                    binding.searchBar.clearSearchFocus()
                    viewModel.setSearchQuery(searchText)
                }
            }
            binding.searchBar.setSearchHint(getString(StringResources.search_contact_group_chat))
            binding.tvClearAll.setOnClickListener {
                viewModel.clearAllSearchHistory()
            }
        }
    }

    private fun setupRecyclerViews() {
        // currentSearchKeyword is still "" here, so the first adapters highlight nothing until a
        // keyword arrives and they are rebuilt.
        allResultsAdapter = SearchAllAdapter(
            onItemClick = ::handleSearchResultClick,
            searchKeyword = currentSearchKeyword
        )

        contactsAdapter = SearchAllAdapter(
            onItemClick = ::handleSearchResultClick,
            searchKeyword = currentSearchKeyword
        )

        groupsAdapter = SearchAllAdapter(
            onItemClick = ::handleSearchResultClick,
            searchKeyword = currentSearchKeyword
        )

        chatMessagesAdapter = SearchAllAdapter(
            onItemClick = ::handleSearchResultClick,
            searchKeyword = currentSearchKeyword
        )

        // A history click puts its keyword into the search bar before the view model reacts, so
        // the bar and the search agree.
        searchHistoryAdapter = SearchHistoryAdapter(
            onItemClick = { searchHistory ->
                // 历史项点击后更新搜索框并触发搜索
                bindings?.searchBar?.setSearchText(searchHistory.keyword)
                viewModel.onSearchHistoryClick(searchHistory)
            },
            onDeleteClick = { searchHistory ->
                viewModel.deleteSearchHistory(searchHistory)
            }
        )

        // If the view binding is gone, no adapters or layout managers are attached.
        bindings?.let { binding ->
            // 设置RecyclerView
            // 设置各个分页的RecyclerView
            binding.rvAllResults.layoutManager = LinearLayoutManager(requireContext())
            binding.rvAllResults.adapter = allResultsAdapter

            binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
            binding.rvContacts.adapter = contactsAdapter

            binding.rvGroups.layoutManager = LinearLayoutManager(requireContext())
            binding.rvGroups.adapter = groupsAdapter

            binding.rvChatMessages.layoutManager = LinearLayoutManager(requireContext())
            binding.rvChatMessages.adapter = chatMessagesAdapter

            binding.rvSearchHistory.layoutManager = LinearLayoutManager(requireContext())
            binding.rvSearchHistory.adapter = searchHistoryAdapter
        }
    }

    /**
     * All collectors run in viewLifecycleOwner.lifecycleScope and stop when the view is destroyed.
     * The first four are not wrapped in repeatOnLifecycle, so they also update views while the
     * fragment is stopped.
     */
    private fun setupObservers() {
        // 观察搜索状态（响应式适配）
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchState.collect { state ->
                // 关键字变化时刷新适配器的高亮关键字
                if (currentSearchKeyword != state.keyword) {
                    currentSearchKeyword = state.keyword
                    updateAdaptersWithNewKeyword()
                }
                updateUI(state)
            }
        }

        // 观察当前选中的tab
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentTab.collect { tab ->
                updateTabVisibility(tab)
            }
        }

        // 观察搜索历史
        viewLifecycleOwner.lifecycleScope.launch {
            // The clear-all button is shown only while at least one history entry exists.
            viewModel.searchHistory.collect { historyList ->
                searchHistoryAdapter.submitList(historyList)
                // 控制清空按钮的显示/隐藏（通过binding访问）
                bindings?.tvClearAll?.visibility = if (historyList.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        // 观察当前搜索内容
        viewLifecycleOwner.lifecycleScope.launch {
            // History visibility depends only on the query. The current history list is passed
            // only for the debug log, so a change in history alone does not toggle this area.
            viewModel.searchQuery.collect { query ->
                updateSearchHistoryVisibility(viewModel.searchHistory.value, query)
            }
        }

        // 观察启动会话事件，并统一跳转到聊天页。
        val navigateToChatState = otherUserInfoViewModel.navigateToChatState
        viewLifecycleOwner.lifecycleScope.launch {
            // Navigation is collected only while the view is at least STARTED, so no fragment
            // transaction is attempted in the background. Collection restarts on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The event is a pair: its first value becomes sessionId and its second becomes
                // targetMsgId. The group id is left at its default.
                navigateToChatState.collect { (uid, nidCS) ->
                    findNavController().navigateSafely(
                        SearchAllFragmentDirections.actionSearchAllFragmentToBaseChatFragment(
                            sessionId =  uid,
                            targetMsgId = nidCS,
                        )
                    )
                }
            }
        }
    }

    private fun setupListeners() {
        bindings?.let { binding ->
            binding.searchBar.setOnSearchTextChangedListener { text ->
                if (text.isBlank()) {
                    viewModel.setSearchQuery("")
                }
            }
            binding.searchBar.setOnClearClickListener {
                viewModel.setSearchQuery("")
            }

            binding.tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                    tab?.let {
                        // getOrNull ignores a position the current order does not cover. For
                        // example, position 3 with an order of [ALL, GROUPS] changes nothing.
                        val searchTab = currentTabOrder.getOrNull(it.position)
                        if (searchTab != null) {
                            viewModel.setCurrentTab(searchTab)
                        }
                    }
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            })
        }
    }

    private fun handleSearchResultClick(result: SearchAllResult) {
        // Header 项不需要点击处理
        if (result.type == SearchResultType.HEADER) {
            // Headers are dropped here, and the empty HEADER branch below only keeps the when
            // exhaustive.
            return
        }

        when (result.type) {
            SearchResultType.CONTACT -> {
                // 跳转到聊天，复用现有会话跳转逻辑
                otherUserInfoViewModel.navigateToChat(result.id)
            }

            SearchResultType.GROUP -> {
                // 跳转到群聊
                result.groupId?.let { groupId ->
                    findNavController().navigateSafely(
                        SearchAllFragmentDirections.actionSearchAllFragmentToBaseChatFragment(
                            groupId = groupId.toLong(),
                            targetMsgId = 0L,
                            sessionId = 0L
                        )
                    )
                }
            }

            SearchResultType.CHAT_MESSAGE -> {
                // 聊天记录：匹配数为1 => 直接定位；否则 => 进二级结果页
                val messageCount = result.messageCount
                // A count of exactly 1 jumps straight to the message. Any other count, including
                // 0, opens the second-level page. For example, count 1 with a first message id of
                // 42 opens the chat with targetMsgId 42, and an empty message list gives 0.
                if (messageCount == 1) {
                    // 直接定位到聊天对应消息（单条消息）
                    val firstDetail = result.messages.firstOrNull()
                    // A missing session or group id becomes 0L, so whichever one is present
                    // identifies the chat.
                    val chatSessionId = result.chatSessionId ?: 0L
                    val groupId = result.groupId ?: 0L
                    val recordId = firstDetail?.id ?: 0L
                    findNavController().navigateSafely(
                        SearchAllFragmentDirections.actionSearchAllFragmentToBaseChatFragment(
                            sessionId = chatSessionId,
                            groupId = groupId,
                            targetMsgId = recordId
                        )
                    )
                } else {
                    // 二级结果页
                    val chatSessionId = result.chatSessionId ?: 0L
                    val groupId = result.groupId ?: 0L
                    // 把当前结果项的消息列表与会话信息写入数据管理器
                    searchResultDataManager.createData(
                        sessionName = result.title,
                        searchKeyword = currentSearchKeyword,
                        chatSessionId = chatSessionId,
                        groupId = groupId,
                        messages = result.messages
                    )
                    findNavController().navigateSafely(
                        SearchAllFragmentDirections.actionSearchAllFragmentToSearchChatMessagesResultFragment()
                    )
                }
            }

            SearchResultType.HEADER -> {
                // Header不需要点击处理，已经在函数开头避免了这个重复
            }
        }
    }

    /**
     * 根据条目重建Tab，并尽量保留之前选中的Tab
     */
    private fun renderTabs(entries: List<Pair<SearchTab, Int>>) {
        // Rebuilds the tab bar from entries and keeps the previously selected tab if it is still
        // present, otherwise falls back to the first tab.
        val binding = bindings ?: return
        val tabLayout = binding.tabLayout

        // This is read before the tabs are removed, because adding the first tab selects it and
        // the selection listener can then overwrite currentTab.
        val previousSelectedTab = viewModel.currentTab.value

        tabLayout.removeAllTabs()
        entries.forEach { (_, labelRes) ->
            val tab = tabLayout.newTab()
            tab.setText(getString(labelRes))
            tabLayout.addTab(tab)
        }

        val desiredOrder = entries.map { it.first }
        // The order is updated only after the tabs are added, so any listener call during the
        // rebuild still uses the old mapping.
        currentTabOrder = desiredOrder

        // For example, with previous tab CHAT and entries [ALL, GROUPS, CHAT], the index is 2.
        // With previous tab CONTACTS, which is absent, indexOf gives -1, which falls back to 0
        // (ALL).
        val selectedIndex = desiredOrder.indexOf(previousSelectedTab)
            .takeIf { it >= 0 } ?: 0
        // With no tabs the range is 0..0. getOrNull and getTabAt then return null, and nothing is
        // selected.
        val safeIndex = selectedIndex.coerceIn(0, maxOf(tabLayout.tabCount - 1, 0))
        desiredOrder.getOrNull(safeIndex)?.let { safeTab ->
            viewModel.setCurrentTab(safeTab)
        }
        // The view model is updated before select() so that the listener it triggers sets the same
        // tab again.
        tabLayout.getTabAt(safeIndex)?.select()
    }

    /**
     * 更新适配器以反映新的搜索关键字
     */
    private fun updateAdaptersWithNewKeyword() {
        // These new adapters are empty. updateUI, which runs right after this in the searchState
        // collector, fills them with the current state's lists.
        allResultsAdapter = SearchAllAdapter(
            onItemClick = { result -> handleSearchResultClick(result) },
            searchKeyword = currentSearchKeyword
        )

        contactsAdapter = SearchAllAdapter(
            onItemClick = { result -> handleSearchResultClick(result) },
            searchKeyword = currentSearchKeyword
        )

        groupsAdapter = SearchAllAdapter(
            onItemClick = { result -> handleSearchResultClick(result) },
            searchKeyword = currentSearchKeyword
        )

        chatMessagesAdapter = SearchAllAdapter(
            onItemClick = { result -> handleSearchResultClick(result) },
            searchKeyword = currentSearchKeyword
        )

        // 重新设置adapter
        bindings?.let { binding ->
            binding.rvAllResults.adapter = allResultsAdapter
            binding.rvContacts.adapter = contactsAdapter
            binding.rvGroups.adapter = groupsAdapter
            binding.rvChatMessages.adapter = chatMessagesAdapter
        }
    }

    /**
     * Shows history when the query is blank and otherwise shows at most one result list. It
     * depends on pbLoading's visibility, which is set by updateUI in another collector.
     */
    private fun updateSearchHistoryVisibility(historyList: List<SearchHistory>, searchQuery: String = "") {
        Timber.d("updateSearchHistoryVisibility: searchQuery:$searchQuery, historyList:${historyList.size}")
        val showHistory = searchQuery.isBlank()

        bindings?.let { binding ->
            binding.clSearchHistory.visibility = if (showHistory) View.VISIBLE else View.GONE
            if (showHistory) {
                // Hiding the tabs here keeps them off the history view. updateUI shows them again
                // only when a finished search has results.
                binding.tabLayout.visibility = View.GONE
            }
            // 搜索结果区：仅当非空且非加载中时显示
            val shouldShowResults = !showHistory && binding.pbLoading.visibility != View.VISIBLE
            // For example, with query "abc", no loading, and current tab GROUPS, only rvGroups
            // becomes visible.
            binding.rvAllResults.visibility = if (shouldShowResults && viewModel.currentTab.value == SearchTab.ALL) View.VISIBLE else View.GONE
            binding.rvContacts.visibility = if (shouldShowResults && viewModel.currentTab.value == SearchTab.CONTACTS) View.VISIBLE else View.GONE
            binding.rvGroups.visibility = if (shouldShowResults && viewModel.currentTab.value == SearchTab.GROUPS) View.VISIBLE else View.GONE
            binding.rvChatMessages.visibility = if (shouldShowResults && viewModel.currentTab.value == SearchTab.CHAT) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides all four lists first, so at most one is visible afterwards. While loading, none are.
     */
    private fun updateTabVisibility(currentTab: SearchTab) {
        bindings?.let { binding ->
            // 只有在非加载状态下才根据tab更新可见性
            val isLoading = binding.pbLoading.visibility == View.VISIBLE

            // 首先隐藏所有RecyclerView
            binding.rvAllResults.visibility = View.GONE
            binding.rvContacts.visibility = View.GONE
            binding.rvGroups.visibility = View.GONE
            binding.rvChatMessages.visibility = View.GONE

            // 如果不是加载状态，根据当前tab显示对应的RecyclerView
            if (!isLoading) {
                when (currentTab) {
                    SearchTab.ALL -> binding.rvAllResults.visibility = View.VISIBLE
                    SearchTab.CONTACTS -> binding.rvContacts.visibility = View.VISIBLE
                    SearchTab.GROUPS -> binding.rvGroups.visibility = View.VISIBLE
                    SearchTab.CHAT -> binding.rvChatMessages.visibility = View.VISIBLE
                    else -> {}
                }
            }
        }
    }

    /**
     * Applies one SearchState to the views: loading and empty indicators, tab bar, keyboard, error
     * snackbar and list contents.
     */
    private fun updateUI(state: SearchState) {
        bindings?.let { binding ->
            // 更新加载状态
            binding.pbLoading.visibility = if (state.isLoading) View.VISIBLE else View.GONE

            // 更新空状态显示
            binding.tvEmpty.visibility = if (state.isEmpty && !state.isLoading && state.keyword.isNotBlank()) View.VISIBLE else View.GONE

            // hasResults is true if any one of the four lists has entries. It controls both the
            // tab bar and whether the keyboard is closed.
            val hasResults = state.allResults.isNotEmpty() ||
                        state.contactResults.isNotEmpty() ||
                        state.groupResults.isNotEmpty() ||
                        state.chatResults.isNotEmpty()
            // tab栏：仅在搜索完成且有结果时显示
            val shouldShowTabs = !state.isLoading && hasResults
            binding.tabLayout.visibility = if (shouldShowTabs) View.VISIBLE else View.GONE

           // 关闭键盘：在搜出结果（即加载结束且有结果）或显示空状态时
            if ((!state.isLoading && hasResults && state.keyword.isNotBlank()) ||
                binding.tvEmpty.visibility == View.VISIBLE) {
                binding.searchBar.hideKeyboard()
                binding.searchBar.clearSearchFocus()
            }

            if (shouldShowTabs) {
                // ALL is always first, so position 0 is always ALL. For example, group and chat
                // results only give [ALL, GROUPS, CHAT] at positions 0 to 2.
                val tabEntries = mutableListOf<Pair<SearchTab, Int>>()
                // “全部”始终显示
                tabEntries.add(SearchTab.ALL to StringResources.all)
                if (state.contactResults.isNotEmpty()) {
                    tabEntries.add(SearchTab.CONTACTS to StringResources.contact)
                }
                if (state.groupResults.isNotEmpty()) {
                    tabEntries.add(SearchTab.GROUPS to StringResources.group)
                }
                if (state.chatResults.isNotEmpty()) {
                    tabEntries.add(SearchTab.CHAT to StringResources.chat)
                }
                // The tabs are rebuilt on every emitted state that has results, not only when the
                // set of entries changes.
                renderTabs(tabEntries)
            }

            // 显示错误信息
            state.error?.let { error ->
                Timber.e("Search error: $error")
                // A snackbar appears for each emitted state that carries an error.
                SnackbarHelper.show(requireContext(), error, type = SnackType.ERROR)
            }

            // 更新适配器数据
            allResultsAdapter.submitList(state.allResults)
            contactsAdapter.submitList(state.contactResults)
            groupsAdapter.submitList(state.groupResults)
            chatMessagesAdapter.submitList(state.chatResults)
        }
    }
}
