/*
 * Shows the members of one contact tag and lets the user search them, remove a member, add members
 * through a selection screen, rename the tag or delete it. onViewCreated seeds the title from the
 * navigation args, asks TagViewModel to load the members of args.tagId, wires the title bar,
 * search bar and add button, attaches the list adapter and then starts three collectors. Each
 * collector runs only while the view is at least STARTED. The tagMembers collector refreshes the
 * list, title and empty label and caches the member count and ids that the add button later reads;
 * renameTag applies a pending name, and removeDeleteTags closes the screen.
 */
package com.meldatra.ui.contacts.tag.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.IntegerResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentContactTagsDetailBinding
import com.meldatra.sdk.databinding.PopupTagMoreBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.contacts.tag.TagViewModel
import com.meldatra.ui.memberSelection.MemberSelectionAction
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactTagsDetailFragment : BaseFragment<FragmentContactTagsDetailBinding>() {

    private val args: ContactTagsDetailFragmentArgs by navArgs()
    private val viewModel : TagViewModel by viewModel()
    /**
     * Assigned from the navigation args in the first onViewCreated before any observer starts, so
     * the title builders below never read it uninitialised; a rebuilt view keeps a rename.
     */
    private lateinit var titleName: String
    /**
     * Holds the name typed in the rename dialog until renameTag reports success; only then is it
     * copied into titleName, so a failed rename leaves the title unchanged.
     */
    private var pendingTitleName: String? = null
    /**
     * Member count from the latest successful tagMembers result; it stays 0 until one arrives, and
     * both the add button's limit check and the selection screen read it.
     */
    private var tagMemberSize = 0
    /**
     * Lazy, so one adapter lives as long as the fragment; onDestroyView detaches it and
     * setupRecyclerView attaches the same instance to each new view.
     */
    private val tagMemberAdapter by lazy { TagMemberAdapter(onRemoveMemberClick = { member ->
        onRemoveMember(member)
    }) }
    /**
     * The memberId of every current member, sent as a LongArray to the selection screen; members
     * with ids 7 and 9 give [7, 9].
     */
    private var userIds = listOf<Long>()

    /**
     * Only asks for confirmation and sends the removal; the fragment does not touch its list here
     * and relies on the tagMembers collector to redraw. The query, focus and keyboard are reset
     * after the request is sent.
     */
    fun onRemoveMember(member : TagMember){
        DialogUtils.showConfirmDialog(
            context = requireActivity(),
            title = getString(StringResources.remove_contact),
            message = getString(StringResources.remove_placeholder_from_tag, member.nickName),
            onConfirm = {
                viewModel.removeMember(member)

                // ✅ Reset search bar UI
                bindings?.searchBar?.clearSearch()
                bindings?.searchBar?.clearSearchFocus()
                bindings?.searchBar?.hideKeyboard()
            },
            showCancelButton = true
        )
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the old RecyclerView from holding the fragment-scoped
        // adapter, and this is done before super.onDestroyView() runs.
        bindings?.rvMembers?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentContactTagsDetailBinding.inflate(inflater, container, attachToRoot)

    private fun setupViews() {
        bindings?.let {

            it.titleBar.setOnBackClickListener { findNavController().popBackStack() }

            // Right click (more)
            it.titleBar.setOnRightClickListener {
                bindings?.let { bindings ->
                    showCustomPopup(bindings.titleBar)
                }
            }

            it.searchBar.apply {
                setSearchHint(getString(StringResources.search))
                // Each text change filters in two places with the same text: the view model search
                // and the adapter's own filter.
                setOnSearchTextChangedListener { text ->
                    viewModel.searchMembers(text)
                    tagMemberAdapter.filter(text)
                }
                // Clearing resets both filters by passing an empty string to each, then drops
                // focus and the keyboard.
                setOnClearClickListener {
                    viewModel.searchMembers("")
                    tagMemberAdapter.filter("")
                    clearSearchFocus()
                    hideKeyboard()

                }

            }

            it.btnAdd.setOnClickListener { v ->
                if(tagMemberSize == CacheUtils.getTagMemberLimit()){
                    SnackbarHelper.show(requireContext(),getString(StringResources.tag_member_limit_reached,CacheUtils.getTagMemberLimit()),type = SnackType.WARNING)
                }else{
                    // Passes the ADD_TAG action, the current member ids, "friends" as the data
                    // source, the tag id and the member count.
                    findNavController().navigateSafely(ContactTagsDetailFragmentDirections.actionGlobalMemberSelectionFragment(MemberSelectionAction.ADD_TAG,userIds.toLongArray(),dataSource = "friends", tagId = args.tagId, tagMemberSize = tagMemberSize))

                }
            }


        }
    }


    /**
     * A fresh popup is inflated on each tap; the focusable flag and isOutsideTouchable let a tap
     * outside dismiss it.
     */
    private fun showCustomPopup(anchor: View) {
        val popupBinding = PopupTagMoreBinding.inflate(layoutInflater)

        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 36f
        popupBinding.tvChangeName.setOnClickListener {
            popupWindow.dismiss()
            val context = requireContext()
            // The confirmed name goes into pendingTitleName before updateTag is called, so the
            // renameTag collector can apply it on success. Input length is capped by the
            // limit_tag_name integer resource.
            DialogUtils.showEditTextDialog(
                context = context,
                title = getString(StringResources.change_name),
                hint = getString(StringResources.tag_name),
                onConfirm = { newName ->
                    pendingTitleName = newName.toString()
                    viewModel.updateTag(args.tagId, newName.toString())

                },
                maxLength = resources.getInteger(IntegerResources.limit_tag_name)
            )
        }

        popupBinding.tvDeleteTag.setOnClickListener {
            popupWindow.dismiss()
            val context = requireContext()
            // Sends a one-item list holding this tag's id; the screen closes only when the
            // removeDeleteTags collector sees success.
            DialogUtils.showConfirmDialog(
                context = context,
                title = getString(StringResources.delete_tag),
                message = getString(StringResources.tag_removal_note),
                onConfirm = {
                    viewModel.deleteTags(listOf(args.tagId))

                },
                showCancelButton = true,
            )
        }


        // The x offset is the anchor's width minus the popup root's width, so an anchor of 360 and
        // a popup of 120 give 240.
        popupWindow.showAsDropDown(anchor, anchor.width - popupBinding.root.width, 0)
        // Once the popup is up, the search is cleared so the list is not left filtered while
        // renaming or deleting.
        if (popupWindow.isShowing) {
            bindings?.searchBar?.clearSearch()
            bindings?.searchBar?.clearSearchFocus()
            bindings?.searchBar?.hideKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::titleName.isInitialized) titleName = args.tagName
        // Runs on every view creation, including a return from another destination, so the list is
        // reloaded each time.
        viewModel.loadTagMembers(tagId = args.tagId)
        setupViews()
        setupRecyclerView()
        // Started after the views and adapter are set up, so results always find the title bar and
        // list in place.
        observeViewModel()
    }

    private fun setupRecyclerView() {
        bindings?.let {
            it.rvMembers.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = tagMemberAdapter

            }
        }

    }

    private fun observeViewModel() {
        // The collection is tied to the view's lifecycle: it stops below STARTED, restarts when
        // STARTED is reached again and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tagMembers.collect { result ->
                    when (result) {
                        is UiResult.Loading -> {
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(
                                context = requireContext(),
                                message = result.message,
                                type = SnackType.ERROR
                            )

                        }
                        is UiResult.Success -> {
                            val data = result.data
                            // The count and ids are cached on every success because the add button
                            // and the selection screen read them later.
                            tagMemberSize = data.size
                            userIds = data.map { it.memberId }
                            tagMemberAdapter.submitList(data)
                            // The title joins the name and the count with no space; the name
                            // "Friends" with 3 members gives "Friends(3)".
                            bindings?.titleBar?.setTitle("$titleName(${data.size})")
                            // The empty label is visible only when the result list has no members.
                            bindings?.tvEmpty?.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE

                        }
                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.renameTag.collect { result ->
                    when (result) {
                        is UiResult.Loading -> {
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(
                                context = requireContext(),
                                message = result.message,
                                type = SnackType.ERROR
                            )

                        }

                        is UiResult.Success -> {
                            pendingTitleName?.let { titleName = it }
                            // Here the count comes from the adapter's itemCount rather than
                            // tagMemberSize.
                            bindings?.titleBar?.setTitle("$titleName(${tagMemberAdapter.itemCount})")

                        }

                        else -> {}
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.removeDeleteTags.collect { result ->
                    when (result) {
                        is UiResult.Loading -> {
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(
                                context = requireContext(),
                                message = result.message,
                                type = SnackType.ERROR
                            )

                        }

                        is UiResult.Success -> {
                            // A successful delete leaves this screen, since the tag it shows no
                            // longer exists.
                            findNavController().popBackStack()

                        }

                        else -> {}
                    }
                }
            }
        }
    }


}
