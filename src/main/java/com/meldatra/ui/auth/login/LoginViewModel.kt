/*
 * Backs the login, registration and password-reset screens by holding their UI state in flows and
 * running each request on ioDispatcher inside viewModelScope. Public methods either call
 * NetworkRepository directly or hand their arguments and this ViewModel to request helpers, so the
 * mutable flows are internal. Results that must survive a late subscriber use replay-1 shared
 * flows or state flows, and one-off events use shared flows without replay. After login,
 * getNotificationSettings leads to getSystemSettings, and that ends by setting isLogin and
 * emitting loginSuccessEvent.
 */
package com.meldatra.ui.auth.login

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import com.meldatra.core.entity.kotlin.NotificationSettingsData
import com.meldatra.core.entity.kotlin.RequestUpdateNickName
import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.entity.kotlin.SwitchState
import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 登录页面ViewModel
 * 包含了所有页面需要的状态和事件处理逻辑
 */

class LoginViewModel(
    internal val networkRepository: NetworkRepository,
    private val localNotificationSettingUtils: LocalNotificationSettingUtils,
    internal val preferencesManager: PreferencesManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    
    ) : ViewModel() {

    // 登录流程状态
    internal val _loginState = MutableSharedFlow<UiResult<ResponseLoginData>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1 with DROP_OLDEST means a collector that subscribes after the emission, such as
     * after a configuration change, still gets the latest login result. Emit never suspends
     * because the older value is dropped.
     */
    val loginState = _loginState.asSharedFlow()

    // 获取验证码状态
    internal val _phoneCodeState = MutableSharedFlow<UiResult<BaseResponseData>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Same replay-1 pattern as loginState, so the last send-code result is redelivered to new
     * collectors.
     */
    val phoneCodeState = _phoneCodeState.asSharedFlow()

    // 获取消息通知设定状态
    internal val _notificationSettingsState = MutableSharedFlow<UiResult<*>>()
    /**
     * No replay or buffer: a result emitted while nothing collects is lost, and emit suspends
     * until every active collector has taken it.
     */
    val notificationSettingsState = _notificationSettingsState.asSharedFlow()

    // 获取系统設定状态
    internal val _systemSettingsState = MutableSharedFlow<UiResult<*>>()
    /**
     * Same no-replay behaviour as notificationSettingsState.
     */
    val systemSettingsState = _systemSettingsState.asSharedFlow()

    // 国家列表状态
    internal val _countryListState = MutableStateFlow<UiResult<ResponseCountry>>(UiResult.Idle)
    /**
     * Starts at Idle and holds only the latest result. Like any StateFlow, it skips a result equal
     * to the current one.
     */
    val countryListState = _countryListState.asStateFlow()

    // 登录成功事件
    internal val _loginSuccessEvent = MutableSharedFlow<Unit>()
    /**
     * One-off event with no replay: a login success emitted while no screen collects is not
     * redelivered.
     */
    val loginSuccessEvent = _loginSuccessEvent.asSharedFlow()

    // 冻结提示事件
    private val _freezeTipEvent = MutableSharedFlow<String>()
    /**
     * Only showFreezeTip writes to this flow.
     */
    val freezeTipEvent = _freezeTipEvent.asSharedFlow()

    // 注册状态
    internal val _registerState = MutableSharedFlow<UiResult<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1 so the last registration result reaches late collectors.
     */
    val registerState = _registerState.asSharedFlow()

    // 检查验证码
    internal val _checkPhoneCodeState = MutableSharedFlow<UiResult<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1; holds the last code-check result.
     */
    val checkPhoneCodeState = _checkPhoneCodeState.asSharedFlow()

    // 设置新密码
    internal val _updatePasswordState = MutableSharedFlow<UiResult<BaseResponseData>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1; holds the last password-update result.
     */
    val updatePasswordState = _updatePasswordState.asSharedFlow()

    // UI状态
    // 登录模式
    private val _isPasswordMode = MutableStateFlow(true)  // 登录模式是否为密码模式
    /**
     * Starts true, meaning password mode. toggleLoginMode is the only writer.
     */
    val isPasswordMode = _isPasswordMode.asStateFlow()

    // 选择中的国家索引
    private val _selectedCountryIndex = MutableStateFlow(0)
    /**
     * Defaults to 0, and nothing here checks it against the size of the country list.
     */
    val selectedCountryIndex = _selectedCountryIndex.asStateFlow()

    // 上传头像结果
    internal val _responseUploadHeadImg = MutableSharedFlow<UiResult<*>>()
    /**
     * No replay: an upload result emitted with no collector is lost.
     */
    val responseUploadHeadImg = _responseUploadHeadImg.asSharedFlow()

    // 更新昵称
    internal val _updateNickName = MutableSharedFlow<UiResult<*>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1, so the last nickname update result is redelivered.
     */
    val updateNickName = _updateNickName.asSharedFlow()

    // 用戶信息
    internal val _userInfo = MutableStateFlow<UiResult<ResponseUserInfo>>(UiResult.Idle)
    /**
     * Stays Idle until fetchUserInfo publishes a result.
     */
    val userInfo = _userInfo.asStateFlow()

    /**
     * 获取消息通知設定
     * 获取成功後，儲存通知設定並調用getSystemSettings()，
     * 获取失败後，同样調用getSystemSettings()
     */
    internal fun getNotificationSettings() {
        // Runs on ioDispatcher and is cancelled together with viewModelScope when the ViewModel is
        // cleared.
        viewModelScope.launch(ioDispatcher) {
            try {
                // Success saves the settings, and both success and error go on to the system
                // settings, once per response.
                NotificationSettingsUiStateFlow(networkRepository.getNotificationSettings(BaseRequest()))
                    .collect(NotificationSettingsCollector(this@LoginViewModel))
            } catch (e: Exception) {
                Timber.e(e, "獲取通知設定失敗")
                // A thrown request still moves on to the system settings, so the login chain
                // reaches its end either way.
                getSystemSettings()
            }
        }
    }

    /**
     * 获取系统設定
     * 无论成功与否，最後标记为已登录并发送登录成功事件
     */
    internal fun getSystemSettings() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // Success caches the Sentry rates and upgrade URL, marks the login and sends the
                // login-success event.
                SystemSettingsUiStateFlow(networkRepository.getSystemSettings())
                    .collect(SystemSettingsCollector(this@LoginViewModel))
            } catch (e: Exception) {
                Timber.e(e, "獲取系統設定失敗")
                // A failed request never blocks login: isLogin is set and the event sent.
                CacheUtils.putBoolean("isLogin", true)
                // Like every emit into loginSuccessEvent, this is lost if no screen is collecting
                // at that moment.
                _loginSuccessEvent.emit(Unit)
            }
        }
    }

    /**
     * 处理并儲存通知設定
     */
    internal fun processAndSaveNotificationSettings(data: NotificationSettingsData?) {
        try {
            // The settings object from checkIsHave is changed in place below and then written
            // back.
            val localSettings = localNotificationSettingUtils.checkIsHave()
            
            // With null data, the local settings are saved unchanged. Any do-not-disturb-all value
            // other than 1 gives OFF, and any other flag value other than 0 gives OFF. For
            // example, isNotSound = 2 turns deviceOpenSound OFF.
            data?.let { settings ->
                localSettings.messageAllNotDisturb = if (settings.isNotDisturbAll == 1)  SwitchState.ON else  SwitchState.OFF
                // Message, call, sound and vibration flags are inverted: 0 maps to ON and 1 to OFF.
                // Do-not-disturb-all maps 1 to ON.
                localSettings.deviceNotOpenMessageNotification = if (settings.isNotMessageDisturb == 0)  SwitchState.ON else  SwitchState.OFF
                localSettings.deviceNotOpenVoiceChatNotification = if (settings.isNotCallDisturb == 0)  SwitchState.ON else  SwitchState.OFF
                localSettings.deviceOpenSound = if (settings.isNotSound == 0)  SwitchState.ON else  SwitchState.OFF
                localSettings.deviceOpenShake = if (settings.isNotVibration == 0)  SwitchState.ON else  SwitchState.OFF
            }
            
            // The save runs whether or not data was null.
            localNotificationSettingUtils.save(localSettings)
        } catch (e: Exception) {
            // Failures are only logged. The caller continues, and no state flow reports the error.
            Timber.e(e, "保存通知設定失敗")
        }
    }

    /**
     * 切换登录模式
     */
    fun toggleLoginMode() {
        // Each call flips the mode, so two calls return to the starting mode.
        _isPasswordMode.value = !_isPasswordMode.value
    }

    /**
     * 手机号登录
     * @param password 在密码模式下使用
     * @param code 在验证码模式下使用
     */
    fun login(
        phone: String,
        telCode: String,
        password: String? = null,
        code: String? = null,
    ) {
        viewModelScope.launch(ioDispatcher) {
            // Whether password or code is used is left to loginRequest.
            loginRequest(phone, telCode, password, code, this@LoginViewModel)
        }
    }

    /**
     * 获取验证码
     */
    fun sendPhoneCode(phone: String, telCode: String) {
        viewModelScope.launch(ioDispatcher) {
            sendPhoneCodeRequest(phone, telCode,this@LoginViewModel)
        }
    }

    /**
     * 检查验证码
     */
    fun checkPhoneCode(
        phone: String,
        telCode: String,
        code: String
    ) {     viewModelScope.launch(ioDispatcher) {
        // telCode is passed before phone here, the reverse of this method's parameter order.
        checkPhoneCodeRequest(telCode, phone, code, this@LoginViewModel)
    }

    }

    /**
     * 更新密码
     */
    fun updatePassword(password: String, confirmPassword: String, code: String) {
        viewModelScope.launch(ioDispatcher) {
            updatePasswordRequest(password, confirmPassword, code, this@LoginViewModel)
        }
    }

    /**
     * 获取国家列表
     */
    fun getCountryList() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // 获取原始国家列表
                val response = networkRepository.getCountryList()
                // Each result from the flow overwrites countryListState, so collectors see every
                // step in order.
                response.asUiStateWithCodeCheck()
                    .collect { result ->
                        _countryListState.value = result
                    }
            } catch (e: Exception) {
                // On failure the state is not changed and keeps its previous value, which is Idle
                // if nothing had arrived yet.
                Timber.e(e, "獲取國家列表失敗")
            }
        }
    }

    /**
     * 获取验证码（註册介面）
     */
    fun sendRegisterPhoneCode(phone: String, telCode: String) {
        viewModelScope.launch(ioDispatcher) {
        // phone and telCode are passed in the same order as this method's parameters.
        sendRegisterPhoneCodeRequest(phone, telCode, this@LoginViewModel)
        }

    }

    /**
     * 註册
     */
    fun register(phone: String, telCode: String, code: String) {
        viewModelScope.launch(ioDispatcher) {
            // As in checkPhoneCode, telCode is passed before phone.
            registerRequest(telCode, phone, code, this@LoginViewModel)
        }
    }

    /**
     * 设置選择的国家索引
     */
    fun setSelectedCountryIndex(index: Int) {
        // The index is stored as given, with no range check.
        _selectedCountryIndex.value = index
    }

    /**
     * 显示冻结提示
     */
    fun showFreezeTip(message: String) {
        // Launched without ioDispatcher, so it uses viewModelScope's default dispatcher. The
        // message is lost if no collector is active.
        viewModelScope.launch {
            _freezeTipEvent.emit(message)
        }
    }

    /**
     * 上传头像
     */
    fun uploadHeadImg(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // Unlike getCountryList, this call has no try/catch around it.
            val response = networkRepository.uploadHeadImg(uri)
            // Each result is emitted in turn into responseUploadHeadImg, which has no replay.
            response.asUiStateWithCodeCheck()
                .collect { result ->
                    _responseUploadHeadImg.emit(result)
                }
        }
    }

    /**
     * 更新昵称
     */
    fun updateNickName(name: String) {
        viewModelScope.launch(ioDispatcher) {
            // The raw name is wrapped in RequestUpdateNickName with no trimming or checks here.
            val response = networkRepository.updateNickName(RequestUpdateNickName(name))
            response.asUiStateWithCodeCheck()
                .collect { result ->
                    _updateNickName.emit(result)
                }
        }
    }

    /**
     * 获取用戶信息
     */
    fun fetchUserInfo() {
        viewModelScope.launch(ioDispatcher) {
            val response = networkRepository.getUserInfo(BaseRequest())
            // Each result replaces the current userInfo value, so the last one emitted is what
            // remains.
            response.asUiStateWithCodeCheck()
                .collect { result ->
                    _userInfo.value = result
                }
        }
    }
}
