/*
 * Shows another user's profile, with a blurred background, avatar, name and signature, and lets
 * the viewer send that user a friend request. On view creation it decides whether the add button
 * shows, wires the clicks, starts one collector on the view model's user-info state and one on its
 * apply-friend state, and only then asks for the user info. Tapping add opens a dialog whose
 * confirmed text goes, together with the navigation arguments, to viewModel.applyFriend. The apply
 * result then drives a snackbar and the navigation back. While resumed, the status bar is
 * transparent with content drawn under it; onPause restores the app style.
 */
package com.meldatra.ui.user

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.databinding.FragmentAddFriendResultBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.applyStatusBarStyle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 添加好友结果页
 */
class AddFriendResultFragment : BaseFragment<FragmentAddFriendResultBinding>() {

    /**
     * Provided by Koin and scoped to this fragment.
     */
    private val viewModel: OtherUserInfoViewModel by viewModel()
    private val args: com.meldatra.ui.user.AddFriendResultFragmentArgs by navArgs()

    /**
     * Kept as a field so the dialog receives a ready callback. Args are read only when the user
     * confirms, and the typed text is sent along with the target user, chat, source and group ids.
     */
    private val onSuccess: (String) -> Unit = { input ->
        viewModel.applyFriend(args.userId, args.chatId, input, args.source, args.groupId)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ) = FragmentAddFriendResultBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        // The button is hidden only when isCanAddFriend is false and both roles are 0 or below.
        // For example, isCanAddFriend false, myRole 0 and targetRole 2 still shows it.
        bindings?.clAdd?.visibility =
            if (args.isCanAddFriend || args.myRole > 0 || args.targetRole > 0) View.VISIBLE else View.GONE
        // Clicks and collectors are set up before the profile request is sent.
        setupListeners()
        observeData()
        viewModel.getUserInfo(args.userId)
    }

    /**
     * Lets the blurred background reach the top of the screen. Called from onViewCreated and
     * onResume, and undone in onPause.
     */
    private fun initStatusBar() {
        val window = requireActivity().window
        window.statusBarColor = Color.TRANSPARENT // 将状态栏颜色设置为透明
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun setupListeners() {
        bindings?.ivBack?.setOnClickListener {
            findNavController().navigateUp()
        }

        bindings?.clAdd?.setOnClickListener {
            addFriend()
        }
    }

    private fun addFriend() {
        // Not cancelable, so the dialog closes through its own buttons. Only confirming sends a
        // request, through onSuccess.
        DialogUtils.showAddFriendRequestDialog(
            context = requireContext(),
            onConfirm = onSuccess,
            cancelable = false
        )
    }

    private fun observeData() {

        // 观察好友信息数据状态
        val userInfoState = viewModel.userInfoState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it starts
            // again, so bindings are touched only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userInfoState.collect { value ->
                    when (value) {
                        is UiResult.Error -> {
                            // 显示消息
                            SnackbarHelper.show(requireContext(), value.message, SnackType.ERROR)
                        }

                        is UiResult.Loading -> {
                        }

                        is UiResult.Success<*> -> {
                            // 更新数据
                            val data = (value.data as ResponseOtherUserInfo).data
                            // A success with no data leaves the page unchanged and shows nothing.
                            if (data != null) {
                                bindings?.ivBg?.run {
                                    // The avatar URL goes through UrlUtils.getUrlWithCacheHost and
                                    // is blurred with radius 25 and sampling 3 to form the page
                                    // background.
                                    Glide.with(requireContext())
                                        .load(UrlUtils.getUrlWithCacheHost(data.headImg))
                                        .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                                        .into(this)
                                }
                                bindings?.ivHeadImage?.run {
                                    // A missing avatar is passed as an empty string instead of
                                    // null.
                                    ImageLoadUtils.loadImage(
                                        requireContext(),
                                        data.headImg ?: "",
                                        this,
                                        true
                                    )
                                }
                                bindings?.tvName?.text = data.nickName
                                bindings?.tvSign?.text = data.sign
                            }
                        }

                        is UiResult.Idle -> {}
                    }
                }
            }
        }

        // 观察申请好友数据状态
        val applyFriendState = viewModel.applyFriendState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                applyFriendState.collect { value ->
                    when (value) {

                        is UiResult.Error -> {
                            // Error code 1 closes this page just as a success does. Any other
                            // code, or a null code, leaves the user here.
                            val navController = findNavController()
                            val code = (value.data as BaseResponseData?)?.code
                            if (code != null) {
                                if (code == 1) {
                                    val previousBackStackEntry = navController.previousBackStackEntry
                                    if (previousBackStackEntry != null) {
                                        // When this page was opened from the add-friend search
                                        // page, two pops leave both pages. Otherwise one step up
                                        // is enough.
                                        if (previousBackStackEntry.destination?.id == ResourceIds.addFriendFragment) {
                                            navController.popBackStack()
                                            navController.popBackStack()
                                        } else {
                                            navController.navigateUp()
                                        }
                                    } else {
                                        navController.navigateUp()
                                    }
                                }
                            }
                            // 显示消息
                            if (code != 9) {
                                // Shown for every error except code 9, including when the code is
                                // null or the page has just been left for code 1.
                                SnackbarHelper.show(requireContext(), value.message, SnackType.ERROR)
                            }
                        }

                        is UiResult.Loading -> {
                        }

                        is UiResult.Success<*> -> {
                            // 显示消息
                            SnackbarHelper.show(
                                requireContext(),
                                (value.data as BaseResponseData).msg ?: "",
                                SnackType.SUCCESS
                            )
                            // After the success message shows, the page leaves by the same
                            // back-stack rule used for error code 1.
                            val navController = findNavController()
                            val previousBackStackEntry = navController.previousBackStackEntry
                            if (previousBackStackEntry != null) {
                                if (previousBackStackEntry.destination?.id == ResourceIds.addFriendFragment) {
                                    navController.popBackStack()
                                    navController.popBackStack()
                                } else {
                                    navController.navigateUp()
                                }
                            } else {
                                navController.navigateUp()
                            }
                        }

                        is UiResult.Idle -> {

                        }
                    }
                }
            }
        }

    }

    /**
     * Restores the app's normal status bar before another screen takes over.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().applyStatusBarStyle()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the transparent bar when returning here, because onPause replaced it.
        initStatusBar()
    }

}
