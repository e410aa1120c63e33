/*
 * Possible screen states: idle, loading, an error with a message, empty, done or dismissed.
 */
package com.meldatra.ui.my.chatsetting.broadcast

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    data class Error(val message: String) : UiState()
    object Empty : UiState()
    object Done : UiState()
    object Dismissed : UiState()
}
