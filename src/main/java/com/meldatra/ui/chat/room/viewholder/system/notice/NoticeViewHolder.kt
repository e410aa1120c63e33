/*
 * Turns chat-room system notices into one line of text. bindMsgType reads the raw message through
 * PipeStringUtils once, then picks a template by msgType. Group joins, all-member mute notices and
 * group leaves or kicks get localized sentences built from the sender nickname and pipe fields.
 * Any other type shows only the getBeforePipe part of the message. The mutable role field is read
 * only for join notices, where a positive value appends how the user joined.
 */
package com.meldatra.ui.chat.room.viewholder.system.notice

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.PipeStringUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.base.BaseMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

class NoticeViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false,
    var role: Int = 0
) : BaseMessageViewHolder(itemView, listener, isDialogPreview) {

    private val tvContent: TextView? = itemView.findViewById(ResourceIds.tv_content)

    override fun bindMsgType(message: ChatMessageEntity) {
        val res: String

        // Both are computed for every type, but only the fallback branch reads before, and only
        // GroupJoin and GroupLeave read values.
        val before = PipeStringUtils.getBeforePipe(message.message)
        val values  = PipeStringUtils.getPipeValues(message.message)

        when (message.msgType) {
            "GroupJoin" -> {


                // The sender's own join gets a fixed sentence, so method and url only affect how
                // other users' joins are shown.
                res = if (message.isSelfMessage) {
                    itemView.context.getString(StringResources.already_in_group)
                } else {
                    // Missing fields become empty strings, which match no method case and suppress
                    // the url suffixes.
                    val method = values.getOrNull(1) ?: ""
                    val url    = values.getOrNull(2) ?: ""
                    var text   = message.userNickName + itemView.context.getString(StringResources.symbol_already_in_group)

                    // Example: role 1, method ByLiveFansGroup and url abc give nickname +
                    // symbol_already_in_group + "(abc)"; role 0 or an unknown method leaves
                    // nickname + symbol_already_in_group.
                    if (role > 0) {
                        when (method) {
                            "ByOneStation" ->
                                text += "(" + itemView.context.getString(StringResources.one_station) + ")"
                            "ByQrCode" ->
                                text += "(" + itemView.context.getString(StringResources.qr_code_join) + ")"
                            "ByLiveFansGroup" ->
                                if (url.isNotEmpty()) text += "($url)"
                            "ByInvitation" ->
                                if (url.isNotEmpty()) text += "(" + itemView.context.getString(StringResources.invite_to_the_group) + ":$url)"
                        }
                    }
                    text
                }
            }


            "noticeallban" -> {
                // For role 11, the wording depends on whether the raw text contains 解除, and a null
                // message counts as not containing it; every other role gets the all_silence
                // wording under the sender's nickname.
                res = if (message.userRole == 11) {
                    if (message.message?.contains("解除") == true) {
                        // 角色 11 的全員禁言通知一律以 "系統管理員" 名義顯示.
                        itemView.context.getString(StringResources.system_admin) + ": " + itemView.context.getString(StringResources.all_not_silence)
                    } else {
                        itemView.context.getString(StringResources.system_admin) + ": " + itemView.context.getString(StringResources.all_silence)
                    }
                } else {
                    message.userNickName + ": " + itemView.context.getString(StringResources.all_silence)
                }
            }


            "GroupLeave" -> {
                // A null or empty message reads as the nickname leaving; text without pipe values
                // falls back to matching the literal quit phrase.
                res = if (!message.message.isNullOrEmpty()) {
                    if (values.isNotEmpty()) {
                        // type | 顯示名稱 | 操作者名稱
                        val type         = values.getOrNull(0)
                        val userId       = values.getOrNull(1)
                        val operatorName = values.getOrNull(2)

                        // Example: values [kick, x, y] yield y + symbol_put_symbol + x +
                        // symbol_remove_group. A missing operator becomes "admin", a missing name
                        // becomes the nickname, and unknown types read as a self leave.
                        when (type) {
                            "self" -> {
                                // ⚠ 注意這裡使用 values[1] 作為顯示名稱
                                "${userId ?: message.userNickName}${itemView.context.getString(StringResources.symbol_quit_group)}"
                            }

                            "kick" -> {
                                "${operatorName ?: "admin"}${itemView.context.getString(StringResources.symbol_put_symbol)}${userId ?: message.userNickName}${itemView.context.getString(StringResources.symbol_remove_group)}"
                            }

                            else -> {
                                "${userId ?: message.userNickName}${itemView.context.getString(StringResources.symbol_quit_group)}"
                            }
                        }
                    } else {
                        // 無分隔值時依訊息內容判斷是自行退出還是被移出
                        if (message.message?.contains("已退出群聊") == true) {
                            "${message.userNickName}${itemView.context.getString(StringResources.symbol_quit_group)}"
                        } else {
                            "${PipeStringUtils.getBeforePipe(message.message)}${itemView.context.getString(StringResources.symbol_put_symbol)}${message.userNickName}${itemView.context.getString(StringResources.symbol_remove_group)}"
                        }
                    }
                } else {
                    "${message.userNickName}${itemView.context.getString(StringResources.symbol_quit_group)}"
                }
            }

            else -> {
                res = before
            }
        }

        // The ?. skips the write when the layout has no tv_content.
        tvContent?.text = res
    }
}
