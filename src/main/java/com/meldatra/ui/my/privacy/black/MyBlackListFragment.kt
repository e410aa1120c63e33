/*
 * Shows the user's blacklist as a searchable list and lets them revoke entries after confirming.
 * Each emission of the view model's blackList flow replaces originalBlackList, and every edit to
 * etSearch re-filters that cached copy before it goes to the adapter. Tapping a row opens a
 * confirm dialog that calls deleteBlackList, and outcomes from onSuccessUI appear as snackbars.
 * onViewCreated sets up the UI, then the observers, then the search listener.
 */
package com.meldatra.ui.my.privacy.black

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.BlackList
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentMyBlackListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.DialogUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyBlackListFragment : BaseFragment<FragmentMyBlackListBinding>() {
    private val viewModel by viewModel<MyBlackListViewModel>()

    /**
     * Created lazily on first use in initUI. The dialog is cancelable, and deleteBlackList is
     * called only when the user confirms, with that row's model.
     */
    private val adapter: BlackListAdapter by lazy {
        BlackListAdapter { _, model ->
            DialogUtils.showConfirmDialog(
                requireContext(),
                title = getString(StringResources.revoke_blacklist),
                message = getString(StringResources.are_you_sure_you_want_to_revoke_blacklist),
                cancelable = true,
                onConfirm = {
                    viewModel.deleteBlackList(model)
                }
            )
        }
    }

    /**
     * Filtering always starts from this unfiltered copy, so clearing the query brings back every
     * entry.
     */
    private var originalBlackList: List<BlackList> = emptyList()

    /**
     * An empty query submits the full list. Otherwise an item is kept if its nickname or remark
     * name contains the query, ignoring case, and a null field never matches. For example, the
     * query "an" keeps nickname "Anna" and remark "Dan".
     */
    private fun filterList(query: String) {
        if (query.isEmpty()) {
            adapter.submitList(originalBlackList)
        } else {
            val filteredList = originalBlackList.filter { item ->
                item.blackUserNickName?.contains(query, ignoreCase = true) == true ||
                        item.remarkName?.contains(
                            query,
                            ignoreCase = true
                        ) == true
            }
            adapter.submitList(filteredList)
        }
    }

    private fun initListeners() {
        bindings?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A null Editable becomes an empty string, which shows the full list.
            override fun afterTextChanged(s: Editable?) {
                filterList(s?.toString().orEmpty())
            }
        })
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. collectLatest drops handling
            // of an older list once a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.blackList.collectLatest {
                    originalBlackList = it
                    // Keep the current search query applied to fresh data
                    val query = bindings?.etSearch?.text?.toString().orEmpty()
                    if (query.isNotEmpty()) {
                        filterList(query)
                    } else {
                        adapter.submitList(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collector is not bound to STARTED and runs while the view lifecycle exists. A
            // true first value picks the success style, and the second value is the message.
            viewModel.onSuccessUI.collect {
                SnackbarHelper.show(
                    requireContext(),
                    it.second,
                    if (it.first) SnackType.SUCCESS else SnackType.ERROR
                )
            }
        }
    }

    private fun initUI() {
        bindings?.apply {
            titleBar.setOnBackClickListener {
                findNavController().navigateUp()
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        initObservers()
        initListeners()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentMyBlackListBinding =
        FragmentMyBlackListBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
}
