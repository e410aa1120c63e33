/*
 * Shows another user's profile, keyed by args.userId and backed by OtherUserInfoViewModel.
 * onViewCreated wires the views, starts the collectors, and then asks the view model for the user
 * info and the blacklist status. Everything shown comes from combinedUserInfo through
 * bindUserInfo, which also copies isFriend and isBlacklisted into fields that the click handlers
 * and the more-menu read. Actions either navigate at once or call the view model. Its result flows
 * are collected while the view is STARTED and become snackbars or navigation, and opening a chat
 * waits for navigateToChatState.
 */
package com.meldatra.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentBaseOtherUserInfoBinding
import com.meldatra.sdk.databinding.PopupFriendMoreBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 其他用户资料页：好友显示备注、标签、共同群组和发消息；非好友显示添加好友
 */
class BaseOtherUserInfoFragment : BaseFragment<FragmentBaseOtherUserInfoBinding>() {

    /**
     * Resolved through Koin and scoped to the fragment, so its flows survive view recreation.
     */
    private val viewModel: OtherUserInfoViewModel by viewModel()
    private val args: BaseOtherUserInfoFragmentArgs by navArgs()

    /**
     * Only the first few common groups are listed here; "see all" opens the full list.
     */
    private val commonGroupAdapter by lazy {
        // Tapping a common group opens that group's chat by its id. The adapter is created lazily
        // and lives as long as the fragment, so it is reattached in setupViews each time the view
        // is recreated.
        CommonGroupAdapter { group ->
            findNavController().navigateSafely(
                BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToBaseChatFragment(
                    groupId = group.id
                )
            )
        }
    }

    /**
     * Copied from the latest CombinedUserInfo and false until the first one is bound, so clicks
     * before data arrives treat the user as a non-friend.
     */
    private var isFriend = false
    /**
     * Read when the more-menu is built, to hide the blacklist option for a user who is already
     * blacklisted.
     */
    private var isBlacklisted = false

