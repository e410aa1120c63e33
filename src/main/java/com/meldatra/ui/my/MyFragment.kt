/*
 * Shows the signed-in user's profile page and routes to the settings screens. onViewCreated asks
 * the view model for user info, starts collecting its user-info and logout flows into the two
 * state collectors, then wires the click listeners. A successful fetch comes back through
 * UserInfoStateCollector into userInfo(). That method fills the avatar and name, caches a few
 * values, and records the fields that the QR-code and account-safety clicks later pass as
 * navigation arguments. Until the first user info arrives, those fields are null and the clicks
 * pass empty strings instead.
 */
package com.meldatra.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.FragmentMyBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyFragment: BaseFragment<FragmentMyBinding>() {

    /**
     * These argument fields are written only by userInfo(), so they hold the values from the most
     * recent successful fetch.
     */
    private var chatIdArgs: String? = null
    private var nickNameArgs: String? = null
    private var avatarArgs: String? = null
    private var telCodeArgs: String? = null
    private var phoneArgs: String? = null

    private val viewModel: MyViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMyBinding {
        return FragmentMyBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchUserInfo()
        observeViewModel()
        setupClickListeners()
    }

    /**
     * Asks for confirmation first. Only the positive button calls viewModel.logout(), whose states
     * reach LogoutStateCollector through observeViewModel. The negative button just dismisses the
     * dialog.
     */
    private fun logout() {
        AlertDialog.Builder(requireContext(), Style.testDialogTheme)
            .setMessage(getString(StringResources.confirm_sign_out_symbol))
            .setTitle(getString(StringResources.tips))
            .setPositiveButton(
                getString(StringResources.confirm)
            ) { dialog, which ->
                viewModel.logout()
            }
            .setNegativeButton(getString(StringResources.cancel)) { dialog, which -> dialog?.dismiss() }
            .create()
            .show()
    }

    private fun observeViewModel() {
        val userInfoFlow = viewModel.userInfo
        viewLifecycleOwner.lifecycleScope.launch {
            // User info is collected only while the view is at least STARTED. repeatOnLifecycle
            // cancels collection on stop and starts it again on the next start, with a new
            // collector each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userInfoFlow.collect(UserInfoStateCollector(this@MyFragment))
            }
        }

        val logoutFlow = viewModel.logout
        // Logout is collected for the whole view lifecycle rather than only while STARTED. A
        // logout result therefore still reaches LogoutStateCollector while the view is stopped,
        // until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            logoutFlow.collect(LogoutStateCollector(this@MyFragment))
        }
    }

    private fun setupClickListeners() {

        // bindings is nullable and every listener is set through safe calls, so with no binding
        // the views are simply left unwired.
        bindings?.ivEdit?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToPersonalInfoFragment()
            )
        }

        // The QR screen gets the nickname, chat id and avatar from the last loaded user info, or
        // empty strings if none has loaded yet.
        bindings?.ivQrCode?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToMyQRCodeFragment(
                    nickNameArgs ?: "",
                    chatIdArgs ?: "",
                    avatarArgs ?: ""
                )
            )
        }

        bindings?.tvLogout?.setOnClickListener {
            logout()
        }

        // 点击我的收藏
        bindings?.tvMyCollect?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToMyCollectFragment()
            )
        }

        //点击通知设置
        bindings?.tvNotificationSettings?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToSettingNotificationFragment()
            )
        }

        //点击聊天设置
        bindings?.tvChatSettings?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToSettingChatFragment()
            )
        }

        //点击隐私设置
        bindings?.tvPrivacy?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToSettingMyPrivacyFragment()
            )
        }

        //点击账号与安全
        bindings?.tvSafe?.setOnClickListener {
            // Country code and phone come from the last loaded user info, or empty strings before
            // any has arrived.
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToSettingSafeFragment(
                    telCodeArgs ?: "",
                    phoneArgs ?: ""
                )
            )
        }

        //点击通用设置
        bindings?.tvGeneral?.setOnClickListener {
            findNavController().navigateSafely(
                MyFragmentDirections.actionMyFragmentToSettingCommonFragment()
            )
        }

    }

    /**
     * Called by UserInfoStateCollector on a successful fetch. It does nothing once the binding is
     * gone.
     */
    internal fun userInfo(userInfo: UserInfo) {
        bindings?.let {
            // Avatar URL and nickname are cached under fixed keys, and the chat id is cached at
            // the end of the block.
            CacheUtils.putString("headImage", userInfo.headImg)
            CacheUtils.putString("nickName", userInfo.nickName)
            // A null avatar URL is handed to the image loader as an empty string.
            ImageLoadUtils.loadImageUrl(requireContext(), userInfo.headImg ?: "", it.ivAvatar)
            // Inside also, it is the nickname, not the binding. The navigation arguments are
            // captured as a side step while the name text is set.
            it.tvName.text = userInfo.nickName.also {
                nickNameArgs = it.toString()
                chatIdArgs = userInfo.vChatId.toString()
                phoneArgs = userInfo.phone.toString()
                telCodeArgs = userInfo.telCode.toString()
            }.toString()
            // A null avatar URL stays null here, and the QR click later swaps it for an empty
            // string.
            avatarArgs = userInfo.headImg
            CacheUtils.putString("VChatUserID", userInfo.vChatId)
        }
    }
}
