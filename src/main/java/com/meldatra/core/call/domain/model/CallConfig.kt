package com.meldatra.core.call.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 通話配置
 */
@Parcelize
data class CallConfig(
    val callType: CallType,
    val sessionId: Long,
    val targetUserId: Long? = null,  // SINGLE_VOICE 使用
    val groupId: Long? = null,       // GROUP_VOICE 使用
    val targetName: String,
    val targetAvatar: String? = null,
    val token: String = "",
    val channelName: String = "",
    val expireTime: Long = 0,
    val localUid: Int = 0,
    val isIncoming: Boolean = false,
    val invitedUserIds: List<Long> = emptyList()  // 被邀請用戶列表
) : Parcelable {
    /**
     * 檢查 Token 是否過期
     */
    fun isTokenExpired(): Boolean {
        // expireTime is in epoch seconds (as the server's ExpireTs and CallStateManager read it). A value
        // of 0 or below means the token never expires, so the default never counts as expired.
        return expireTime > 0 && System.currentTimeMillis() / 1000 > expireTime
    }
    
    /**
     * 是否需要重新取得 Token
     */
    fun needsToken(): Boolean = token.isEmpty() || channelName.isEmpty()
    
    /**
     * 驗證配置有效性
     */
    fun isValid(): Boolean = when (callType) {
        // A null, zero or negative id is invalid. Only the id field matching callType is checked.
        CallType.SINGLE_VOICE -> targetUserId != null && targetUserId > 0
        CallType.GROUP_VOICE -> groupId != null && groupId > 0
    }
}
