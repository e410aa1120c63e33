package com.meldatra.ui.base

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * onStart 動作：與 asUiStateWithCodeCheck 相同，開始時先發送 Idle
 */
class UiStateStartAction<T> : suspend (FlowCollector<UiResult<T>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiResult<T>>) {
        collector.emit(UiResult.Idle)
    }
}

/**
 * catch 動作：與 asUiStateWithCodeCheck 相同，已全局處理的例外先回調 onForceLogout 再發送 Loading，
 * 其他錯誤發送 Error
 */
class UiStateErrorAction<T>(
    private val onForceLogout: ((Throwable) -> Unit)?
) : suspend (FlowCollector<UiResult<T>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiResult<T>>, throwable: Throwable) {
        if (throwable is com.meldatra.core.api.GloballyHandledException) {
            onForceLogout?.invoke(throwable)
            Timber.d("UiStateErrorAction: 已全局處理的異常，跳過頁面級錯誤處理: ${throwable::class.simpleName}")
            collector.emit(UiResult.Loading)
        } else {
            collector.emit(UiResult.Error(throwable.localizedMessage ?: "網路錯誤", null))
        }
    }
}
