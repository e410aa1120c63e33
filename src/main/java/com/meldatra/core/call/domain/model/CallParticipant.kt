package com.meldatra.core.call.domain.model

/**
 * 通話參與者資訊
 */
data class CallParticipant(
    val userId: Long,
    val userName: String,
    val userAvatar: String?,
    val isMuted: Boolean = false,
    val isSpeaking: Boolean = false,
    val isLocalUser: Boolean = false,
    val connectionQuality: NetworkQuality = NetworkQuality.UNKNOWN,
    val joinedAt: Long = System.currentTimeMillis(),
    /** 音量大小 */
    val volume: Int = 0,
    /** 參與者狀態 */
    val participantStatus: ParticipantStatus = ParticipantStatus.CONNECTED,
    /** 邀請時間 */
    val invitedAt: Long = 0,
    /** 角色 */
    val role: Int = 0
) {
    /**
     * 取得顯示名稱
     */
    fun getDisplayName(): String = if (isLocalUser) "$userName (我)" else userName
    
    /**
     * 是否為自己
     */
    fun isMe(): Boolean = isLocalUser
}
