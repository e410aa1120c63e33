/*
 * Implements every VChatEventListener callback as a no-op returning Unit, so a subclass overrides
 * only the events it cares about. Being abstract, it must be subclassed before use.
 */
package com.meldatra.core.event

import com.meldatra.core.call.domain.model.CallState

/**
 * 事件回调空实现，只需要重写关注的方法。
 */
abstract class VChatEventListenerAdapter : VChatEventListener {

    override fun onSDKInitialized() = Unit

    override fun onNetworkStateChanged(isAvailable: Boolean, networkType: NetworkType) = Unit

    override fun onConnectionStateChanged(state: ConnectionState, message: String?) = Unit

    override fun onAuthSuccess(userId: Long) = Unit

    override fun onUpgradeRequired(downloadUrl: String?) = Unit

    override fun onTokenExpired(errorCode: Int, errorMsg: String?) = Unit

    override fun onLogout(reason: LogoutReason) = Unit

    override fun onUnreadCountChanged(total: Int, friend: Int, group: Int, system: Int) = Unit

    override fun onCallStateChanged(callId: String, state: CallState) = Unit

    override fun onIncomingCall(callInfo: CallInfo) = Unit

    /**
     * Errors are dropped unless overridden, even those whose isRecoverable is false.
     */
    override fun onSDKError(error: SDKError) = Unit

    override fun onSyncStarted(syncType: SyncType) = Unit

    /**
     * Without an override, a failed sync goes unnoticed, because success and message are
     * discarded.
     */
    override fun onSyncCompleted(syncType: SyncType, success: Boolean, message: String?) = Unit
}
