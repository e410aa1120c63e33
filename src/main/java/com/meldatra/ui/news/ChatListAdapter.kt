/*
 * Binds each chat session row in a list: avatar, name, last message or draft, time, unread badge
 * and status icons, plus a swipe menu with pin, mute, read/unread and delete buttons.
 * onBindViewHolder passes each item to bindItemView, which snaps the row's swipe menu shut, sets
 * the menu buttons from the item's state and then fills the content. A tap on a menu button closes
 * the menu and sends the item and its state at bind time to the listener given to setListener;
 * with no listener set, the tap only closes the menu. closeOpenMenu closes whatever menu
 * SwipeMenuLayout tracks as open.
 */
package com.meldatra.ui.news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.database.entity.MessageSessionUiItem
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.R
import com.meldatra.ui.common.widget.SwipeMenuLayout

/**
 * 聊天列表适配器
 * 使用BaseQuickAdapter实现，包含侧滑菜单功能（置顶、免打扰、已读/未读、删除）
 */
class ChatListAdapter(
    private val friendCacheService: FriendCacheService
) : BaseQuickAdapter<MessageSessionUiItem, QuickViewHolder>() {

    private var listener: ChatItemListener? = null

    /**
     * 设置点击监听器
     */
    fun setListener(listener: ChatItemListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_news_chat_new, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MessageSessionUiItem?) {
        bindItemView(holder, position, item)
    }

    fun bindItemView(holder: QuickViewHolder, position: Int, item: MessageSessionUiItem?) {
        item ?: return

        val swipeMenuLayout = holder.getView<SwipeMenuLayout>(R.id.swipe_menu_layout)
        // Rows are recycled, so a row reused while its menu was open would show that menu over the
        // new content; closing it without animation resets the row before binding.
        swipeMenuLayout.closeMenuImmediately()

        // 设置侧滑菜单按钮状态
        bindSwipeButtons(holder, item, swipeMenuLayout)

        // 绑定聊天内容
        bindContent(holder, item)
    }

    private fun bindSwipeButtons(
        holder: QuickViewHolder,
        item: MessageSessionUiItem,
        swipeMenuLayout: SwipeMenuLayout
    ) {
        // 置顶
        val isTop = item.isTop == 1
        holder.setImageResource(R.id.iv_btn_pin, if (isTop) R.drawable.ic_unpin else R.drawable.ic_pin_to_top)
        holder.getView<View>(R.id.btn_pin).setOnClickListener {
            swipeMenuLayout.closeMenu()
            // isTop is captured at bind time, so the listener gets the state the button showed and
            // decides the new value itself.
            listener?.onTopChanged(item, isTop)
        }

        // 免打扰
        val isMute = item.isNotDisturb == 1
        holder.setImageResource(R.id.iv_btn_mute, if (isMute) R.drawable.ic_volume_high else R.drawable.ic_volume_slash_fill)
        holder.getView<View>(R.id.btn_mute).setOnClickListener {
            swipeMenuLayout.closeMenu()
            listener?.onMuteChanged(item, isMute)
        }

        // 已读/未读
        val isUnread = item.unreadCount > 0
        // Unread means unreadCount > 0, so a count of 0 shows the read icon and passes isUnread
        // false.
        holder.setImageResource(R.id.iv_btn_read, if (isUnread) R.drawable.message_notif else R.drawable.ic_message_read)
        holder.getView<View>(R.id.btn_read).setOnClickListener {
            swipeMenuLayout.closeMenu()
            listener?.onReadChanged(item, isUnread)
        }

        // 删除
        holder.getView<View>(R.id.btn_delete).setOnClickListener {
            swipeMenuLayout.closeMenu()
            listener?.onDelete(item)
        }
    }

    fun bindContent(holder: QuickViewHolder, item: MessageSessionUiItem) {
        // 在线状态
        if (item.groupId > 0) {
            holder.setGone(R.id.iv_online, true)
        } else {
            // One-to-one rows show the online dot only when expandString2 is exactly "1"; null,
            // empty or any other value hides it.
            holder.setGone(R.id.iv_online, item.expandString2.isNullOrEmpty() || item.expandString2 != "1")
        }

        // 头像
        if (item.headImg != null && item.headImg!!.isNotEmpty()) {
            ImageLoadUtils.loadImageUrl(context, item.headImg, holder.getView<ImageView>(R.id.iv_head), true)
        } else {
            holder.setImageResource(R.id.iv_head, R.mipmap.headimg)
        }

        // 名称
        if (item.groupId > 0) {
            holder.setText(R.id.tv_name, item.name ?: "")
        } else {
            // Private chats take the name from friendCacheService, with the session name passed as
            // well; group rows use the session name, or an empty string if it is null.
            holder.setText(R.id.tv_name, friendCacheService.getDisplayName(item.userId, item.name))
        }

        // 消息内容
        val message: String
        // A non-empty draft takes the place of the last message and shows the draft label; either
        // text is trimmed.
        if (!item.draft.isNullOrEmpty()) {
            message = item.draft!!.trim()
            holder.setGone(R.id.tv_draft, false)
        } else {
            message = item.displayMessage.trim()
            holder.setGone(R.id.tv_draft, true)
        }

        // The time hides when the trimmed text is empty; for example, a draft of only spaces takes
        // the draft branch, trims to "" and hides the time.
        holder.setGone(R.id.tv_time, message.isEmpty())
        holder.setText(R.id.tv_msg, message)
        holder.setText(R.id.tv_time, AppUtils.formatTimeAgo(item.lastMsgTimeStamp))

        // 未读数
        holder.setGone(R.id.tv_unread_count, true)
        // Both badges start hidden so that a recycled row drops the previous item's badge.
        holder.setGone(R.id.iv_muted_count, true)

        if (item.unreadCount > 0) {
            // Counts above 99 are capped, so 150 shows "99+" while 42 shows "42".
            if (item.unreadCount > 99) {
                holder.setGone(R.id.tv_unread_count, false)
                holder.setText(R.id.tv_unread_count, "99+")
            } else {
                holder.setGone(R.id.tv_unread_count, false)
                holder.setText(R.id.tv_unread_count, item.unreadCount.toString())
            }
        }

        // @标记
        holder.setGone(R.id.tv_at, (item.gotAt ?: "") != "1")

        // 公告
        holder.setGone(R.id.tv_notice, item.announcementAsRead)

        // 置顶图标
        holder.setGone(R.id.iv_pin, item.isTop != 1)

        // 免打扰图标
        if (item.isNotDisturb == 1) {
            holder.setGone(R.id.iv_do_not_disturb, false)
            // This runs after the count block and overrides it: muted sessions hide the number and
            // show the muted dot only when unreadCount > 0.
            holder.setGone(R.id.tv_unread_count, true)
            holder.setGone(R.id.iv_muted_count, item.unreadCount <= 0)
        } else {
            holder.setGone(R.id.iv_do_not_disturb, true)
        }

        // 群聊标识
        holder.setGone(R.id.iv_chat_type, item.groupType != 1)
    }

    /**
     * 关闭所有打开的侧滑菜单
     */
    fun closeOpenMenu() {
        // The call goes through the SwipeMenuLayout class itself, not through any row of this
        // adapter.
        SwipeMenuLayout.closeCurrentMenu()
    }

    /**
     * 侧滑菜单点击监听器接口
     */
    interface ChatItemListener {
        /** 置顶/取消置顶 */
        fun onTopChanged(item: MessageSessionUiItem, isTop: Boolean)

        /** 免打扰/取消免打扰 */
        fun onMuteChanged(item: MessageSessionUiItem, isMute: Boolean)

        /** 标记已读/未读 */
        fun onReadChanged(item: MessageSessionUiItem, isUnread: Boolean)

        /** 删除聊天 */
        fun onDelete(item: MessageSessionUiItem)
    }
}
