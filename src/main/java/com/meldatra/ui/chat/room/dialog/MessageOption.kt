/*
 * Lists the actions offered on a chat message, each carrying the string resource used as its
 * title.
 */
package com.meldatra.ui.chat.room.dialog

import androidx.annotation.StringRes
import com.meldatra.sdk.StringResources

/**
 * 消息选项类型定义
 */
enum class MessageOption(@StringRes val titleResId: Int) {
    // 基础操作
    FORWARD(StringResources.msg_option_forward),
    /**
     * Declaration order sets each entry's ordinal and the order of values().
     */
    QUOTE(StringResources.msg_option_quote),
    COPY(StringResources.msg_option_copy),
    RECALL(StringResources.msg_option_recall),
    COLLECT(StringResources.msg_option_collect),
    DELETE(StringResources.msg_option_delete),
    // 群组相关
    MENTION(StringResources.msg_option_mention),            // @提及
    MUTE(StringResources.msg_option_mute),
    UNMUTE(StringResources.msg_option_unmute),
    REMOVE_MEMBER(StringResources.msg_option_remove_member),
    /**
     * Kept apart from REMOVE_MEMBER as its own entry, with its own title resource.
     */
    REMOVE_MEMBER_AND_DELETE_MESSAGES(StringResources.msg_option_remove_member_and_delete),

    ADD_EMOJI(StringResources.add_emoji), // 添加为表情
}
