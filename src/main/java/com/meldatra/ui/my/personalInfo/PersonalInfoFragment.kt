/*
 * Shows the signed-in user's profile screen and routes edits to other screens. The shared view
 * model supplies user info, an avatar-upload result and an account-cancellation result, and each
 * is collected by a coroutine that runs only while the view is STARTED. Each user-info success
 * fills the views and caches nickname, signature, id and avatar in fields that the click handlers
 * later pass as navigation arguments. A crop URI written into this back stack entry's saved state
 * starts an avatar upload, and a successful upload fetches user info again, which refreshes the
 * screen through the same user-info collector.
 */
package com.meldatra.ui.my.personalInfo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentPersonalInfoBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.my.MyViewModel
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.copyToClipboard
import com.meldatra.ui.utils.extension.navigateSafely

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalInfoFragment : BaseFragment<FragmentPersonalInfoBinding>() {
    /**
     * Koin's viewModel() delegate resolves the instance lazily on first access and scopes it to
     * this fragment.
     */
    private val viewModel: MyViewModel by viewModel()


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPersonalInfoBinding {
        return FragmentPersonalInfoBinding.inflate(inflater, container, attachToParent)

    }

    /**
     * The fetch is requested before any collector starts, and the click handlers are set up before
     * the first data arrives, so they must cope with the cached fields still being null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.fetchUserInfo()
        uiInit()
        getUserInfo()
        uploadHeadImg()
        observeDeleteAccount()
    }
    /**
     * These cached fields stay null until the first successful user-info result, so a tap before
     * then passes empty strings as navigation arguments.
     */
    private var nickNameArgs: String? = null
    private var signArgs: String? = null
    private var chatIdArgs: String? = null
    private var avatarArgs: String? = null
    private fun getUserInfo() {
        // Collection is tied to the view's lifecycle, so it stops at onStop, restarts at onStart
        // and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userInfo.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            // A success whose userInfo is null is ignored, and loading or error
                            // states leave the current views unchanged.
                            result.data.userInfo?.let {
                                userInfoUI(it)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

    }

    private fun observeDeleteAccount() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeCancelAccount.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            val data = result.data
                            // Logout happens whenever the result reports success, even when msg is
                            // null and no snackbar is shown.
                            if (data.isSuccess) {
                                data.msg?.let {
                                    SnackbarHelper.show(requireContext(), it, SnackType.SUCCESS)
                                }
                                VChatCore.session.logout(LogoutReason.USER_LOGOUT, false)
                            }
                        }

                        else -> Unit
                    }

                }
            }
        }
    }

    private fun uiInit() {
        // If the binding is already null, no listeners are set.
        bindings?.run {
            titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }
            // The label is read but not used
            try {
                requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
            } catch (_: Exception) {
            }
            tvIdTitle.text = resources.getString(R.string.chat_id)
            tvNickName.setOnClickListener {
                val action = PersonalInfoFragmentDirections.actionPersonalInfoFragmentToNickNameFragment(nickNameArgs ?: "")
                findNavController().navigateSafely(action)
            }
            tvSignName.setOnClickListener {
                val action = PersonalInfoFragmentDirections.actionPersonalInfoFragmentToSignatureFragment(signArgs ?:"")
                findNavController().navigateSafely(action)
            }
            tvQrCodeTitle.setOnClickListener {
                val action = PersonalInfoFragmentDirections.actionPersonalInfoFragmentToMyQRCodeFragment(
                    nickNameArgs ?: "", chatIdArgs ?: "", avatarArgs ?: ""
                )
                findNavController().navigateSafely(action)
            }

            // The bottom sheet's crop result comes back as "cropUri" in this entry's saved state,
            // where uploadHeadImg picks it up.
            clAvatar.setOnClickListener {
                val action = PersonalInfoFragmentDirections.actionChooseCameraPhotosBottomSheet()
                findNavController().navigateSafely(action)
            }

            tvCopyId.setOnClickListener {
                // This copies whatever id text is currently displayed, and the success snackbar
                // appears even when there is nothing to copy.
                bindings?.tvId?.text?.let {
                    it.toString().copyToClipboard(requireContext())
                }
                SnackbarHelper.show(requireContext(), getString(R.string._66_id_copy_success), SnackType.SUCCESS)
            }
            tvDeleteAccount.setOnClickListener {
                // The account is cancelled only after the user confirms, and the outcome arrives
                // through observeDeleteAccount.
                DialogUtils.showConfirmDialog(requireContext(),
                    title = getString(R.string.cancel_account),
                    message = getString(R.string.cancel_account_tip),
                    onConfirm = {
                        viewModel.cancelAccount()
                    }, isDestructive = true
                )
            }
        }
    }

    private fun uploadHeadImg() {
        // The back stack entry that is current when the view is created is captured here. If it or
        // its saved state is missing, the crop flow is not observed, but the upload-result
        // collector below still starts.
        val entry = findNavController().currentBackStackEntry
        val cropUri = entry?.savedStateHandle?.getStateFlow<String?>("cropUri", null)
        cropUri?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    it.collect { uriStr ->
                        uriStr?.let { s ->
                            val uri = Uri.parse(s)
                            viewModel.uploadHeadImg(uri)

                            // Resetting the value to null means that when the view is recreated
                            // and this method runs again, the flow starts at null and the same
                            // crop is not uploaded twice.
                            entry?.savedStateHandle?.set<String>("cropUri", null)
                        }

                    }
                }
            }
        }
        // A successful upload triggers a fresh fetch, and the new user info then updates the
        // avatar through getUserInfo.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.responseUploadHeadImg.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            val resData = result.data
                            if (resData.isSuccess) {
                                viewModel.fetchUserInfo()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }


    private fun userInfoUI(userInfo: UserInfo) {
        bindings?.run {
            val context = requireContext()
            // A null headImg is passed to the loader as an empty string.
            ImageLoadUtils.loadImage(context,userInfo.headImg ?: "",ivAvatar)
            nickNameArgs = userInfo.nickName.toString()
            signArgs = userInfo.sign.toString()
            chatIdArgs = userInfo.vChatId.toString()
            // headImg is cached as it is, so a null value becomes "" only when the QR-code
            // navigation applies the elvis fallback.
            avatarArgs = userInfo.headImg
            tvNickName.text = nickNameArgs
            tvSignName.text = signArgs
            // For example, telCode 44 and phone 7700900123 are shown as "+44 7700900123".
            tvPhone.text = "+"+userInfo.telCode+" "+userInfo.phone
            tvId.text = chatIdArgs
        }

    }
}
