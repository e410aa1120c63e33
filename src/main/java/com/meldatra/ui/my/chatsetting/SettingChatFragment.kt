/*
 * Shows the chat settings screen and wires each of its controls once the view exists. The
 * enter-to-send switch shows and saves one boolean under the cache key it shares with the field
 * below. The clear-history row asks for confirmation first, then hands deletion to the session
 * repository, which reports back through success and failure snackbars. Two rows navigate through
 * SettingChatFragmentDirections, and the jump button opens the system details page for this app.
 */
package com.meldatra.ui.my.chatsetting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingChatBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * 聊天设置页面
 */
class SettingChatFragment : BaseFragment<FragmentSettingChatBinding>() {

    /**
     * 回车键发送消息
     */
    private val sendMessageByEnter: Boolean by lazy { CacheUtils.getBoolean("SETTING_SEND_MESSAGE_BY_ENTER") }

    /**
     * The repository is resolved from the Koin scope on first use, and calling getKoinScope
     * requires this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    private val messageSessionRepository: MessageSessionRepository by lazy { getKoinScope().get() }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSettingChatBinding {
        // The inflated binding is returned to BaseFragment rather than kept here.
        return FragmentSettingChatBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 初始化界面
     */
    private fun initUI() {
        // When bindings is null, none of the controls below get their text or listeners.
        bindings?.run {
            // 设置标题栏返回按钮点击事件
            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            // 应用名称
            val appName = try {
                // If reading the label throws for any reason, the text falls back to "App".
                requireContext().applicationInfo
                    .loadLabel(requireContext().packageManager).toString()
            } catch (_: Exception) {
                "App"
            }

            // 文字改成实际应用名称
            tvChatSettingTip.text = getString(StringResources.chat_setting_tip, appName)
            // Both strings take the app label as their format argument.
            btJump.text = getString(StringResources.jump_chat_setting, appName)


            // The stored value is applied before the listener is attached, so setting the initial
            // state cannot save it back through this listener.
            cfbSettingSendMessageByEnter.setSwitchChecked(sendMessageByEnter)
            cfbSettingSendMessageByEnter.setOnSwitchChangeListener {
                // Only the cache is updated; the field above was read once and keeps its first
                // value for this fragment instance.
                CacheUtils.putBoolean("SETTING_SEND_MESSAGE_BY_ENTER", it)
            }

            cfbMySticker.setOnClickListener {
                findNavController().navigateSafely(SettingChatFragmentDirections.actionSettingChatFragmentToStickerFragment())
            }
            cfbBroadcastAssistant.setOnClickListener {
                findNavController().navigateSafely(SettingChatFragmentDirections.actionSettingChatFragmentToBroadcastAssistantFragment())
            }
            // 清除聊天记录
            tvDeleteChatHistory.setOnClickListener {
                // Nothing is deleted unless the user confirms; the dialog shows a cancel button as
                // well.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    title = getString(StringResources.clean_chat_history),
                    message = getString(StringResources.clean_all_tip_symbol),
                    onConfirm = {
                        messageSessionRepository.deleteAllSessionsFromJava(
                            true,
                            lifecycleScope,
                            {
                                // The first callback reports success and the second reports
                                // failure.
                                SnackbarHelper.show(requireContext(), getString(StringResources.clear_success), SnackType.SUCCESS)
                            },
                            {
                                SnackbarHelper.show(requireContext(), getString(StringResources.clear_failed), SnackType.ERROR)
                            })
                    },
                    showCancelButton = true
                )
            }

            btJump.setOnClickListener {
                // 打开应用详情页面的设置页面
                val intent = Intent()
                // This system action plus a package URI opens the details page of one app; here it
                // is this app's own package.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // For a package named com.example.app, this gives the URI package:com.example.app.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // It runs on every view creation, so a new binding gets its listeners attached again.
        initUI()

    }
}
