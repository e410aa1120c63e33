package com.meldatra.ui.auth.login

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import com.meldatra.core.entity.kotlin.NotificationSettingsData
import com.meldatra.core.entity.kotlin.RequestUpdateNickName
import com.meldatra.core.entity.kotlin.SwitchState
import com.meldatra.core.entity.kotlin.SystemSettingsData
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
    private val networkRepository: NetworkRepository,
    private val localNotificationSettingUtils: LocalNotificationSettingUtils,
    private val preferencesManager: PreferencesManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    
    ) : ViewModel() {

    // 登录流程状态
    private val _loginState = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay of 1 hands a late or re-subscribing collector the last result. A stale result is
     * delivered again on re-collection, and only the newest result is kept.
     */
    val loginState = _loginState.asSharedFlow()

    // 获取验证码状态
    private val _phoneCodeState = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val phoneCodeState = _phoneCodeState.asSharedFlow()

    // 获取消息通知设定状态
    private val _notificationSettingsState = MutableSharedFlow<UiResult>()
    /**
     * These flows have no replay or buffer. An emit made while nothing collects is dropped. While
     * collectors exist, emit suspends until each one has taken the value.
     */
    val notificationSettingsState = _notificationSettingsState.asSharedFlow()

    // 获取系统設定状态
    private val _systemSettingsState = MutableSharedFlow<UiResult>()
    val systemSettingsState = _systemSettingsState.asSharedFlow()

    // 国家列表状态
    private val _countryListState = MutableStateFlow<UiResult>(UiResult.Idle)
    val countryListState = _countryListState.asStateFlow()

    // 登录成功事件
    private val _loginSuccessEvent = MutableSharedFlow<Unit>()
    /**
     * This is a one-shot event. The screen must already be collecting when getSystemSettings
     * finishes, or the event is lost.
     */
    val loginSuccessEvent = _loginSuccessEvent.asSharedFlow()

    // 冻结提示事件
    private val _freezeTipEvent = MutableSharedFlow<String>()
    val freezeTipEvent = _freezeTipEvent.asSharedFlow()

    // 注册状态
    private val _registerState = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val registerState = _registerState.asSharedFlow()

    // 检查验证码
    private val _checkPhoneCodeState = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val checkPhoneCodeState = _checkPhoneCodeState.asSharedFlow()

    // 设置新密码
    private val _updatePasswordState = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val updatePasswordState = _updatePasswordState.asSharedFlow()

    // UI状态
    // 登录模式
    private val _isPasswordMode = MutableStateFlow(true)  // 登录模式是否为密码模式
    val isPasswordMode = _isPasswordMode.asStateFlow()

    // 选择中的国家索引
    private val _selectedCountryIndex = MutableStateFlow(0)
    val selectedCountryIndex = _selectedCountryIndex.asStateFlow()

    // 上传头像结果
    private val _responseUploadHeadImg = MutableSharedFlow<UiResult>()
    val responseUploadHeadImg = _responseUploadHeadImg.asSharedFlow()

    // 更新昵称
    private val _updateNickName = MutableSharedFlow<UiResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val updateNickName = _updateNickName.asSharedFlow()

    // 用戶信息
    private val _userInfo = MutableStateFlow<UiResult>(UiResult.Idle)
    val userInfo = _userInfo.asStateFlow()

    /**
     * 获取消息通知設定
     * 获取成功後，儲存通知設定並調用getSystemSettings()，
     * 获取失败後，同样調用getSystemSettings()
     */
    private fun getNotificationSettings() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val response = networkRepository.getNotificationSettings(BaseRequest())
                response.asUiStateWithCodeCheck()
                    .collect { result ->
                        if (result is UiResult.Success<*>) {
                            // A Success with data of another type is passed on as null and handled
                            // like missing data.
                            val data = result.data as? NotificationSettingsData
                            processAndSaveNotificationSettings(data)
                        } else {
                            // 使用预设设定
                            localNotificationSettingUtils.save(localNotificationSettingUtils.checkIsHave())
                        }
                        // This runs for every result the flow emits, not only the last one. Each
                        // call launches another system-settings fetch, and each of those ends in a
                        // login-success event.
                        getSystemSettings()
                    }
            } catch (e: Exception) {
                Timber.e(e, "獲取通知設定失敗")
                getSystemSettings()
            }
        }
    }

    /**
     * 获取系统設定
     * 无论成功与否，最後标记为已登录并发送登录成功事件
     */
    private fun getSystemSettings() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val response = networkRepository.getSystemSettings()
                response.asUiStateWithCodeCheck()
                    .collect { result ->
                        when(result) {
                            is UiResult.Success<*> -> {
                                // A successful response whose data is missing or of another type
                                // gives msg != 1, so strict mode is stored as false. Any
                                // non-success result stores true instead.
                                val data = result.data as? SystemSettingsData
                                val isStrictMode = (data?.msg == 1)
                                CacheUtils.putBoolean("is_strict_mode", isStrictMode)
                                _systemSettingsState.emit(result)
                            }
                            else -> {
                                // 即使系统設定获取失败，也继续登录流程
                                CacheUtils.putBoolean("is_strict_mode", true)
                                _systemSettingsState.emit(result)
                            }
                        }
                        // isLogin is set and the success event sent whether the settings call
                        // succeeded or not. Settings failures never block login.
                        CacheUtils.putBoolean("isLogin", true)
                        _loginSuccessEvent.emit(Unit)
                    }
            } catch (e: Exception) {
                Timber.e(e, "獲取系統設定失敗")
                // An exception ends the flow the same way as a normal result. isLogin is true and
                // the event is sent, but strict mode keeps whatever value it had before.
                CacheUtils.putBoolean("isLogin", true)
                _loginSuccessEvent.emit(Unit)
            }
        }
    }

    /**
     * 处理并儲存通知設定
     */
    private fun processAndSaveNotificationSettings(data: NotificationSettingsData?) {
        try {
            val localSettings = localNotificationSettingUtils.checkIsHave()
            
            // When data is null, the local settings are saved back unchanged.
            data?.let { settings ->
                localSettings.setMessageAllNotDisturb(if (settings.isNotDisturbAll() == 1)  SwitchState.ON else  SwitchState.OFF)
                // Message and call flags are inverted: 0 maps to ON and 1 to OFF.
                // Do-not-disturb-all, sound and vibration map 1 to ON.
                localSettings.setDeviceNotOpenMessageNotification(if (settings.isNotMessageDisturb() == 0)  SwitchState.ON else  SwitchState.OFF)
                localSettings.setDeviceNotOpenVoiceChatNotification(if (settings.isNotCallDisturb() == 0)  SwitchState.ON else  SwitchState.OFF)
                localSettings.setDeviceOpenSound(if (settings.isNotSound() == 1)  SwitchState.ON else  SwitchState.OFF)
                localSettings.setDeviceOpenShake(if (settings.isNotVibration() == 1)  SwitchState.ON else  SwitchState.OFF)
            }
            
            localNotificationSettingUtils.save(localSettings)
        } catch (e: Exception) {
            // Errors are only logged, so the caller still goes on to getSystemSettings().
            Timber.e(e, "保存通知設定失敗")
        }
    }

    /**
     * 切换登录模式
     */
    fun toggleLoginMode() {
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
        // telCode is passed before phone here, the reverse of this method's own parameter order.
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
                // StateFlow keeps only the latest result and skips a value equal to the current
                // one.
                response.asUiStateWithCodeCheck()
                    .collect { result ->
                        _countryListState.value = result
                    }
            } catch (e: Exception) {
                // On an exception the state keeps its previous value, which may still be Idle or a
                // loading result.
                Timber.e(e, "獲取國家列表失敗")
            }
        }
    }

    /**
     * 获取验证码（註册介面）
     */
    fun sendRegisterPhoneCode(phone: String, telCode: String) {
        viewModelScope.launch(ioDispatcher) {
        sendRegisterPhoneCodeRequest(phone, telCode, this@LoginViewModel)
        }

    }

    /**
     * 註册
     */
    fun register(phone: String, telCode: String, code: String) {
        viewModelScope.launch(ioDispatcher) {
            // telCode is passed before phone, the reverse of register's own parameter order.
            registerRequest(telCode, phone, code, this@LoginViewModel)
        }
    }

    /**
     * 设置選择的国家索引
     */
    fun setSelectedCountryIndex(index: Int) {
        // The index is not checked against the country list. Callers must keep it in range.
        _selectedCountryIndex.value = index
    }

    /**
     * 显示冻结提示
     */
    fun showFreezeTip(message: String) {
        // This runs on viewModelScope's default dispatcher, not ioDispatcher. The message is
        // dropped if no one collects freezeTipEvent.
        viewModelScope.launch {
            _freezeTipEvent.emit(message)
        }
    }

    /**
     * 上传头像
     */
    fun uploadHeadImg(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // Unlike the settings and country calls, exceptions from this request and its flow are
            // not caught here.
            val response = networkRepository.uploadHeadImg(uri)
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
    fun getUserInfo() {
        viewModelScope.launch(ioDispatcher) {
            // Exceptions are not caught here. The state starts as Idle and holds the latest result
            // for new collectors.
            val response = networkRepository.getUserInfo(BaseRequest())
            response.asUiStateWithCodeCheck()
                .collect { result ->
                    _userInfo.value = result
                }
        }
    }
}
