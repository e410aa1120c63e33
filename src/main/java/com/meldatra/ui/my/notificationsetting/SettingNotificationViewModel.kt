/*
 * Loads the notification settings from the server, turns them into a LocalNotificationSetting,
 * saves that through localNotificationSettingUtils and publishes the result as a UiResult on
 * notificationSetting. Each reset method passes two lambdas to updateNotificationSetting. It reads
 * the saved setting, builds a full request from it, changes one field, sends it, and only on a
 * zero response code applies the same change locally, saves it and emits it. Most request and
 * response flags are inverted relative to the local switches, so a server value of 0 means the
 * local switch is on.
 */
package com.meldatra.ui.my.notificationsetting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.LocalNotificationSetting
import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import com.meldatra.core.entity.kotlin.RequestNotificationSettingsData
import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.core.entity.kotlin.SwitchState
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch

class SettingNotificationViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val localNotificationSettingUtils: LocalNotificationSettingUtils
) : ViewModel() {

    /**
     * Only the fetch path writes this object. Toggle updates work on the copy returned by
     * loadLocalSetting, so the two can diverge.
     */
    private var localNotificationSetting = LocalNotificationSetting()

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and a collector that subscribes late
     * still receives the latest result.
     */
    private val _notificationSetting =
        MutableSharedFlow<UiResult<LocalNotificationSetting>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val notificationSetting: SharedFlow<UiResult<LocalNotificationSetting>> = _notificationSetting.asSharedFlow()

    /**
     * Runs toggle updates one at a time, so each reads the setting saved by the previous one.
     */
    private val updateMutex = Mutex()

    /**
     * Returns whatever checkIsHave gives. Callers already run on ioDispatcher, so withContext here
     * does not switch threads for them.
     */
    private suspend fun loadLocalSetting(): LocalNotificationSetting =
        withContext(ioDispatcher) {
            localNotificationSettingUtils.checkIsHave()
        }

    /**
     * An exception from the request flow becomes UiResult.Error, using the exception message or a
     * fixed fallback text.
     */
    fun getNotificationSettings() {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getNotificationSettings(BaseRequest())
                .catch { _notificationSetting.emit(UiResult.Error(it.localizedMessage ?: "網路錯誤")) }
                .collect(ResponseCollector())
        }
    }

    /**
     * applyRequest edits the outgoing request, and applyLocal edits the saved setting. applyLocal
     * runs only after the server replies with code 0.
     */
    private fun updateNotificationSetting(
        applyRequest: (RequestNotificationSettingsData, LocalNotificationSetting) -> Unit,
        applyLocal: (LocalNotificationSetting) -> Unit
    ) {
        viewModelScope.launch(ioDispatcher) {
            updateMutex.withLock {
            val currentSetting = loadLocalSetting()

            val data = RequestNotificationSettingsData().apply {
                // The wire flags do not share one polarity. Here notDisturbAll sends 1 for ON,
                // while notMessageDisturb, notCallDisturb, notSound and notVibration send 0 for ON.
                notDisturbAll = if (currentSetting.messageAllNotDisturb == SwitchState.ON) 1 else 0
                notMessageDisturb =
                    if (currentSetting.deviceNotOpenMessageNotification == SwitchState.ON) 0 else 1
                notCallDisturb =
                    if (currentSetting.deviceNotOpenVoiceChatNotification == SwitchState.ON) 0 else 1
                notSound = if (currentSetting.deviceOpenSound == SwitchState.ON) 0 else 1
                notVibration = if (currentSetting.deviceOpenShake == SwitchState.ON) 0 else 1
            }

            // The request first mirrors every saved switch, so after applyRequest only the toggled
            // field differs from the stored state.
            applyRequest(data, currentSetting)

            // The mutex stays held until this collect finishes, so the next toggle cannot read the
            // setting before this one is saved. On an error code or an exception, the stored
            // setting is left unchanged.
            networkRepository.updateNotificationSettings(data)
                .catch { _notificationSetting.emit(UiResult.Error(it.localizedMessage ?: "網路錯誤")) }
                .collect(BaseResponseCollector(
                    applyLocal = applyLocal,
                    setting = currentSetting
                ))
            }
        }
    }

    fun resetDeviceNotOpenMessageNotification(value: Boolean) {
        val newValue = if (value) 1 else 0
        updateNotificationSetting(
            applyRequest = { data, _ -> data.notMessageDisturb = if (value) 0 else 1 },
            applyLocal = { it.deviceNotOpenMessageNotification = if (newValue == 1) SwitchState.ON else SwitchState.OFF }
        )
    }

    fun resetDeviceNotOpenVoiceChatNotification(value: Boolean) {
        val newValue = if (value) 1 else 0
        updateNotificationSetting(
            applyRequest = { data, _ -> data.notCallDisturb = if (value) 0 else 1 },
            applyLocal = { it.deviceNotOpenVoiceChatNotification = if (newValue == 1) SwitchState.ON else SwitchState.OFF }
        )
    }

    /**
     * Example: resetDeviceOpenShake(true) sends notVibration = 0 and, on success, stores
     * deviceOpenShake = ON.
     */
    fun resetDeviceOpenShake(value: Boolean) {
        val newValue = if (value) 1 else 0
        updateNotificationSetting(
            applyRequest = { data, _ -> data.notVibration = if (value) 0 else 1 },
            applyLocal = { it.deviceOpenShake = if (newValue == 1) SwitchState.ON else SwitchState.OFF }
        )
    }

    fun resetDeviceOpenSound(value: Boolean) {
        val newValue = if (value) 1 else 0
        updateNotificationSetting(
            applyRequest = { data, _ -> data.notSound = if (value) 0 else 1 },
            applyLocal = { it.deviceOpenSound = if (newValue == 1) SwitchState.ON else SwitchState.OFF }
        )
    }

    /**
     * Unlike the other toggles, true is sent as 1 here, matching the polarity of notDisturbAll.
     */
    fun resetMessageAllNotDisturb(value: Boolean) {
        val newValue = if (value) 1 else 0
        updateNotificationSetting(
            applyRequest = { data, _ -> data.notDisturbAll = if (value) 1 else 0 },
            applyLocal = { it.messageAllNotDisturb = if (newValue == 1) SwitchState.ON else SwitchState.OFF }
        )
    }

    private inner class ResponseCollector :
        FlowCollector<ResponseNotificationSettingsData> {
        override suspend fun emit(value: ResponseNotificationSettingsData) {
            handleResponse(value)
        }

        /**
         * Code 0 counts as success. isNotDisturbAll is copied as is, while the other four flags
         * are inverted. For example, isNotSound = 0 gives deviceOpenSound =
         * SwitchState.fromInt(1).
         */
        private suspend fun handleResponse(data: ResponseNotificationSettingsData) {
            if (data.code == 0) {

                val setting = data.data
                localNotificationSetting.apply {
                    // When data.data is null, userID becomes 0 and every switch gets fromInt(0),
                    // because a null flag never equals 0.
                    userID = setting?.userId?.toInt() ?: 0
                    messageAllNotDisturb = SwitchState.fromInt(setting?.isNotDisturbAll ?: 0)
                    deviceNotOpenMessageNotification =
                        SwitchState.fromInt(if (setting?.isNotMessageDisturb == 0) 1 else 0)
                    deviceNotOpenVoiceChatNotification =
                        SwitchState.fromInt(if (setting?.isNotCallDisturb == 0) 1 else 0)
                    deviceOpenSound = SwitchState.fromInt(if (setting?.isNotSound == 0) 1 else 0)
                    deviceOpenShake = SwitchState.fromInt(if (setting?.isNotVibration == 0) 1 else 0)
                }

                localNotificationSettingUtils.save(localNotificationSetting)

                // A null payload is still saved, but no Success is emitted, so collectors keep the
                // previous replayed value.
                if (setting != null) {
                    _notificationSetting.emit(UiResult.Success(localNotificationSetting))
                }
            } else {
                _notificationSetting.emit(UiResult.Error(data.msg ?: "Unknown error"))
            }
        }
    }

    /**
     * Holds the setting that was read before the request was sent, so the success path edits and
     * stores that exact snapshot.
     */
    private inner class BaseResponseCollector(
        private val applyLocal: (LocalNotificationSetting) -> Unit,
        private val setting: LocalNotificationSetting
    ) : FlowCollector<BaseResponseData> {
        override suspend fun emit(value: BaseResponseData) {
            handleResponse(value)
        }

        private suspend fun handleResponse(data: BaseResponseData) {
            if (data.code == 0) {

                // applyLocal runs before save, so the stored copy and the emitted value both
                // include the toggled switch.
                applyLocal(setting)
                localNotificationSettingUtils.save(setting)
                _notificationSetting.emit(UiResult.Success(setting))
            } else {
                _notificationSetting.emit(UiResult.Error(data.msg ?: "Unknown error"))
            }
        }
    }
}
