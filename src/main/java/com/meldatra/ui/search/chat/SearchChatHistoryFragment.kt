/*
 * Screen for searching chat messages. Keyword edits go to the view model, and the view model's
 * result, loading and error flows are collected in the view's lifecycle scope. Each successful
 * result list comes back through SearchResultsCollector, which fills searchAdapter and calls
 * updateUIState. Tapping a result opens the chat destination for that item's session, group and
 * message.
 */
package com.meldatra.ui.search.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentSearchChatHistoryBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SearchChatHistoryFragment : BaseFragment<FragmentSearchChatHistoryBinding>() {

    private val viewModel: SearchChatHistoryViewModel by viewModel()

    private val args: SearchChatHistoryFragmentArgs by navArgs()

    /**
     * Public and lateinit because SearchResultsCollector reads it. It is assigned in
     * setupRecyclerView, which must run before setupObservers; otherwise the first Success
     * emission throws UninitializedPropertyAccessException.
     */
    lateinit var searchAdapter: SearchChatMessageAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSearchChatHistoryBinding {
        return FragmentSearchChatHistoryBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callbacks go through the nullable bindings, so they do nothing once the view binding
        // is gone.
        setupKeyboardStatePreservation(
            showKeyboard = { bindings?.etSearchKeyword?.requestEditFocusAndShowKeyboard() },
            hideKeyboard = {
                bindings?.etSearchKeyword?.hideKeyboard()
                bindings?.etSearchKeyword?.clearEditFocus()
            }
        )
        setupUI()
        setupRecyclerView()
        // Runs after setupRecyclerView so that searchAdapter exists when results arrive.
        setupObservers()
        // Called last, so the observers are already collecting when the view model receives the
        // session and group ids.
        setupSearchParams()
    }

    private fun setupUI() {
        bindings?.apply {
            viewTitleBar.setOnBackClickListener { findNavController().popBackStack() }
            etSearchKeyword.setOnTextChangedListener { text ->
                viewModel.updateSearchKeyword(text.toString())
                // Clearing the field resets the results and shows the empty state at once, without
                // waiting for another emission.
                if (text.isBlank()) {
                    viewModel.clearSearchResults()
                    updateUIState(emptyList())
                }
            }

            etSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
            // The search key sends the current text again and returns true to consume the action.
            etSearchKeyword.setOnEditorActionListener { _, _ ->
                viewModel.updateSearchKeyword(etSearchKeyword.getText())
                true
            }
        }
    }

    private fun setupRecyclerView() {
        searchAdapter = SearchChatMessageAdapter { searchResult ->
            onSearchItemClick(searchResult)
        }

        bindings?.rvSearchResults?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = searchAdapter
        }
    }

    private fun setupObservers() {
        // Every collector is bound to viewLifecycleOwner, so collection stops when the view is
        // destroyed rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults.collect(SearchResultsCollector(this@SearchChatHistoryFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading ->
                bindings?.pbLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorMessage.collect(ErrorMessageCollector)
        }
    }

    private fun setupSearchParams() {
        viewModel.setupSearchParams(args.chatSessionId, args.groupId)
    }


    private fun onSearchItemClick(searchItem: SearchChatMessageItem) {
        // The message id lets the chat destination identify the tapped message, along with its
        // session and group.
        val action = SearchChatHistoryFragmentDirections.actionSearchChatHistoryFragmentToBaseChatFragment(
            searchItem.chatSessionId,
            searchItem.groupId,
            searchItem.messageId
        )
        findNavController().navigateSafely(action)
    }

    /**
     * Public so SearchResultsCollector can call it after each list submission.
     */
    fun updateUIState(results: List<SearchChatMessageItem>) {
        Timber.d("updateUIState: results:${results.size}")
        bindings?.apply {
            // A blank keyword wins over non-empty results. For example, a late emission of 3
            // results after the field was cleared still shows the empty state.
            if (results.isEmpty() || etSearchKeyword.getText().isBlank()) {
                rvSearchResults.visibility = View.GONE
                llEmptyState.visibility = View.VISIBLE

                // A blank keyword leaves the message empty, and only a real search with no matches
                // shows the no-result text.
                tvEmptyMessage.text = if (etSearchKeyword.getText().isBlank()) "" else getString(R.string.search_no_result)
            } else {
                rvSearchResults.visibility = View.VISIBLE
                llEmptyState.visibility = View.GONE
                // The keyboard is hidden only when there are results to show.
                etSearchKeyword.hideKeyboard()
                etSearchKeyword.clearEditFocus()
            }
        }
    }
}
