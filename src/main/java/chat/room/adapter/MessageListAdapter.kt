/*
 * Feeds a RecyclerView with chat rows, which are date separators and messages, and diffs list
 * updates with the companion's DiffUtil callback. getItemViewType turns each message's msgType
 * into a base number and passes it, with isSelfMessage, to a resolver. onCreateViewHolder hands
 * that view type to ViewHolderFactory. onBindViewHolder reports each unread incoming message once
 * and binds its selection and highlight state. The mode setters store their value and rebind every
 * row, while updateSelection rebinds only the rows whose selection changed.
 */
package chat.room.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatListItem
import app.chat.model.ChatListItem.MessageItem
import app.chat.model.MessageTypeHelper
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.ui.chat.room.ChatMessageListener
import com.meldatra.ui.chat.room.viewholder.ViewHolderFactory
import com.meldatra.ui.chat.room.viewholder.base.BaseMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.system.date.DateSeparatorViewHolder
import timber.log.Timber

/**
 * listener, resolveName and isExtensionMode are read only in onCreateViewHolder, where they pass
 * to ViewHolderFactory; messageReadListener is called from binding.
 */
class MessageListAdapter(
    private val chatSessionId: Long,
    private val isGroupChat: Boolean = false,
    private val listener: ChatMessageListener,
    private val messageReadListener: (ChatMessageEntity) -> Unit,
    private val resolveName: (Long) -> String,
    // The long-press preview draws its one row in dialog-preview form; the chat list does not.
    private val isExtensionMode: Boolean = false
) : ListAdapter<ChatListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // 已標記為已讀的訊息 ID，防止重複發送已讀通知
    private val markedReadIds = mutableSetOf<Long>()

    // 當前時間
    private var currentTime: Long = -1L

    // 多選模式
    private var selectionMode: Boolean = false
    /**
     * Handed to every message holder in bindMultiSelect; it may be null.
     */
    private var onSelectionToggled: ((ChatMessageEntity, Boolean) -> Unit)? = null
    /**
     * Invoked only by setSelectionMode, and only when the mode actually flips.
     */
    private var onSelectionModeChanged: ((Boolean) -> Unit)? = null

    // 顯示模式
    private var displayMode = 0

    // 跳轉目標消息 ID（高亮顯示），0 表示無
    private var highlightMsgId: Long = 0L

    /**
     * Rebinds every row so the target message is drawn highlighted.
     */
    fun setHighlightMsgId(msgId: Long) {
        // Every holder's bind receives this value, so all rows are rebound, not just the target
        // row.
        highlightMsgId = msgId
        notifyDataSetChanged()
    }

    fun setCurrentTime(time: Long) {
        currentTime = time
        notifyDataSetChanged()
    }

    fun setSelectionMode(enabled: Boolean) {
        // Setting the current value again does nothing: no rebind and no callback.
        if (selectionMode != enabled) {
            selectionMode = enabled
            notifyDataSetChanged()
            onSelectionModeChanged?.invoke(enabled)
        }
    }

    fun setOnSelectionToggled(callback: ((ChatMessageEntity, Boolean) -> Unit)?) {
        this.onSelectionToggled = callback
    }

    fun setOnSelectionModeChanged(callback: ((Boolean) -> Unit)?) {
        this.onSelectionModeChanged = callback
    }

    fun setDisplayMode(mode: Int) {
        this.displayMode = mode
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return 0
        return when (item) {
            is MessageItem -> {
                val entity = item.message
                // Unknown types fall back to 0, the same as "txt". The four system types "notice",
                // "noticeallban", "GroupJoin" and "GroupLeave" share 9.
                val baseType = when (entity.msgType) {
                    "txt" -> 0
                    "pic" -> 2
                    "file" -> 3
                    "audio" -> 4
                    "video" -> 5
                    "card" -> 6
                    "emo" -> 1
                    "call" -> 8
                    "invite" -> 10
                    "notice",
                    "noticeallban",
                    "GroupJoin",
                    "GroupLeave" -> 9
                    else -> 0
                }
                // Example: msgType "notice" with a non-empty groupInfo gives 11, while a null or
                // empty groupInfo keeps 9. Other types ignore groupInfo.
                val messageType = if (!entity.groupInfo.isNullOrEmpty() && 
                    entity.msgType == "notice") {
                    11
                } else {
                    baseType
                }
                
                // onCreateViewHolder receives the resolver's result, not the base number.
                MessageTypeHelper.ViewTypeResolver.resolve(messageType, entity.isSelfMessage)
            }
            is ChatListItem.DateSeparator -> 7
        }
    }

    /**
     * Only updateSelection replaces this list; bind reads it to mark rows as checked.
     */
    var selectedIds = listOf<Long>()
        private set

    fun updateSelection(selectedIds: List<Long>) {
        val oldIds = this.selectedIds
        this.selectedIds = selectedIds

        // Symmetric difference: old [1, 2] and new [2, 3] give [1, 3], so row 2 is left alone.
        val changedIds = (oldIds - selectedIds) + (selectedIds - oldIds)
        // Each changed ID scans the whole currentList. A msgId that appears on several rows
        // notifies each of them.
        changedIds.forEach { msgId ->
            currentList.forEachIndexed { index, listItem ->
                if (listItem is MessageItem && listItem.message.msgId == msgId) {
                    // Only the two-argument onBindViewHolder is overridden, so RecyclerView's
                    // default routes this payload to a full bind.
                    notifyItemChanged(index, "selection")
                }
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ✅ 防禦性檢查：確保位置在有效範圍內
        if (position < 0 || position >= itemCount) {
            Timber.d( "無效位置: $position, itemCount: $itemCount")
            return
        }

        // A failure while binding one row is logged and the row is hidden, so the list keeps drawing.
        try {
            // A recycled holder may have been hidden by the catch below, so each bind makes it
            // visible again.
            holder.itemView.visibility = View.VISIBLE
            val item = getItem(position)

            when (holder) {
                is DateSeparatorViewHolder -> {
                    // If the item kind does not match the holder kind, the bind is skipped and the
                    // holder keeps its old content.
                    if (item is ChatListItem.DateSeparator) {
                        holder.bind(item.timestamp)
                    }
                }

                is BaseMessageViewHolder -> {
                    if (item is MessageItem) {
                        // The ID is recorded before the callback, so later rebinds never fire it
                        // again for the same message. The set lives as long as the adapter.
                        if (!item.message.isSelfMessage &&
                            item.message.isRead == 0 &&
                            !markedReadIds.contains(item.message.msgId)) {

                            markedReadIds.add(item.message.msgId)
                            messageReadListener(item.message)
                        }

                        // Selection state is bound before the message content.
                        holder.bindMultiSelect(item.message, selectionMode, selectedIds.contains(item.message.msgId), onSelectionToggled)
                        holder.bind(item.message, false, highlightMsgId)
                    }
                }
            }
        } catch (e: Exception) {
            // The row is made invisible rather than removed, so it still takes up space in the
            // layout.
            holder.itemView.visibility = View.INVISIBLE
            Timber.d(e, "綁定 ViewHolder 時出錯，位置: $position")
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // displayMode and isExtensionMode are captured when the holder is created.
        return ViewHolderFactory.createViewHolder(parent, viewType, listener, isExtensionMode, resolveName, displayMode)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseMessageViewHolder) {
            // Only message holders are cleaned up; separator holders are recycled as they are.
            holder.cleanup()
        }
    }

    companion object {
        // 列表項目的 DiffUtil.ItemCallback
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatListItem>() {
            override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
                return when {
                    // For two messages, identity depends on the sending state. A sent message
                    // followed by a sending one falls to else and is never the same item.
                    oldItem is MessageItem && newItem is MessageItem -> {
                        val oldMsg = oldItem.message
                        val newMsg = newItem.message

                        when {
                            // 發送狀態：用 timestamp + userId + message 內容來識別
                            oldMsg.isSending && newMsg.isSending -> {
                                // Both messages are still sending, so they are matched on
                                // timestamp, sender and text.
                                oldMsg.timestamp == newMsg.timestamp &&
                                        oldMsg.userId == newMsg.userId &&
                                        oldMsg.message == newMsg.message
                            }
                            // 發送中 → 已發送：內容相同就是同一個
                            oldMsg.isSending && !newMsg.isSending -> {
                                // Example: a pending message and its sent copy with the same
                                // userId, timestamp and text count as one item, so the row is
                                // updated in place instead of being removed and reinserted.
                                oldMsg.userId == newMsg.userId &&
                                        oldMsg.timestamp == newMsg.timestamp &&
                                        oldMsg.message == newMsg.message
                            }
                            // 正常情況：比對會話、群組、訊息與擁有者 ID
                            !oldMsg.isSending && !newMsg.isSending -> {
                                // Both messages are sent, so all four IDs must match.
                                oldMsg.chatSessionId == newMsg.chatSessionId &&
                                        oldMsg.groupId == newMsg.groupId &&
                                        oldMsg.msgId == newMsg.msgId &&
                                        oldMsg.ownerId == newMsg.ownerId
                            }
                            else -> false
                        }
                    }
                    oldItem is ChatListItem.DateSeparator && newItem is ChatListItem.DateSeparator -> {
                        // Two separators are the same item only if their timestamps are equal.
                        oldItem.timestamp == newItem.timestamp
                    }
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
                return when {
                    oldItem is MessageItem && newItem is MessageItem -> {
                        // Relies on ChatMessageEntity's equals to detect changed content.
                        oldItem.message == newItem.message
                    }
                    oldItem is ChatListItem.DateSeparator && newItem is ChatListItem.DateSeparator -> {
                        oldItem.timestamp == newItem.timestamp
                    }
                    else -> false
                }
            }
        }
    }
}
