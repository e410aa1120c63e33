/*
 * Lets a newly registered user set a nickname and an avatar, or skip with "set later", and then
 * hands the cached id and token to VChatCore. Input events go to the LoginViewModel, and the
 * fragment collects its updateNickName, userInfo and responseUploadHeadImg flows. The avatar is a
 * round trip: tapping it opens the camera/photos sheet, a string under "cropUri" on this
 * back-stack entry's savedStateHandle starts an upload, and a successful upload calls
 * fetchUserInfo again so the shown avatar refreshes. The userInfo flow has two collectors, one for
 * the nickname hint and one for the avatar image.
 */
package com.meldatra.ui.auth.register

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.meldatra.core.core.VChatCore
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.databinding.FragmentRegisterUploadNickNameAndAvatarBinding
import com.meldatra.ui.auth.login.LoginViewModel
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterUploadNicknameAndAvatarFragment() :
    BaseFragment<FragmentRegisterUploadNickNameAndAvatarBinding>() {


    /**
     * Holds the last crop URI string taken from savedStateHandle, assigned just before that URI is
     * uploaded.
     */
    private var  updateAvatar: String?=null
    val viewModel: LoginViewModel by viewModel()
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRegisterUploadNickNameAndAvatarBinding {
        return FragmentRegisterUploadNickNameAndAvatarBinding.inflate(inflater, container, attachToRoot)
    }


    /**
     * 跳转到主页
     */
    fun jumpToMain() {
        // The id is cached as a string, so a value that does not parse as a Long, for example
        // "abc" or an empty string, becomes 0L. Nothing here navigates; the method only passes the
        // id and token to VChatCore.
        val userUUid= CacheUtils.getString("id")
        val id = userUUid.toLongOrNull() ?: 0L
        val imToken = CacheUtils.getString("token")
        VChatCore.setLoginInfo(id, imToken)
    }

    // 更新完成按钮状态
    private fun updateCompleteButtonState() {
        bindings?.let { binding ->
            val hasText = binding.etNickName.text?.toString()?.trim()?.isNotEmpty() == true
            binding.lbvComplete.isEnabled = hasText
            if (hasText) {
                binding.lbvComplete.setTextColor(Color2.foreground_fourth)
            } else {
                binding.lbvComplete.setTextColor(Color2.foreground_disable)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化按钮状态
        updateCompleteButtonState()
        // Starts loading the profile, whose result reaches both userInfo collectors: the nickname
        // hint below and the avatar collector in uploadHeadImg.
        viewModel.fetchUserInfo()

        // 添加文本变化监听器
        bindings?.etNickName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, so the button state always follows the current text.
                updateCompleteButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        bindings?.tvSetLater?.setOnClickListener {
            jumpToMain()
        }

        bindings?.lbvComplete?.setOnClickListener {
            // Trimmed the same way as in updateCompleteButtonState, so " Ann " is sent as "Ann".
            // The empty check repeats the disabled-button rule in case a click still arrives.
            val nickName = bindings?.etNickName?.text?.toString()?.trim() ?: ""
            if (nickName.isNotEmpty()) {
                viewModel.updateNickName(nickName)
            }
        }

        bindings?.ivAvatar?.setOnClickListener {

            // 使用安全的导航方法
            findNavController().navigateSafely(
                RegisterUploadNicknameAndAvatarFragmentDirections.actionChooseCameraPhotosBottomSheet()
            )
        }

        // Must run after super.onViewCreated, because it observes with viewLifecycleOwner and
        // needs the current back-stack entry.
        uploadHeadImg()


        // 添加viewModel.updateNickName.collect监听器
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and starts again on return.
            // Loading shows the button spinner, and both Success and Error hide it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updateNickName.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            //调整到首页
                            bindings?.lbvComplete?.hideLoading()
                            jumpToMain()
                        }
                        is UiResult.Error -> {
                            bindings?.lbvComplete?.hideLoading()
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }
                        is UiResult.Loading -> {
                            bindings?.lbvComplete?.showLoading()
                        }
                        is UiResult.Idle -> {
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userInfo.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            val nickName = state.data.userInfo?.nickName ?: ""
                            // The server nickname is only set as a hint, not as text, so the
                            // complete button stays disabled until the user types.
                            bindings?.etNickName?.hint = nickName
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        }
                        else -> {}
                    }
                }
            }
        }


    }


    /**
     * 上传头像
     */
    private fun uploadHeadImg() {
        val navController = findNavController()
        val currentBackStackEntry = navController.currentBackStackEntry
        // The observer is bound to this fragment's own back-stack entry, so it sees only values
        // stored under "cropUri" on that entry's handle.
        currentBackStackEntry?.let { entry ->
            val savedStateHandle = entry.savedStateHandle
            val resultLiveData = savedStateHandle.getLiveData<String>("cropUri")

            resultLiveData.observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    bindings?.let { binding ->
                        updateAvatar = result
                        binding.ivDefaultAvatar.visibility = View.GONE
                        // The outcome arrives through responseUploadHeadImg, collected below.
                        viewModel.uploadHeadImg(Uri.parse(result))
                        // 清理 savedStateHandle
                        findNavController().currentBackStackEntry?.savedStateHandle?.let {
                            // Reset the key once handled; otherwise a recreated view observing it
                            // again would replay the stored URI and upload the same image twice.
                            // Removing it would detach the observed LiveData from later crops.
                            it.set<String>("cropUri", null)
                        }
                    }

                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.responseUploadHeadImg.collect { collect ->
                    when (collect) {
                        is UiResult.Success -> {
                           // Fetches the profile again after a successful upload, so the avatar
                           // collector below shows the new head image.
                           viewModel.fetchUserInfo()
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), collect.message, SnackType.ERROR)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Unlike the other collectors, this one is not wrapped in repeatOnLifecycle, so it keeps
        // collecting until the view's lifecycle scope is cancelled, including while the fragment
        // is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userInfo.collect { state ->

                when (state) {
                    is UiResult.Success -> {
                        bindings?.let { binding ->
                            val headImage = state.data.userInfo?.headImg ?: ""
                            // An empty URL, or one containing "headimg.jpg", shows the
                            // default-avatar overlay and loads nothing into ivAvatar. Any other
                            // URL hides the overlay and loads the image.
                            if (headImage.contains("headimg.jpg") || headImage.isEmpty()) {
                                binding.ivDefaultAvatar.visibility = View.VISIBLE
                            } else {
                                binding.ivDefaultAvatar.visibility = View.GONE
                                ImageLoadUtils.loadImage(requireContext(), headImage, binding.ivAvatar)
                            }
                        }

                    }

                    else -> {}
                }
            }
        }
    }
}
