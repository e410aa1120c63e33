/*
 * Shows a searchable list of contact tags with two modes: browse mode, where tapping a row opens
 * its detail screen and the bottom button adds a tag, and edit mode, where rows can be checked and
 * the bottom button deletes them. The view model is asked to load, search, create and delete tags.
 * Results come back through two state flows that are collected only while the view is at least
 * STARTED. The edit flag and the selected-tag set are shared by the adapter callbacks, the click
 * handlers and the list observer, and every mode switch clears the selection.
 */
package com.meldatra.ui.contacts.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.tags.ContactTagAdapter
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentContactTagsBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactTagsFragment : BaseFragment<FragmentContactTagsBinding>() {
    private val viewModel: TagViewModel by viewModel()

    // trạng thái edit mode
    private var isEditMode = false
    /**
     * Holds the tags checked in edit mode. It is emptied on entering and on leaving edit mode, and
     * its size drives the delete button's label and enabled state.
     */
    private val selectedTags = mutableSetOf<ResponseTagItem>()

    /**
     * The first callback handles a row tap and navigates only outside edit mode, passing the tag's
     * name, its id as a Long and its count. The second callback records a row's checked state and
     * then refreshes the button.
     */
    val adapter = ContactTagAdapter(
        { tag ->
            if (!isEditMode) {
                val action =
                    ContactTagsFragmentDirections.actionContactTagsFragmentToContactTagsDetailFragment(
                        tag.tagName,
                        tag.id.toLong(),
                        tag.tagCount
                    )
                findNavController().navigateSafely(action)
            }
        },
        { tag, isSelected ->
            if (isSelected) selectedTags.add(tag) else selectedTags.remove(tag)
            updateActionButton()
        }
    )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentContactTagsBinding = FragmentContactTagsBinding.inflate(inflater, container, attachToRoot)

    /**
     * The views, listeners and collectors are set up first, and then the tags are requested once
     * for each created view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupClickListeners()
        observe()

        viewModel.loadTags()
    }

    private fun setupViews() {
        bindings?.rvTags?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ContactTagsFragment.adapter
        }

        bindings?.searchBar?.apply {
            setSearchHint(getString(R.string.search))

            // Each text change both filters through the view model and passes the same query to
            // the adapter.
            setOnSearchTextChangedListener { text ->
                viewModel.searchTags(text)
                // Báo cho adapter biết text thay đổi
                adapter.setQuery(text)
            }

            // Clearing sends an empty query to both the view model and the adapter, then drops
            // focus and hides the keyboard.
            setOnClearClickListener {
                // Khi xóa: Reset list và query của adapter
                viewModel.searchTags("")
                adapter.setQuery("")
                // Ẩn bàn phím
                clearSearchFocus()
                hideKeyboard()
            }
        }
    }

    private fun setupClickListeners() {
        // 1. ĐIỀU HƯỚNG
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }

        // 2. LOGIC CỘT PHẢI (Sửa/Hủy)
        bindings?.titleBar?.setOnRightClickListener {
            if (isEditMode) {
                exitEditMode()
            } else {
                enterEditMode()
            }
        }

        // 3. LOGIC NÚT BẤM DƯỚI ĐÁY (Thêm/Xóa)
        bindings?.btnAction?.setOnClickListener {
            if (isEditMode) {
                deleteSelectedTags()
            } else {
                addNewTag()
            }
        }
    }

    // --- Các hàm xử lý Edit Mode / Add / Delete ---
    private fun enterEditMode() {
        // Edit mode starts with nothing selected, so the button shows a delete count of 0 and
        // stays disabled until a row is checked. Search is locked while selecting.
        isEditMode = true
        selectedTags.clear()
        bindings?.titleBar?.setRightText(getString(R.string.cancel))
        bindings?.btnAction?.text = getString(R.string.delete_count, 0)
        bindings?.btnAction?.isEnabled = false
        adapter.setSelectionMode(true)

        // Khóa search bar khi edit
        bindings?.searchBar?.setSearchEnabled(false)
    }

    private fun exitEditMode() {
        // Restores the browse-mode labels, re-enables the button and the search bar, and then
        // clears any search text.
        isEditMode = false
        selectedTags.clear()
        bindings?.titleBar?.setRightText(getString(R.string.edit))
        bindings?.btnAction?.text = getString(R.string.newly_added)
        bindings?.btnAction?.isEnabled = true
        adapter.setSelectionMode(false)

        // Mở lại search bar
        bindings?.searchBar?.setSearchEnabled(true)

        // Clear search text
        bindings?.searchBar?.clearSearch()
    }

    private fun updateActionButton() {
        // Acts only in edit mode. For example, three checked tags give the delete_count text with
        // 3 and an enabled button, while zero gives a disabled one.
        if (isEditMode) {
            val count = selectedTags.size
            bindings?.btnAction?.text = getString(R.string.delete_count, count)
            bindings?.btnAction?.isEnabled = count > 0
        }
    }

    private fun addNewTag() {
        // The name field is capped at the limit_tag_name integer resource, and the confirmed text
        // is passed to createTag.
        val limit = resources.getInteger(R.integer.limit_tag_name)
        DialogUtils.showEditTextDialog(
            context = requireContext(),
            title = getString(R.string.add_tag),
            hint = getString(R.string.tag_name),
            maxLength = limit,
            onConfirm = { name ->
                viewModel.createTag(tagName = name.toString())
            }
        )
    }

    private fun deleteSelectedTags() {
        if (selectedTags.isEmpty()) return
        // The ids are copied before the dialog opens because exitEditMode below clears
        // selectedTags at once, without waiting for the user's answer. Cancelling the dialog
        // therefore still leaves edit mode.
        val idsToDelete = selectedTags.map { it.id.toLong() }
        DialogUtils.showConfirmDialog(
            context = requireContext(),
            title = getString(R.string.delete_tag),
            message = getString(R.string.tag_removal_note),
            onConfirm = {
                viewModel.deleteTags(idsToDelete)
            },
            isDestructive = true
        )
        exitEditMode()
    }

    private fun observe() {
        val state = viewModel.tagsState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                state.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            val tags = state.data
                            adapter.submitList(tags)
                            // Runs after each list refresh. It reads only selectedTags, not the
                            // new list.
                            updateActionButton()

                            // The empty-state text is shown only when the loaded list has no
                            // items.
                            bindings?.tvEmpty?.visibility = if (tags.isEmpty()) View.VISIBLE else View.GONE
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }

                        is UiResult.Loading -> {
                            // Có thể show loading
                        }

                        else -> {}
                    }
                }
            }
        }

        val stateCreateTag = viewModel.createTagState
        // The create result is collected in its own coroutine, so both flows are observed side by
        // side.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                stateCreateTag.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            val tag = state.data
                            // Navigation from a newly created tag passes only its name and id,
                            // with no count.
                            val action = ContactTagsFragmentDirections.actionContactTagsFragmentToContactTagsDetailFragment(
                                tag.name,
                                tag.id
                            )
                            findNavController().navigateSafely(action)
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }

                        is UiResult.Loading -> {}
                        else -> {}
                    }
                }
            }
        }
    }
}
