package com.meldatra.ui.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * 將 Flow<Result<T>> 轉換為 UiResult 的 Flow
 * 用於處理 API 調用的結果
 */
fun <T> Flow<Result<T>>.asUiState(): Flow<UiResult<Any?>> {
    // Success becomes Idle and its value is dropped. GloballyHandledException becomes Loading so
    // the page shows no error, and any other failure becomes Error.
    return this
        .map { result ->
            when {
                result.isSuccess -> {
                    UiResult.Idle
                }
                result.isFailure -> {
                    val throwable = result.exceptionOrNull()
                    // 檢查是否為已全局處理的例外
                    if (throwable is com.meldatra.core.api.GloballyHandledException) {
                        // 已全局處理的例外，不顯示錯誤狀態
                        UiResult.Loading
                    } else {
                        UiResult.Error(throwable?.localizedMessage ?: "未知错误")
                    }
                }
                else -> UiResult.Idle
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
 * 將 Flow<Result<T>> 轉換為 UiResult 的 Flow，成功但數據為空時拋出異常
 * 遇到已全局處理的例外時，會先執行 onForceLogout 回調
 * @param onForceLogout 已全局處理的例外發生時的回調，接收該例外
 */
fun <T> Flow<Result<T>>.asUiStateWithCodeCheck(
    onForceLogout: ((Throwable) -> Unit)? = null
): Flow<UiResult<Any?>> {
    // The mapping is the same as asUiState, except that an empty successful value is treated as a
    // failure.
    return this
        .map { result ->
            when {
                result.isSuccess -> {
                    // Null and non-collection values pass. An empty List, String, Collection or
                    // Map throws, and the catch below turns that into Error.
                    // ExistsDatingInvitationResponse skips the check entirely.
                    val data = result.getOrNull()
                    
                    // 如果數據為空，拋出異常
                    val isEmpty = when (data) {
                        is List<*> -> data.isEmpty()
                        is String -> data.isEmpty()
                        is Collection<*> -> data.isEmpty()
                        is Map<*, *> -> data.isEmpty()
                        is com.meldatra.core.api.ExistsDatingInvitationResponse -> {
                            // 此響應不做空數據檢查
                            return@map UiResult.Idle
                        }
                        else -> false  // 單個對象不為空（數字 0、布爾值都不算空）
                    }
                    
                    if (isEmpty) {
                        // 數據為空時拋出異常
                        throw com.meldatra.core.api.ApiException(
                            code = -1,  // 使用 -1 作為業務邏輯錯誤碼
                            message = "伺服器返回空數據"
                        )
                    }

                    UiResult.Idle
                }
                result.isFailure -> {
                    // onForceLogout runs here for failed Results and in the catch for thrown ones,
                    // both times before Loading is emitted.
                    val throwable = result.exceptionOrNull()
                    // 檢查是否為已全局處理的例外
                    if (throwable is com.meldatra.core.api.GloballyHandledException) {
                        // 調用錯誤回調（如果有）
                        onForceLogout?.invoke(throwable)
                        // 已全局處理的例外，不顯示錯誤狀態
                        Timber.d("asUiStateWithCodeCheck: 已全局處理的異常，跳過頁面級錯誤處理: ${throwable::class.simpleName}")
                        UiResult.Loading
                    } else {
                        // 其他錯誤，正常處理
                        UiResult.Error(throwable?.localizedMessage ?: "网络错误")
                    }
                }
                else -> UiResult.Idle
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
                emit(UiResult.Error(throwable.localizedMessage ?: "網路錯誤", null))
            }
        }
}
