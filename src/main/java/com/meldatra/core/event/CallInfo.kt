package com.meldatra.core.event

import com.meldatra.core.call.domain.model.CallType

/**
 * 来电或呼叫信息。
 */
data class CallInfo(
    /** 呼叫ID：通话频道名。 */
    val channelName: String,
    /** 通话类型。 */
    val callType: CallType,
    /** 呼叫者用户 ID。 */
    val callerId: Long,
    /** 呼叫者昵称。 */
    val callerName: String?,
    /** 呼叫者头像。 */
    val callerAvatar: String?,
    /** 群组ID，群组通话时可用。 */
    val groupId: Long? = null,
    /** 群组名称，群组通话时可用。 */
    val groupName: String? = null,
    /** 通话会话 ID。 */
    val chatSessionId: Long = 0L,
    /** RTC Token。 */
    val token: String = "",
    /** Token 过期时间。 */
    val tokenExpiredTime: Long = 0L,
    /** 呼叫时间戳，默认为创建时的当前时间。 */
    val timestamp: Long = System.currentTimeMillis()
) {
    /** The call is known by its channel name. */
    val callId: String get() = channelName
}
