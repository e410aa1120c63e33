/*
 * Shows what a scanned QR code pointed to, either a user or a group from the navigation arguments,
 * with one button whose label and action depend on that target. For a user the button calls
 * ScanResultViewModel.getFriendInfo when already friends, or addFriend after a remark dialog when
 * not. For a group it calls addGroup. While the view is STARTED, addFriendState leads to a group
 * chat or the news screen, goFriendChatPageState leads to the friend's chat, and friendBlackEvent
 * shows a blacklist warning.
 */
package com.meldatra.ui.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.entity.kotlin.FriendInfo
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentScanResultBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.applyStatusBarStyle
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 扫码结果：用户（加好友或去聊天）或群（加入或申请入群）
 */
class ScanResultFragment : BaseFragment<FragmentScanResultBinding>() {

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val scanResultViewModel by viewModel<ScanResultViewModel>()
    /**
     * Both arguments are nullable, and initUi draws whichever one is present.
     */
    private val args: ScanResultFragmentArgs by navArgs()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentScanResultBinding {
        return FragmentScanResultBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObserver()
    }

    /**
     * The activity's status bar style is reapplied each time this screen pauses, including when it
     * is left.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().applyStatusBarStyle()
    }

    private fun initUi() {
        // Without a binding nothing is drawn or wired.
        val b = bindings ?: return
        b.ivBack.setOnClickListener { findNavController().navigateUp() }
        // The user argument is checked first, so a group argument is ignored when both are set. If
        // neither is set, the button keeps its layout label and gets no listener.
        val user = args.responseUserInfoByQRCode
        val group = args.responseUserInfoGroup
        if (user != null) {
            val info = user.data
            ImageLoadUtils.loadImage(requireContext(), info?.headImg, b.ivHeadImage)
            b.tvName.text = info?.nickName.orEmpty()
            b.tvSign.text = info?.sign.orEmpty()
            // Computed once, so the button's label and its action stay fixed for this view even if
            // the friendship changes later.
            val isFriend = user.isFriend == 1
            b.btShowRemark.text = getString(if (isFriend) StringResources.send_a_message else StringResources.add_friend)
            b.btShowRemark.setOnClickListener {
                // A user record without a uid makes the button do nothing.
                val uid = info?.uid ?: return@setOnClickListener
                if (isFriend) {
                    // This only fetches the friend's info; the chat opens later, when
                    // goFriendChatPageState emits Success.
                    scanResultViewModel.getFriendInfo(uid)
                } else {
                    // The scanned code itself is the proof the server checks.
                    DialogUtils.showAddFriendRequestDialog(
                        context = requireContext(),
                        onConfirm = { remark -> scanResultViewModel.addFriend(user.qrcodeMsg.orEmpty(), remark) }
                    )
                }
            }
        } else if (group != null) {
            // Group name and info fall back to empty text when absent.
            ImageLoadUtils.loadImage(requireContext(), group.groupImg, b.ivHeadImage)
            b.tvName.text = group.groupName.orEmpty()
            b.tvSign.text = group.info.orEmpty()
            // Join type 1 needs the owner's approval, so only an application is sent.
            val needsApproval = group.joinType == 1
            b.btShowRemark.text = getString(
                if (needsApproval) StringResources.private_group_apply_to_join_the_group else StringResources.join_group
            )
            // The same flag that chose the label is passed to addGroup.
            b.btShowRemark.setOnClickListener { scanResultViewModel.addGroup(group.id, needsApproval) }
        }
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanResultViewModel.addFriendState.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            // The snackbar text is whatever toString gives for the success
                            // payload.
                            SnackbarHelper.show(requireContext(), state.data.toString(), SnackType.SUCCESS)
                            val group = args.responseUserInfoGroup
                            // A success opens the group's chat only when a group was scanned and
                            // its joinType is not 1. A join application (joinType 1) and a friend
                            // request both lead to the news screen instead.
                            if (group != null && group.joinType != 1) {
                                // Joined at once: open the group's chat.
                                findNavController().navigateSafely(
                                    ScanResultFragmentDirections.actionScanResultFragmentToBaseChatFragment(groupId = group.id)
                                )
                            } else {
                                findNavController().navigateSafely(ScanResultFragmentDirections.actionScanResultFragmentToNewsFragment())
                            }
                        }
                        is UiResult.Error -> SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        else -> Timber.d("addFriendState $state")
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanResultViewModel.goFriendChatPageState.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            // The success payload must be a FriendInfo; any other type makes this
                            // cast throw ClassCastException.
                            val friend = state.data as FriendInfo
                            // The session id comes from the view model using the friend's uid and
                            // is passed as the chat's sessionId argument, with no group id.
                            val sessionId = scanResultViewModel.getChatSessionId(friend.uid)
                            findNavController().navigateSafely(
                                ScanResultFragmentDirections.actionScanResultFragmentToBaseChatFragment(sessionId = sessionId)
                            )
                        }
                        is UiResult.Error -> SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        else -> Unit
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanResultViewModel.friendBlackEvent.collect { state ->
                    if (state is UiResult.Success) {
                        // Only ALREADY_IN_THE_BLACKLIST picks the first text; any other status
                        // shows be_add_to_black_list. Non-success states show nothing.
                        val text = when (state.data) {
                            BlackStatus.ALREADY_IN_THE_BLACKLIST -> StringResources.already_black_list
                            else -> StringResources.be_add_to_black_list
                        }
                        SnackbarHelper.show(requireContext(), getString(text), SnackType.WARNING)
                    }
                }
            }
        }
    }
}