    override fun onDestroyView() {
        // Detaching the adapter first stops the fragment-lived adapter from keeping the destroyed
        // RecyclerView referenced.
        bindings?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ) = FragmentBaseOtherUserInfoBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
        // Runs on every view creation, so coming back from the remark or tag screen loads the
        // profile again.
        viewModel.loadUserInfo(args.userId)
        viewModel.checkBlacklistStatus(args.userId)
    }

    private fun setupViews() {
        bindings?.apply {
            titleBar.setOnBackClickListener { findNavController().popBackStack() }
            // Starts with the flag false; bindUserInfo calls this again with info.isFriend once
            // data arrives.
            titleBar.setRightIcon(DrawableResources.ic_more, false)
            titleBar.setOnRightClickListener { showMorePopup(it) }

            tvRemarkTitle.text = getString(StringResources.remark_symbol)
            tvGroupChatsTogetherTitle.text = getString(StringResources.group_chats_together)
            tvCopyId.text = getString(StringResources.copy)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = commonGroupAdapter

            tvCopyId.setOnClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever tvId currently shows, which is empty before the profile is
                // bound.
                clipboard.setPrimaryClip(ClipData.newPlainText("id", tvId.text))
                SnackbarHelper.show(
                    requireContext(),
                    getString(StringResources._66_id_copy_success),
                    SnackType.SUCCESS
                )
            }

            tvRemarkName.setOnClickListener {
                // Ignored until the user is known to be a friend.
                if (!isFriend) return@setOnClickListener
                // The current remark, or an empty string when there is none, is passed to the
                // remark screen as its starting text.
                val remark = viewModel.combinedUserInfo.value?.friendInfo?.friendInfo?.remarkName ?: ""
                findNavController().navigateSafely(
                    BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToFriendRemarkFragment(
                        args.userId,
                        remark
                    )
                )
            }

            tvTagName.setOnClickListener {
                if (!isFriend) return@setOnClickListener
                findNavController().navigateSafely(
                    BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToTagFragment(args.userId)
                )
            }

            tvSeeAll.setOnClickListener {
                // Passes the full common-group list, not only the few shown on this screen.
                findNavController().navigateSafely(
                    BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToFriendCommonGroupListFragment(
                        viewModel.commonGroups.value.toTypedArray()
                    )
                )
            }

            // A friend gets "chat"; anyone else goes to the apply screen with adding allowed.
            button.setOnButtonClickListener {
                if (isFriend) {
                    // This only asks the view model; navigation happens when navigateToChatState
                    // emits in observeData.
                    viewModel.navigateToChat(args.userId)
                } else {
                    // The chat id falls back to an empty string when basic info has not loaded.
                    findNavController().navigateSafely(
                        BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToAddFriendResultFragment(
                            userId = args.userId,
                            chatId = viewModel.combinedUserInfo.value?.basicInfo?.data?.vChatId ?: "",
                            isCanAddFriend = true
                        )
                    )
                }
            }
        }
    }

    /**
     * A new popup is built each time it opens, so its blacklist button reflects isBlacklisted at
     * that moment.
     */
    private fun showMorePopup(anchor: View) {
        val popupBinding = PopupFriendMoreBinding.inflate(layoutInflater)
        // The last argument makes the popup focusable, so a tap outside it or the back key
        // dismisses it.
        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 36f

        popupBinding.btnBlacklist.text = getString(StringResources.add_to_the_blacklist)
        // Hidden once the user is blacklisted; this menu offers no way to remove them.
        popupBinding.btnBlacklist.visibility = if (isBlacklisted) View.GONE else View.VISIBLE
        popupBinding.btnBlacklist.setOnClickListener {
            popupWindow.dismiss()
            // The view model is called only from the dialog's positive button, so dismissing the
            // dialog does nothing.
            DialogUtils.showCommonDialog(
                context = requireContext(),
                title = getString(StringResources.confirm_add_blacklist_symbol),
                onPositive = { viewModel.addToBlackList(args.userId) }
            )
        }

        popupBinding.btnDelete.text = getString(StringResources.delete_friend)
        popupBinding.btnDelete.setOnClickListener {
            popupWindow.dismiss()
            DialogUtils.showCommonDialog(
                context = requireContext(),
                title = getString(StringResources.confirm_delete_friend_symbol),
                onPositive = { viewModel.deleteFriend(args.userId) }
            )
        }

        popupWindow.showAsDropDown(anchor)
    }

    private fun observeData() {
        // Each flow below gets its own launch because each collect suspends until the view drops
        // below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The server says whether we are friends; the view model keeps the flag.
                    viewModel.userInfoState.collect { state ->
                        when (state) {
                            is UiResult.Success -> {
                                val info = state.data as ResponseOtherUserInfo
                                // The view model is updated only when the server disagrees with
                                // it. For example, isFriend = 1 with a stored false calls
                                // updateFriendStatus(true), while isFriend = 1 with a stored true
                                // does nothing.
                                if ((info.isFriend == 1) != viewModel.isFriend.value) {
                                    viewModel.updateFriendStatus(info.isFriend == 1)
                                }
                            }
                            is UiResult.Error -> SnackbarHelper.show(
                                requireContext(),
                                state.message,
                                SnackType.ERROR
                            )
                            else -> {}
                        }
                    }
                }

                launch {
                    // A null value means the profile is not ready yet, and nothing is bound until
                    // a value arrives.
                    viewModel.combinedUserInfo.collect { info ->
                        if (info != null) bindUserInfo(info)
                    }
                }

                launch {
                    // Only the snackbar is shown here; the blacklist label changes when
                    // combinedUserInfo next emits.
                    viewModel.addToBlacklistState.collect { state ->
                        when (state) {
                            is UiResult.Success -> SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.contact_added_to_blacklist),
                                SnackType.SUCCESS
                            )
                            is UiResult.Error -> SnackbarHelper.show(
                                requireContext(),
                                state.message,
                                SnackType.ERROR
                            )
                            else -> {}
                        }
                    }
                }

                launch {
                    viewModel.deleteFriendState.collect { state ->
                        when (state) {
                            // The friend is gone, so the profile is left.
                            is UiResult.Success -> findNavController().navigateUp()
                            is UiResult.Error -> SnackbarHelper.show(
                                requireContext(),
                                state.message,
                                SnackType.ERROR
                            )
                            else -> {}
                        }
                    }
                }

                launch {
                    // Each emission is a pair of session id and target message id, and both are
                    // passed to the chat screen.
                    viewModel.navigateToChatState.collect { (sessionId, targetMsgId) ->
                        findNavController().navigateSafely(
                            BaseOtherUserInfoFragmentDirections.actionBaseOtherUserInfoFragmentToBaseChatFragment(
                                sessionId = sessionId,
                                targetMsgId = targetMsgId
                            )
                        )
                    }
                }

                launch {
                    viewModel.errorState.collect { message ->
                        SnackbarHelper.show(requireContext(), message, SnackType.ERROR)
                    }
                }
            }
        }
    }

    private fun bindUserInfo(info: OtherUserInfoViewModel.CombinedUserInfo) {
        // Basic data may be null, so every field below falls back in turn to an empty string.
        val basic = info.basicInfo.data
        val friendInfo = info.friendInfo?.friendInfo
        isFriend = info.isFriend
        isBlacklisted = info.isBlacklisted

        bindings?.apply {
            // The friend record wins over basic info. Its fields are missing when there is no
            // friend record, and then basic info is used.
            val headImg = friendInfo?.headImg ?: basic?.headImg
            ImageLoadUtils.loadImage(requireContext(), headImg ?: "", ivAvatar, true)
            // The same avatar is drawn blurred as the background, with BlurTransformation given
            // radius 25 and sampling 3.
            Glide.with(requireContext())
                .load(UrlUtils.getUrlWithCacheHost(headImg))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                .into(ivBgAvatar)

            val remarkName = friendInfo?.remarkName ?: ""
            // The name is chosen in this order: the remark if it is non-empty, then the friend
            // nickname, then the basic nickname, then an empty string. For example, a remark of ""
            // and a nickname of "Ann" shows "Ann".
            tvName.text = remarkName.ifEmpty { friendInfo?.nickName ?: basic?.nickName ?: "" }
            tvId.text = friendInfo?.vChatId ?: basic?.vChatId ?: ""

            // Remark and tags belong to friends only.
            val friendVisibility = if (info.isFriend) View.VISIBLE else View.GONE
            tvRemarkTitle.visibility = friendVisibility
            tvRemarkName.visibility = friendVisibility
            // An empty remark shows the remark_name placeholder instead.
            tvRemarkName.text = remarkName.ifEmpty { getString(StringResources.remark_name) }
            tvTagTitle.visibility = friendVisibility
            tvTagName.visibility = friendVisibility
            // Tag names are joined with a comma, so tags "a" and "b" show "a, b". The text is
            // empty when there is no friend record.
            tvTagName.text = info.friendInfo?.tagInfo?.joinToString(", ") { it.tagName } ?: ""
            titleBar.setRightIcon(DrawableResources.ic_more, info.isFriend)

            // The block is shown only for friends who share at least one group.
            layoutGroupChats.visibility =
                if (info.isFriend && info.commonGroups.isNotEmpty()) View.VISIBLE else View.GONE
            // At most MAX_SHOWN_GROUPS groups are listed, and tvSeeAll appears only when there are
            // more. With 5 groups, 3 are listed and tvSeeAll shows; with 3 groups, all 3 are
            // listed and it stays hidden.
            commonGroupAdapter.submitList(info.commonGroups.take(MAX_SHOWN_GROUPS))
            tvSeeAll.visibility =
                if (info.commonGroups.size > MAX_SHOWN_GROUPS) View.VISIBLE else View.GONE

            // Blacklisted by us, or by them.
            when {
                // Our own blacklist is checked first, so when both sides have blocked each other,
                // only already_black_list is shown.
                info.isBlacklisted -> {
                    tvBlack.visibility = View.VISIBLE
                    tvBlack.text = getString(StringResources.already_black_list)
                }
                info.basicInfo.isBlackByFriend == 1 -> {
                    tvBlack.visibility = View.VISIBLE
                    tvBlack.text = getString(StringResources.be_add_to_black_list)
                }
                else -> tvBlack.visibility = View.GONE
            }

            // The label matches the click handler, which reads the isFriend field set at the top
            // of this method.
            button.setText(
                getString(if (info.isFriend) StringResources.chat else StringResources.add_friend)
            )
        }
    }

    companion object {
        /**
         * Also the threshold that decides whether tvSeeAll is shown.
         */
        private const val MAX_SHOWN_GROUPS = 3
    }
}
