/*
 * Defines one-shot call-screen events: an idle marker, an error message, finishing, going back and
 * showing the floating window.
 */
package com.meldatra.ui.call

/**
 * 通话页面事件
 * 用于单次事件处理如错误提示、结束等
 */
sealed class CallEvent {
    object Idle : CallEvent()
    data class ShowError(val message: String) : CallEvent()
    object Finished : CallEvent()
    object NavigateBack : CallEvent()
    object ShowFloatingWindow : CallEvent()
}
