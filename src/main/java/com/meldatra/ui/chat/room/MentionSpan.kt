/*
 * Marks @mention ranges in message text. MentionSpan stores the mentioned id and name and draws
 * the range in link colour without underline, and MentionClickSpan forwards taps to the listener.
 */
package com.meldatra.ui.chat.room

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * @某人 的文字區段：記錄被提及的使用者 id 與名稱，以連結色、無底線顯示
 */
open class MentionSpan(
    val context: Context,
    val userId: Long,
    val username: String,
) : ClickableSpan() {

    /**
     * A tap on a plain MentionSpan does nothing; subclasses supply the action.
     */
    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

/**
 * 訊息中可點擊的 @某人，點擊時通知 [ChatMessageListener.onMentionClick]
 */
class MentionClickSpan(
    userId: Long,
    private val listener: ChatMessageListener,
    context: Context,
) : MentionSpan(context, userId, "") {

    override fun onClick(widget: View) {
        listener.onMentionClick(userId.toString())
    }
}
