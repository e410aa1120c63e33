package com.meldatra.core.event

import com.meldatra.core.call.domain.model.CallState

/**
 * SDK 事件回调接口。
 */
interface VChatEventListener {

    /**
     * SDK 初始化完成。
     */
    fun onSDKInitialized()

    /**
     * 网络状态发生变化。
     */
    fun onNetworkStateChanged(isAvailable: Boolean, networkType: NetworkType)

    /**
     * 连接状态发生变化。
     */
    fun onConnectionStateChanged(state: ConnectionState, message: String?)

    /**
     * 认证成功。
     */
    fun onAuthSuccess(userId: Long)

    /**
     * 需要升级应用。
     */
    fun onUpgradeRequired(downloadUrl: String?)

    /**
     * 登录 Token 已过期。
     */
    fun onTokenExpired(errorCode: Int, errorMsg: String?)

    /**
     * 用户退出登录。
     */
    fun onLogout(reason: LogoutReason)

    /**
     * 未读数发生变化。
     */
    fun onUnreadCountChanged(total: Int, friend: Int, group: Int, system: Int)

    /**
     * 通话状态发生变化。
     */
    fun onCallStateChanged(callId: String, state: CallState)

    /**
     * 收到来电事件。
     */
    fun onIncomingCall(callInfo: CallInfo)

    /**
     * SDK 内部错误。
     */
    fun onSDKError(error: SDKError)

    /**
     * 同步操作开始。
     */
    fun onSyncStarted(syncType: SyncType)

    /**
     * 同步操作结束。
     */
    fun onSyncCompleted(syncType: SyncType, success: Boolean, message: String?)
}
