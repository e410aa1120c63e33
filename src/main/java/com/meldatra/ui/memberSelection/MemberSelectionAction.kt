package com.meldatra.ui.memberSelection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 成员选择动作类型
 *
 * Travels in the navigation arguments under "action", so it must be Parcelable.
 */
@Parcelize
enum class MemberSelectionAction : Parcelable {
    CREATE_GROUP, // 创建群组
    ADD_TAG, // 添加到标签
    INVITE_TO_GROUP, // 邀请入群
    SET_AS_ADMIN, // 设为管理员
    FORWARD_MESSAGE, // 转发消息
    VOICE_CALL_INVITE, // 语音通话邀请
    SHARE_CONTENT, // 分享内容
    CUSTOM // 自定义
}
