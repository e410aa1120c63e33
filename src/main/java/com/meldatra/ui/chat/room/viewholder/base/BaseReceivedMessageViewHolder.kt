/*
 * Shows a message from another user. In a dialog preview only the content is shown; otherwise
 * group messages also get the sender's name and role label, and the avatar is loaded and wired to
 * the avatar click callbacks. Subclasses supply the role and content views and fill the content
 * through bindContent, which bindMsgType calls after the header is set up. A content click reaches
 * the listener as a selection or as a plain click, depending on the multi-select flag, and cleanup
 * releases the avatar image after the base cleanup.
 */
package com.meldatra.ui.chat.room.viewholder.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.R
import timber.log.Timber
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收消息基類
 * 處理其他人消息的頭像、昵稱、角色顯示
 */
abstract class BaseReceivedMessageViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseMessageViewHolder(itemView, listener, isDialogPreview) {
    
    private val avatarView: ImageView = itemView.findViewById(R.id.iv_other_img)
    private val nameView: TextView = itemView.findViewById(R.id.tv_other_name)
    
    /**
     * May return null when the layout has no role label, so every use below goes through a
     * null-safe call.
     */
    abstract fun getRoleView(): TextView?
    abstract fun getContentView(): View?
    
    override fun bindMsgType(message: ChatMessageEntity) {
        if (isDialogPreview) {
            // 預覽模式：只顯示內容
            avatarView.visibility = View.GONE
            nameView.visibility = View.GONE
            getRoleView()?.visibility = View.GONE
        } else {
            // 非預覽模式：顯示頭像、昵稱、角色
            // nameView 設定
            if (message.isGroupMessage()) {
                nameView.visibility = View.VISIBLE
                nameView.text = message.userNickName ?: ""
                
                // 角色顯示
                when (message.userRole) {
                    // Role 9 shows the group_manager string and role 10 the group_leader string.
                    // Any other role hides the label, so a reused view does not keep an earlier
                    // label.
                    9 -> {
                        getRoleView()?.visibility = View.VISIBLE
                        getRoleView()?.text = itemView.context.getText(R.string.group_manager)
                    }
                    10 -> {
                        getRoleView()?.visibility = View.VISIBLE
                        getRoleView()?.text = itemView.context.getText(R.string.group_leader)
                    }
                    else -> {
                        getRoleView()?.visibility = View.GONE
                    }
                }
            } else {
                nameView.visibility = View.GONE
                getRoleView()?.visibility = View.GONE
            }
            
            // avatarView 設定
            avatarView.visibility = View.VISIBLE
            // The avatar is cleared first so that a reused view does not keep the previous
            // sender's picture when this message has no head image.
            if (message.userHeadImg == null) avatarView.setImageDrawable(null)
            message.userHeadImg?.let { headImg ->
                ImageLoadUtils.loadImageUrl(itemView.context, headImg, avatarView)
            }
            
            // 設定頭像點擊事件
            avatarView.apply {
                setOnClickListener {
                    listener.onAvatarClick(message.userId.toString())
                }
                // Returning true consumes the long press, so the plain click listener does not
                // fire as well.
                setOnLongClickListener {
                    listener.onAvatarLongClick(message.userId.toString())
                    true
                }
            }
        }
        
        // 設定內容
        bindContent(message)
        
        // 設定內容點擊事件
        getContentView()?.apply {
            setOnLongClickListener {
                listener.onContentLongClick(message, it)
                true
            }
            setOnClickListener {
                if (mIsMultiSelectMode) {
                    listener.onMessageSelected(message)
                } else {
                    listener.onMessageClick(message)
                }
            }
        }
    }
    
    abstract fun bindContent(message: ChatMessageEntity)
    
    override fun cleanup() {
        super.cleanup()
        // 清理頭像圖片
        try {
            // Clearing through Glide cancels any pending avatar load into this view. Any exception
            // here is only logged, so cleanup never fails.
            Glide.with(itemView.context).clear(avatarView)
            avatarView.setImageDrawable(null)
        } catch (e: Exception) {
            Timber.d(e, "清理頭像圖片時發生錯誤")
        }
    }
}
