package com.meldatra.ui.base

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * 將 API 回應的 Flow 轉換為 UiResult 的 Flow
 * 用於處理 API 調用的結果
 */
fun <T : BaseResponseData> Flow<T>.asUiState(): Flow<UiResult<T>> {
    // Code 0 becomes Success carrying the response; any other code becomes Error with the server's
    // message and the response attached. GloballyHandledException (thrown by handleApiResponse)
    // becomes Loading so the page shows no error, and any other failure becomes Error.
    return this
        .map { result ->
            when {
                result.code == 0 -> {
                    UiResult.Success(result)
                }
                else -> {
                    UiResult.Error(result.msg ?: "未知错误", result)
                }
            }
        }
        .onStart {
            // Idle is emitted before any upstream result.
            emit(UiResult.Idle)
        }
        .catch { throwable -> 
            // 檢查是否為已全局處理的例外
            if (throwable is com.meldatra.core.api.GloballyHandledException) {
                // 已全局處理的例外，跳過頁面級錯誤處理
                Timber.d("asUiState: 已全局處理的異常，跳過頁面級錯誤處理: ${throwable::class.simpleName}")
                // This catch sees exceptions from upstream and from map. After it emits, the flow
                // completes and no further results arrive.
                emit(UiResult.Loading)
            } else {
                Timber.d(throwable, "asUiState: 發生錯誤")
                emit(UiResult.Error(throwable.localizedMessage ?: "網路錯誤"))
            }
        }
}

/**
 * 將 API 回應的 Flow 轉換為 UiResult 的 Flow，Code 非 0 時為 Error
 * 遇到已全局處理的例外時，會先執行 onForceLogout 回調
 * @param onForceLogout 已全局處理的例外發生時的回調，接收該例外
 */
fun <T : BaseResponseData> Flow<T>.asUiStateWithCodeCheck(
    onForceLogout: ((Throwable) -> Unit)? = null
): Flow<UiResult<T>> = asUiStateWithCodeCheck(onForceLogout, "网络错误")

/**
 * 同上，錯誤訊息為空時使用 [errorMessage]
 */
fun <T : BaseResponseData> Flow<T>.asUiStateWithCodeCheck(errorMessage: String): Flow<UiResult<T>> =
    asUiStateWithCodeCheck(null, errorMessage)

private fun <T : BaseResponseData> Flow<T>.asUiStateWithCodeCheck(
    onForceLogout: ((Throwable) -> Unit)?,
    errorMessage: String,
): Flow<UiResult<T>> {
    // The mapping is the same as asUiState: code 0 is Success with the response, any other code
    // is Error with the server's message (or errorMessage) and the response attached.
    return this
        .map { result ->
            when {
                result.code == 0 -> {
                    UiResult.Success(result)
                }
                else -> {
                    // 其他錯誤，正常處理
                    UiResult.Error(result.msg ?: errorMessage, result)
                }
            }
        }
        .onStart {
            emit(UiResult.Idle)
        }
        .catch { throwable ->
            // 檢查是否為已全局處理的例外
            if (throwable is com.meldatra.core.api.GloballyHandledException) {
                // 調用錯誤回調（如果有）
                onForceLogout?.invoke(throwable)
                // 已全局處理的例外，跳過頁面級錯誤處理
                Timber.d("asUiStateWithCodeCheck: 已全局處理的異常，跳過頁面級錯誤處理: ${throwable::class.simpleName}")
                emit(UiResult.Loading)
            } else {
                // 其他錯誤，正常處理
                emit(UiResult.Error(throwable.localizedMessage ?: errorMessage, null))
            }
        }
}
