/*
 * Supplies the start and error steps for flows of UiResult: the start step emits Idle before any
 * data, and the error step turns a thrown exception into a UI state.
 */
package com.meldatra.ui.base

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * onStart 動作（可用於任何 UiResult 的 Flow）：與 asUiStateWithCodeCheck 相同，開始時先發送 Idle
 */
class UiStateStartAction : suspend (FlowCollector<UiResult<Nothing>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiResult<Nothing>>) {
        collector.emit(UiResult.Idle)
    }
}

/**
 * catch 動作：與 asUiStateWithCodeCheck 相同，已全局處理的例外先回調 onForceLogout 再發送 Loading，
 * 其他錯誤發送 Error
 */
class UiStateErrorAction(
    private val onForceLogout: ((Throwable) -> Unit)?
) : suspend (FlowCollector<UiResult<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiResult<Nothing>>, throwable: Throwable) {
        if (throwable is com.meldatra.core.api.GloballyHandledException) {
            onForceLogout?.invoke(throwable)
            Timber.d("UiStateErrorAction: 已全局處理的異常，跳過頁面級錯誤處理: ${throwable::class.simpleName}")
            collector.emit(UiResult.Loading)
        } else {
            // A throwable with no localized message falls back to the fixed network error text,
            // and the second Error field is always null here.
            collector.emit(UiResult.Error(throwable.localizedMessage ?: "網路錯誤", null))
        }
    }
}
