/*
 * Shows the chat messages that a search matched within one session. On view creation it wires the
 * back button, builds the list adapter and starts collecting the view model's state, then reads
 * the shared search result from the injected SearchResultDataManager. The stored messages go to
 * the view model, and each emitted state updates the progress bar, the list and the error
 * snackbar. Tapping a message opens the chat screen at that message, using the session and group
 * ids from the same stored result. With no stored result, the screen shows an error and pops back.
 */
package com.meldatra.ui.search.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.SearchResultDetail
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSearchChatMessagesResultBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SearchChatMessagesResultFragment :
    BaseFragment<FragmentSearchChatMessagesResultBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSearchChatMessagesResultBinding =
        FragmentSearchChatMessagesResultBinding.inflate(inflater, container, false)

    private val viewModel: SearchChatMessagesResultViewModel by viewModel()
    private lateinit var messagesAdapter: SearchMessageAdapter

    private val searchResultDataManager: SearchResultDataManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setupRecyclerView must run before initializeData, because
        // initializeData calls setKeyword on the lateinit adapter and would throw if the adapter
        // were not yet assigned.
        setupUI()
        setupRecyclerView()
        setupObservers()
        initializeData()
    }

    private fun setupUI() {
        // Setup toolbar back button
        bindings?.let { binding ->
            binding.titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun setupRecyclerView() {
        messagesAdapter = SearchMessageAdapter { message ->
            handleMessageClick(message)
        }

        bindings?.rvMessages?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = messagesAdapter
        }
    }

    private fun setupObservers() {

        // Collection is bound to the view's lifecycle, so it stops when the view is destroyed and
        // does not outlive the binding that updateUI writes to.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                updateUI(uiState)
            }
        }
    }

    private fun handleMessageClick(messageDetail: SearchResultDetail) {
        // The result is read again at click time rather than kept from initializeData, so the ids
        // come from whatever the manager holds at that moment.
        val data = searchResultDataManager.getData()
        Timber.tag("SCROLL_DEBUG")
            .d("handleMessageClick - sessionId: ${data?.chatSessionId}, groupId: ${data?.groupId}, targetMsgId: ${messageDetail.id}")

        // If the stored result is null, the session and group ids fall back to 0, the same value
        // the directions use by default, while targetMsgId always comes from the tapped item.
        findNavController().navigateSafely(
            SearchChatMessagesResultFragmentDirections.actionSearchChatMessagesResultFragmentToBaseChatFragment(
                sessionId = data?.chatSessionId ?: 0,
                groupId = data?.groupId ?: 0,
                targetMsgId = messageDetail.id
            )
        )

    }

    private fun initializeData() {

        val data = searchResultDataManager.getData()
        if (data != null) {

            bindings?.let { binding ->
                binding.titleBar.setTitle(data.sessionName)
                // Fills the info line with the keyword and the number of stored messages, so a
                // search for "hi" with 3 matches passes "hi" and 3 into the format string.
                val infoText = getString(StringResources.related_chat_record, data.searchKeyword, data.messages.size)
                binding.tvSearchInfo.text = infoText
            }

            // The adapter gets the keyword before the list is loaded, so the rows it later binds
            // already know which text to use.
            messagesAdapter.setKeyword(data.searchKeyword)

            viewModel.loadMessages(data.messages)
        } else {
            Timber.d("SearchChatMessagesResultFragment: 無法獲取搜尋資料")
            // 顯示錯誤訊息並返回上一頁
            SnackbarHelper.show(
                context = requireContext(),
                message = "載入搜尋結果失敗",
                type = SnackType.ERROR
            )
            // With nothing to display, the screen leaves right after the snackbar is shown instead
            // of staying empty.
            findNavController().popBackStack()
        }
    }

    /**
     * Every state emission that carries a non-null errorMessage shows a new snackbar, and the list
     * is replaced with whatever messages that state holds.
     */
    private fun updateUI(uiState: SearchChatMessagesResultViewModel.UiState) {
        bindings?.let { binding ->
            // Update loading state
            binding.pbLoading.isVisible = uiState.isLoading

            // Update messages list
            messagesAdapter.submitList(uiState.messages)

            // Show error if any
            uiState.errorMessage?.let { errorMessage ->
                SnackbarHelper.show(
                    context = requireContext(),
                    message = errorMessage,
                    type = SnackType.ERROR
                )
            }
        }
    }
}
