/*
 * Shows the user's notification preferences as five labelled switches and sends each switch change
 * to SettingNotificationViewModel. When the view is created, the fragment asks the view model to
 * load the settings, sets labels and listeners, and then collects the view model's
 * notificationSetting flow. Each Success result is applied to the switches by setData, and other
 * states are ignored. While do-not-disturb is on, the group of remaining options is hidden. A
 * button opens the system's details screen for this app.
 */
package com.meldatra.ui.my.notificationsetting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.LocalNotificationSetting
import com.meldatra.core.entity.kotlin.SwitchState
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingNotificationBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 消息通知
 */
class SettingNotificationFragment :
    BaseFragment<FragmentSettingNotificationBinding>() {

    /**
     * Koin supplies this view model, which holds the settings flow and the reset method that each
     * switch calls.
     */
    private val settingNotificationViewModel: SettingNotificationViewModel by viewModel()

    private fun jumpNotificationSetting() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Builds a "package:<this app's package name>" URI so the settings screen opens on this
        // app instead of a list.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun observe() {
        // This is bound to the view lifecycle, so collection is cancelled when the fragment's view
        // is destroyed, even if the fragment stays on the back stack.
        viewLifecycleOwner.lifecycleScope.launch {
            settingNotificationViewModel.notificationSetting.collect(
                NotificationSettingCollector(
                    this@SettingNotificationFragment
                )
            )
        }
    }

    /**
     * Forwards every emitted result to handleState; the running collection holds the only
     * reference to the fragment.
     */
    private class NotificationSettingCollector(private val fragment: SettingNotificationFragment) :
        FlowCollector<UiResult<LocalNotificationSetting>> {
        override suspend fun emit(value: UiResult<LocalNotificationSetting>) {
            fragment.handleState(value)
        }
    }

    /**
     * Does nothing when the binding is null. A switch is checked only when its field equals
     * SwitchState.ON, so any other state shows as off.
     */
    fun setData(setting: LocalNotificationSetting) {
        bindings?.apply {
            includeDisturbTheMessage.materialSwitch.setChecked(setting.messageAllNotDisturb == SwitchState.ON, true)
            // For example, messageAllNotDisturb ON hides groupUi, and any other value shows it
            // again.
            groupUi.visibility = if (setting.messageAllNotDisturb == SwitchState.ON) View.GONE else View.VISIBLE
            includeNewMessage.materialSwitch.setChecked(setting.deviceNotOpenMessageNotification == SwitchState.ON, true)
            includeVoiceInvitation.materialSwitch.setChecked(setting.deviceNotOpenVoiceChatNotification == SwitchState.ON, true)
            includeVoice.materialSwitch.setChecked(setting.deviceOpenSound == SwitchState.ON, true)
            includeShock.materialSwitch.setChecked(setting.deviceOpenShake == SwitchState.ON, true)
        }
    }

    /**
     * Only Success changes the screen; Idle, Loading and Error leave the switches as they were.
     */
    private fun handleState(state: UiResult<LocalNotificationSetting>) {
        when (state) {
            UiResult.Idle, UiResult.Loading -> { }
            is UiResult.Success -> {
                setData(state.data)
            }

            is UiResult.Error -> {
            }
        }
    }

    private fun uiInit() {
        bindings?.apply {
            // The title bar's back action pops this fragment off the navigation stack.
            titleBar.setOnBackClickListener { findNavController().popBackStack() }

            includeDisturbTheMessage.textView.text =
                resources.getString(StringResources.chat_not_disturb)
            // Each switch passes its new checked value straight to the matching reset method in
            // the view model.
            includeDisturbTheMessage.materialSwitch.setOnCheckedChangeListener {
                settingNotificationViewModel.resetMessageAllNotDisturb(it)
            }
            includeNewMessage.textView.text =
                resources.getString(StringResources.new_message_notification)
            includeNewMessage.materialSwitch.setOnCheckedChangeListener {
                settingNotificationViewModel.resetDeviceNotOpenMessageNotification(it)
            }
            includeVoiceInvitation.textView.text =
                resources.getString(StringResources.voice_call_invitation_reminders)
            includeVoiceInvitation.materialSwitch.setOnCheckedChangeListener {
                settingNotificationViewModel.resetDeviceNotOpenVoiceChatNotification(it)
            }
            includeVoice.textView.text = resources.getString(StringResources.sound)
            includeVoice.materialSwitch.setOnCheckedChangeListener {
                settingNotificationViewModel.resetDeviceOpenSound(it)
            }
            includeShock.textView.text = resources.getString(StringResources.shake)
            includeShock.materialSwitch.setOnCheckedChangeListener {
                settingNotificationViewModel.resetDeviceOpenShake(it)
            }
            // Opens this app's system details page through jumpNotificationSetting.
            btJump.setOnClickListener { jumpNotificationSetting() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is requested before listeners and collection are set up, and results arrive only
        // through the flow collected in observe.
        settingNotificationViewModel.getNotificationSettings()
        uiInit()
        observe()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingNotificationBinding {
        // The generated binding inflates the layout, and attachToRoot is passed through unchanged.
        return FragmentSettingNotificationBinding.inflate(inflater, container, attachToRoot)
    }
}
