/*
 * Serves as the base for chat message view holders, binding the parts common to every message row
 * and leaving type-specific content to subclasses through bindMsgType. Optional child views are
 * looked up once when the holder is created and may be null when a layout lacks them. bind stores
 * the message and highlight id, fills in the date header, quote, status view and type content, and
 * then applies the highlight, which reads the stored values. bindMultiSelect is a separate call
 * that sets up the selection checkbox.
 */
package com.meldatra.ui.chat.room.viewholder.base

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.common.widget.ChatQuoteView
import com.meldatra.ui.common.widget.ChatStatusView

import timber.log.Timber

import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 所有消息类型视图持有者的基类
 * 处理消息显示的通用逻辑，如时间、状态和引用。
 */
abstract class BaseMessageViewHolder(
    itemView: View,
    val listener: ChatMessageListener,
    val isDialogPreview: Boolean = false
) : RecyclerView.ViewHolder(itemView) {


    /**
     * Nullable because not every message layout has a status view; all uses go through safe calls.
     */
    var viewChatStatus : ChatStatusView? = itemView.findViewById<ChatStatusView?>(ResourceIds.view_chat_status)

    private var viewQuote: ChatQuoteView? = itemView.findViewById(ResourceIds.view_quote)
    
    // 日期头部：baseLayout 是日期分隔的容器
    private var viewDateHeader: ConstraintLayout? = itemView.findViewById(ResourceIds.baseLayout)
    /**
     * tv_time is searched for only inside baseLayout, so a layout without that container leaves
     * tvTime null.
     */
    private var tvTime: TextView? = viewDateHeader?.findViewById(ResourceIds.tv_time)

    val cbSelect: AppCompatCheckBox? = itemView.findViewById(ResourceIds.cb_select)

    // 🎯 当前绑定的消息（用于高亮检查）
    var message: ChatMessageEntity? = null
    
    // 🎯 高亮消息ID（用于检查是否需要高亮）
    private var highlightMsgId: Long = 0
    
    var mIsMultiSelectMode: Boolean = false

    fun bind(message: ChatMessageEntity, showDateHeader: Boolean , highlightMsgId: Long = 0) {
        // 🔥 立即保存消息引用和更新高亮状态
        this.message = message
        // Both fields are written before any other binding so that setHighlighted at the end sees
        // this message rather than one left over from a recycled row.
        this.highlightMsgId = highlightMsgId

        bindDateHeader(message, showDateHeader)
        bindQuoteMessage(message)
        bindTimeAndStatus(message)
        bindMsgType(message)
        // 应用高亮
        setHighlighted()
    }
    
    
    /**
     * 绑定消息类型特定的内容
     */
    abstract fun bindMsgType(
        message: ChatMessageEntity
    )

    /**
     * Subclasses may override this to release their own resources; the base version only releases
     * the status view.
     */
    open fun cleanup() {
        viewChatStatus?.cleanup()
    }

    /**
     * 绑定日期header
     * baseLayout 是日期分隔的容器，根据 showDateHeader 控制显示/隐藏
     * @param message 消息
     * @param showDateHeader 是否显示日期分隔
     */
    private fun bindDateHeader(
        message: ChatMessageEntity,
        showDateHeader: Boolean
    ) {
        // ✅ 直接使用 showDateHeader 参数控制 baseLayout 的显示/隐藏
        viewDateHeader?.visibility = if (showDateHeader) View.VISIBLE else View.GONE
        
        if (!showDateHeader) return
        
        // ✅ 只在 showDateHeader 为 true 时才绑定数据
        val createTime = message.createTime
        // A missing or non-positive createTime clears the text, so a recycled header never shows a
        // stale date.
        if (createTime <= 0) {
            tvTime?.text = ""
            return
        }

        // 设置日期文本
        tvTime?.text = com.meldatra.core.utils.DateUtils.formatRelativeDay(itemView.context, createTime)
    }

    /**
     * 绑定引用消息
     */
    private fun bindQuoteMessage(message: ChatMessageEntity) {
        // Hiding first resets a recycled row; the quote is shown again only when this message has
        // a non-empty quote.
        viewQuote?.visibility = View.GONE
        val quote = message.quote

        //引用消息内容
        if (!quote.isNullOrEmpty()) {
            viewQuote?.visibility = View.VISIBLE
            viewQuote?.setQuote(message )
        }

        // 点击引用消息时通知监听器
        viewQuote?.setOnClickListener {
            // The click listener is set even when the quote is hidden, and it captures the message
            // passed to this bind.
            listener.onQuoteClick(message)
        }
    }


    // 绑定时间和消息状态
    private fun bindTimeAndStatus(
        message: ChatMessageEntity
    ) {

        viewChatStatus?.setView(message,listener )

    }
    

    /**
     * 绑定多选相关 UI（cbSelect 的显示和选中状态）
     */
    fun bindMultiSelect(
        message: ChatMessageEntity,
        mIsMultiSelectMode: Boolean,
        isChecked: Boolean,
        onSelectedChange: ((ChatMessageEntity, Boolean) -> Unit)?
    ) {
        this.mIsMultiSelectMode = mIsMultiSelectMode
        cbSelect?.apply {
            // 清理之前的监听器，避免设置选中状态时触发回调
            setOnCheckedChangeListener(null)
            // The old listener was removed just above, so setting isChecked here does not fire the
            // callback for the previous message.
            visibility = if (mIsMultiSelectMode) View.VISIBLE else View.GONE
            this.isChecked = isChecked
            // isSelectable decides whether the box can be toggled; in multi-select mode the box
            // stays visible even when it is disabled.
            isEnabled = message.isSelectable()
            setOnCheckedChangeListener { _, isChecking ->
                Timber.d("cbSelect isChecked:$isChecking")
                if (onSelectedChange != null) {
                    onSelectedChange(message, isChecking)
                }
            }
        }
    }

    /**
     * 应用高亮样式
     * 通过背景颜色变化和淡入淡出动画实现
     */
    fun setHighlighted() {
        // 获取消息ID，没有消息时为0
        val msgId = message?.msgId ?: 0L
        
        // 判断当前消息是否需要高亮
        val highlighted = msgId == highlightMsgId && highlightMsgId > 0
        
        Timber.d("setHighlighted msgID:${message?.msgId},highlightMsgId:${highlightMsgId}, highlighted:$highlighted")
        
        // 应用高亮效果到整个 itemView
        itemView.apply {
            // Example: msgId 42 with highlightMsgId 42 tints the row blue and fades alpha to 0.8
            // over 300 ms, then back to 1.0. A highlightMsgId of 0 never matches, so rows bound
            // with the default get a transparent background, which also clears a tint left on a
            // recycled view.
            if (highlighted) {
                // 设置高亮背景色
                setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, com.meldatra.sdk.Color2.color_blue_50))
                // 添加动画效果：透明度渐变
                animate()
                    .alpha(0.8f)
                    .setDuration(300)
                    .withEndAction {
                        // The fade back is chained through withEndAction, so it starts only after
                        // the first 300 ms animation has finished.
                        animate()
                            .alpha(1.0f)
                            .setDuration(300)
                            .start()
                    }
                    .start()
            } else {
                // 取消高亮背景
                setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent))
            }
        }
    }

}
