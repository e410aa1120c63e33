/*
 * Backs an account-safety settings screen: it exposes whether a login password is set and runs
 * password checks, SMS code requests, SMS code checks and password updates through
 * NetworkRepository. Each action launches a coroutine on ioDispatcher, collects the repository
 * flow with a private FlowCollector, and turns the reply into a UiResult on that action's own
 * SharedFlow. These SharedFlows keep no replay, so the UI must already be collecting before it
 * calls an action, or the result is dropped. isSetPassWord differs: it is a StateFlow that starts
 * from Idle and only runs its request while it has subscribers.
 */
package com.meldatra.ui.my.safe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.ResponseIsSetPassword
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.PhoneCodeType
import com.meldatra.core.entity.kotlin.RequestCheckPassword
import com.meldatra.core.entity.kotlin.RequestCheckPhoneCode
import com.meldatra.core.entity.kotlin.RequestPhoneCodeData
import com.meldatra.core.entity.kotlin.RequestUpdatePassword
import com.meldatra.core.entity.kotlin.ResponseCheckPhoneCode
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.AppUtils
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ioDispatcher defaults to Dispatchers.IO but is a constructor parameter, so a caller can pass a
 * different dispatcher.
 */
class SettingSafeViewModel(
    private val repository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * With no replay and no buffer, emit drops the value when nothing is collecting and otherwise
     * suspends until every collector has taken it.
     */
    private val _getPhoneCode = MutableSharedFlow<UiResult<*>>()
    val getPhoneCode: SharedFlow<UiResult<*>> = _getPhoneCode.asSharedFlow()

    private val _isCodeSuccess = MutableSharedFlow<UiResult<*>>()
    val isCodeSuccess: SharedFlow<UiResult<*>> = _isCodeSuccess.asSharedFlow()

    private val _checkPassword = MutableSharedFlow<UiResult<*>>()
    val checkPassword: SharedFlow<UiResult<*>> = _checkPassword.asSharedFlow()

    private val _updatePassword = MutableSharedFlow<UiResult<*>>()
    val updatePassword: SharedFlow<UiResult<*>> = _updatePassword.asSharedFlow()

    // 是否设置登入密碼
    val isSetPassWord: StateFlow<UiResult<ResponseIsSetPassword>> = repository.isSetPassWord(BaseRequest())
        .asUiStateWithCodeCheck()
        .flowOn(ioDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiResult.Idle)

    //验证密码
    fun checkPassword(password: String) {
        // Unlike the other actions there is no catch here, so the states from
        // asUiStateWithCodeCheck go straight to CheckPasswordCollector.
        viewModelScope.launch(ioDispatcher) {
            repository.checkPassword(RequestCheckPassword(password))
                .asUiStateWithCodeCheck()
                .collect(CheckPasswordCollector())
        }
    }

    //验证手机验证码
    fun checkPhoneCode(phone: String, telCode: String, code: String) {
        viewModelScope.launch(ioDispatcher) {
            // The request takes code before telCode, the reverse of this method's parameter order.
            // catch only covers upstream failures and turns them into an Error, using the fixed
            // fallback text when the exception has no message.
            repository.checkPhoneCode(RequestCheckPhoneCode(phone, code, telCode))
                .catch { _isCodeSuccess.emit(UiResult.Error(it.localizedMessage ?: "網路錯誤")) }
                .collect(CheckPhoneCodeCollector())
        }
    }

    //获取短信验证码
    fun getPhoneCode(phone: String, telCode: String, type: PhoneCodeType) {
        viewModelScope.launch(ioDispatcher) {
            // The token is the phone and the current epoch millis joined by a colon (phone 5550100
            // at 1234 ms gives "5550100:1234"), then passed to AppUtils.encryptAes.
            val str = phone+":"+System.currentTimeMillis()
            val token = AppUtils.encryptAes(str)
            repository.getPhoneCode(RequestPhoneCodeData(
                phone = phone, telCode = telCode, type = type.value, token = token))
                .catch { _getPhoneCode.emit(UiResult.Error(it.localizedMessage ?: "網路錯誤")) }
                .collect(GetPhoneCodeCollector())
        }
    }

    //修改登入密碼
    fun updatePassword(password: String, affirmPassword: String, oldPassword: String? = null) {
        viewModelScope.launch(ioDispatcher) {
            // Leaving oldPassword null sends the request without an old password.
            // Code is the SMS code field; the old password was checked before (CheckPassword), so it is not sent.
            repository.updatePassword(RequestUpdatePassword(password, affirmPassword))
                .catch { _updatePassword.emit(UiResult.Error(it.localizedMessage?:"網路錯誤")) }
                .collect(UpdatePasswordCollector())
        }
    }

    //验证密码
    private inner class CheckPasswordCollector : FlowCollector<UiResult<*>> {
        /**
         * Forwards every state to handleState, which decides what reaches checkPassword.
         */
        override suspend fun emit(value: UiResult<*>) {
            handleState(value)
        }

        private suspend fun handleState(state: UiResult<*>) {
            // Success and Error are rewrapped with the same data or message. Any other state is
            // ignored, so checkPassword never receives Idle or other non-final states from this
            // path.
            when (state) {
                is UiResult.Success -> {
                    _checkPassword.emit(UiResult.Success(state.data))
                }
                is UiResult.Error -> _checkPassword.emit(UiResult.Error(state.message))
                else -> {}
            }
        }
    }

    //验证手机验证码
    private inner class CheckPhoneCodeCollector : FlowCollector<ResponseCheckPhoneCode> {

        override suspend fun emit(value: ResponseCheckPhoneCode) {
            handleResult(value)
        }

        private suspend fun handleResult(code: ResponseCheckPhoneCode) {
            // Code 0 counts as success. Any other code becomes an Error carrying msg, or an empty
            // message when msg is null.
            if(code.code == 0)
                _isCodeSuccess.emit(UiResult.Success(code))
            else
                _isCodeSuccess.emit(UiResult.Error(code.msg?:""))
        }
    }

    //获取短信验证码
    private inner class GetPhoneCodeCollector : FlowCollector<BaseResponseData> {

        override suspend fun emit(value: BaseResponseData) {
            handleResult(value)
        }

        private suspend fun handleResult(data: BaseResponseData) {
            // Same rule as the phone-code check: 0 emits Success with the whole response, and any
            // other code emits Error with msg or "".
            if (data.code == 0)
                _getPhoneCode.emit(UiResult.Success(data))
            else
                _getPhoneCode.emit(UiResult.Error(data.msg ?: ""))
        }
    }

    //修改登入密碼
    private inner class UpdatePasswordCollector : FlowCollector<BaseResponseData> {

        override suspend fun emit(value: BaseResponseData) {
            handleResult(value)
        }

        private suspend fun handleResult(data: BaseResponseData) {
            // Code 0 emits Success with the response on updatePassword. Any other code emits an
            // Error with the server msg, or an empty string when msg is null.
            if (data.code == 0)
                _updatePassword.emit(UiResult.Success(data))
            else
                _updatePassword.emit(UiResult.Error(data.msg ?: ""))
        }
    }
}
