/*
 * Lets the user change which tags one contact belongs to, and sends the changes only when the user
 * confirms. The contact id comes from the navigation arguments. The view model supplies all tags.
 * Each tag is marked as a member when its member list holds that id, and an extra "add new tag"
 * entry is appended. Taps never call the view model directly: they stage ids in two pending lists
 * and flip flags in `allTags`, and both on-screen lists are rebuilt from `allTags`. Confirm sends
 * the staged ids in batches. Four state flows are collected while the view is started, and only
 * the tag list flow redraws the lists.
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
import androidx.navigation.fragment.navArgs
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.IntegerResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentTagBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import app.tags.TagManagementAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagFragment : BaseFragment<FragmentTagBinding>() {

    private val viewModel: TagViewModel by viewModel()
    private val tagFragmentArgs: TagFragmentArgs by navArgs()

    private lateinit var existingTagsAdapter: TagManagementAdapter
    private lateinit var allTagsAdapter: TagManagementAdapter

    /**
     * Holds tags the contact already belonged to at load time and that are now staged for removal,
     * kept unique by id. It is cleared on confirm whether or not the request later succeeds.
     */
    private val pendingRemoveTags = ArrayList<ResponseTagItem>()
    /**
     * Holds tags that are not yet memberships and are staged to be added, kept unique by id and
     * cleared on confirm.
     */
    private val pendingAddTags = ArrayList<ResponseTagItem>()
    /**
     * Stays 0 until `onViewCreated` reads the navigation argument.
     */
    private var currentUserId: Long = 0
    /**
     * The single source for both lists: entries are replaced with flagged copies, and each list is
     * filtered from it on every change.
     */
    private var allTags: MutableList<ResponseTagItem> = mutableListOf()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentTagBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupAdapters()
        setupClickListeners()
        // The collectors only start running once the view lifecycle reaches STARTED, after this
        // method returns, so `currentUserId` is already set when `processTagStatus` first reads
        // it.
        observeViewModel()

        currentUserId = tagFragmentArgs.userId
        viewModel.loadTags()
    }

    private fun initViews() {
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupAdapters() {
        // In the members list, a removable tag is one the contact had at load time, and tapping it
        // toggles whether its removal is pending. A non-removable tag here was staged by
        // `addToSelected`, so tapping it unstages it.
        existingTagsAdapter = TagManagementAdapter(
            onTagClick = { tag ->
                if (tag.isRemovable) {
                    if (tag.isPending) cancelPendingRemove(tag) else setTagAsPendingRemove(tag)
                } else {
                    removeFromSelected(tag)
                }
            },
            isRemoveEnabled = true
        )

        allTagsAdapter = TagManagementAdapter(
            onTagClick = { tag ->
                when {
                    // The branch order matters. The synthetic entry opens the create dialog.
                    // Selected removable tags are real memberships and are ignored here. Other
                    // selected tags are staged adds and get unstaged. Only unselected tags reach
                    // the limit check.
                    tag.isNewTag -> showAddNewTagDialog()
                    tag.isSelected && tag.isRemovable -> { /* Existing membership is handled in the existing tags list */ }
                    tag.isSelected -> removeFromSelected(tag)
                    // Blocks adding once a tag's count reaches the limit. For example, with a
                    // limit of 50, a tag with count 50 shows the warning and a tag with count 49
                    // is staged.
                    tag.tagCount >= CacheUtils.CURRENT_LIMIT_TAG -> {
                        SnackbarHelper.show(
                            requireContext(),
                            getString(
                                StringResources.tag_out_of_limit,
                                CacheUtils.CURRENT_LIMIT_TAG
                            ), SnackType.WARNING
                        )

                    }
                    else -> addToSelected(tag)
                }
            },
            isRemoveEnabled = false
        )

        bindings?.rvExistingTags?.apply {
            // A row-direction flexbox wraps the tag chips onto new lines, starting at the left.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            adapter = existingTagsAdapter
        }

        bindings?.rvAllTags?.apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            adapter = allTagsAdapter
        }
    }

    private fun setupClickListeners() {
        bindings?.textViewEdit?.setOnClickListener {
            findNavController().navigateSafely(TagFragmentDirections.actionTagFragmentToContactTagsFragment())
        }

        bindings?.tvConfirm?.setOnClickListener {
            confirmAllPendingActions()
        }
    }

    /**
     * Marks the tag as selected but not removable, which is how the members list tells a staged
     * add from an existing membership.
     */
    private fun addToSelected(tag: ResponseTagItem) {
        if (pendingAddTags.none { it.id == tag.id }) {
            pendingAddTags.add(tag)
        }
        updateAllTagsSelection(tag.id, isSelected = true, isRemovable = false)
        updateTagLists()
    }

    private fun removeFromSelected(tag: ResponseTagItem) {
        pendingAddTags.removeAll {
            it.id == tag.id
        }
        updateAllTagsSelection(tag.id, isSelected = false, isRemovable = false)
        updateTagLists()
    }

    /**
     * Keeps `isSelected` true so the tag stays in the members list, flagged as pending.
     */
    private fun setTagAsPendingRemove(tag: ResponseTagItem) {
        if (pendingRemoveTags.none { it.id == tag.id }) {
            pendingRemoveTags.add(tag)
        }
        updateAllTagsSelection(tag.id, isSelected = true, isRemovable = true, isPending = true)
        updateTagLists()
    }

    private fun cancelPendingRemove(tag: ResponseTagItem) {
        pendingRemoveTags.removeAll {
            it.id == tag.id
        }
        // Leaving out `isPending` resets it to false and returns the tag to a plain membership.
        updateAllTagsSelection(tag.id, isSelected = true, isRemovable = true)
        updateTagLists()
    }

    /**
     * Ids are converted from Int to Long for the requests. The remove call is issued before the
     * add call, and a batch is skipped when its list is empty. The flags in `allTags` are left as
     * they are here.
     */
    private fun confirmAllPendingActions() {
        if (pendingRemoveTags.isNotEmpty()) {
            viewModel.removeFriendFromTag(currentUserId, pendingRemoveTags.map { it.id.toLong() })
        }
        if (pendingAddTags.isNotEmpty()) {
            viewModel.addFriendToTag(currentUserId, pendingAddTags.map { it.id.toLong() })
        }
        pendingRemoveTags.clear()
        pendingAddTags.clear()
    }

    private fun showAddNewTagDialog() {
        DialogUtils.showEditTextDialog(
            requireContext(),
            title = getString(StringResources.add_tag),
            hint = getString(StringResources.tag_name),
            onConfirm = { text ->
                // RequestTag sends this id as UserID: the new tag is created with this contact in it.
                viewModel.createTag(currentUserId.toString(), text.toString())
            },
            maxLength = resources.getInteger(IntegerResources.limit_tag_name)
        )
    }

    private fun updateAllTagsSelection(
        tagId: Int,
        isSelected: Boolean,
        isRemovable: Boolean,
        isPending: Boolean = false
    ) {
        // An id that is not in `allTags` leaves it unchanged.
        val index = allTags.indexOfFirst { it.id == tagId }
        if (index != -1) {
            // `isPending` defaults to false, so any call that does not pass it clears the pending
            // flag.
            allTags[index] = allTags[index].copy(
                isSelected = isSelected,
                isRemovable = isRemovable,
                isPending = isPending
            )
        }
    }

    private fun updateTagLists() {
        // The members list takes every selected tag except the synthetic entry, so it shows
        // existing memberships, staged adds and pending removals together.
        val existing = allTags.filter { it.isSelected && !it.isNewTag }
        existingTagsAdapter.submitList(existing)
        // Passes a copy, so the adapter never holds `allTags` itself, which later index
        // assignments would change under it.
        allTagsAdapter.submitList(ArrayList(allTags))
    }

    private fun processTagStatus(item: ResponseTagItem): ResponseTagItem {
        // A null member list counts as not a member. Membership sets both flags, and that pair
        // marks a tag as an original membership.
        val isMember = item.tagMember?.any { it.id == currentUserId } == true
        return item.copy(isSelected = isMember, isRemovable = isMember)
    }

    /**
     * Rebuilds `allTags` entirely from the given server list, so every flag is recomputed from
     * membership data and local flag changes are replaced.
     */
    fun updateTagsList(list: List<ResponseTagItem>) {
        val processedList = ArrayList<ResponseTagItem>()

        // Each server tag is converted in order, and the synthetic entry always ends up last with
        // id 0 and `isNewTag` set.
        list.forEach { item ->
            processedList.add(processTagStatus(item))
        }

        // Append the add-new-tag entry at the end of all tags
        processedList.add(
            ResponseTagItem(
                id = 0,
                tagName = getString(StringResources.add_new_tag),
                tagCount = 0,
                isNewTag = true
            )
        )

        allTags = processedList

        updateTagLists()
    }

    private fun observeViewModel() {
        // Each flow gets its own coroutine because `collect` suspends until cancelled.
        // `repeatOnLifecycle` cancels collection below STARTED and restarts it on return, so each
        // collector runs again on every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // On success the lists are redrawn from the data, and on error only a snackbar is
                // shown. Other result states are ignored.
                viewModel.tagsState.collect { result ->
                    when (result) {
                        is UiResult.Success -> updateTagsList(result.data)
                        is UiResult.Error -> SnackbarHelper.show(
                            requireContext(),
                            result.message,
                            SnackType.ERROR
                        )

                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only reports the outcome of creating a tag, and does not change either list.
                viewModel.createTagState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.success),
                                SnackType.SUCCESS
                            )
                        }

                        is UiResult.Error -> SnackbarHelper.show(
                            requireContext(),
                            result.message,
                            SnackType.ERROR
                        )

                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only shows the outcome of the batch add as a snackbar.
                viewModel.addFriendToTagState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.success),
                                SnackType.SUCCESS
                            )
                        }

                        is UiResult.Error -> SnackbarHelper.show(
                            requireContext(),
                            result.message,
                            SnackType.ERROR
                        )

                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only shows the outcome of the batch removal as a snackbar.
                viewModel.removeFriendFromTagState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.success),
                                SnackType.SUCCESS
                            )
                        }

                        is UiResult.Error -> SnackbarHelper.show(
                            requireContext(),
                            result.message,
                            SnackType.ERROR
                        )

                        else -> {}
                    }
                }
            }
        }
    }
}
