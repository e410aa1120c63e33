/*
 * Lists the reasons a call ends, each tied to a message type string. No entry passes stringResId,
 * so it stays null for every reason.
 */
package com.meldatra.core.call.domain.model

/**
 * 通话终止原因
 */
enum class CallTerminationReason(val messageType: String, val stringResId: Int? = null) {
    REMOTE_REFUSED("refused"),     // 被对方拒绝
    REMOTE_ENDED("ended"),                      // 被对方挂断
    TIMEOUT("timeout"),                         // 通话超时(无应答)
    REMOTE_BUSY("busy"),                        // 对方忙线
    
    // 在其他设备上处理过(接受或拒绝)
    ACCEPTED_ON_OTHER_DEVICE("accepted_other_device"),
    REFUSED_ON_OTHER_DEVICE("refused_other_device"),
    
    // 房间不存在
    ROOM_NOT_EXIST("room_not_exist")
}
