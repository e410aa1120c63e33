/*
 * Feeds a RecyclerView with a flat, mixed list of search results: section headers, contacts,
 * groups and chat-message groups. getItemViewType maps each item's SearchResultType to a view
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the item to
 * that holder's bind. The keyword and click callback are fixed at construction and passed into
 * every non-header holder, which colours each case-insensitive keyword match in its text.
 * ListAdapter applies list updates, with DiffUtil matching items by type plus id.
 */
package com.meldatra.ui.search.all

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.HeaderType
import com.meldatra.core.entity.kotlin.SearchAllResult
import com.meldatra.core.entity.kotlin.SearchResultType
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ItemSearchChatMessageBinding
import com.meldatra.sdk.databinding.ItemSearchHeaderBinding

/**
 * searchKeyword is a constructor val, so results for a different keyword need a new adapter
 * instance; an empty keyword turns highlighting off in every holder.
 */
class SearchAllAdapter(
    private val onItemClick: (SearchAllResult) -> Unit,
    private val searchKeyword: String
) : ListAdapter<SearchAllResult, RecyclerView.ViewHolder>(SearchAllDiffCallback()) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CONTACT = 1
        private const val VIEW_TYPE_GROUP = 2
        private const val VIEW_TYPE_CHAT_MESSAGE = 3
    }

    /**
     * The when is an expression with no else branch, so it must cover every SearchResultType
     * value. A new value needs a view type here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            SearchResultType.HEADER -> VIEW_TYPE_HEADER
            SearchResultType.CONTACT -> VIEW_TYPE_CONTACT
            SearchResultType.GROUP -> VIEW_TYPE_GROUP
            SearchResultType.CHAT_MESSAGE -> VIEW_TYPE_CHAT_MESSAGE
        }
    }

    /**
     * Contacts, groups and chat messages all inflate the same ItemSearchChatMessageBinding layout
     * and differ only in how their holder fills it; only headers use their own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemSearchHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_CONTACT -> {
                val binding = ItemSearchChatMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ContactViewHolder(binding, onItemClick, searchKeyword)
            }
            VIEW_TYPE_GROUP -> {
                val binding = ItemSearchChatMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                GroupViewHolder(binding, onItemClick, searchKeyword)
            }
            VIEW_TYPE_CHAT_MESSAGE -> {
                val binding = ItemSearchChatMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ChatMessageViewHolder(binding, onItemClick, searchKeyword)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. This works because
     * onCreateViewHolder pairs each view type with exactly one holder class, so a holder recycled
     * for a position always matches that item's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> holder.bind(item)
            is ContactViewHolder -> holder.bind(item)
            is GroupViewHolder -> holder.bind(item)
            is ChatMessageViewHolder -> holder.bind(item)
        }
    }

    class HeaderViewHolder(private val binding: ItemSearchHeaderBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The title string comes from the matching HeaderType's titleRes, resolved through the
         * row's context. Any id outside 1 to 3 leaves the header text empty.
         */
        fun bind(result: SearchAllResult) {
            // 头部 id：1 联系人，2 群组，3 聊天记录
            binding.tvHeaderTitle.text = when (result.id) {
                1L -> binding.root.context.getString(HeaderType.CONTACTS.titleRes)
                2L -> binding.root.context.getString(HeaderType.GROUPS.titleRes)
                3L -> binding.root.context.getString(HeaderType.CHAT.titleRes)
                else -> ""
            }
        }
    }

    class ContactViewHolder(
        private val binding: ItemSearchChatMessageBinding, 
        private val onItemClick: (SearchAllResult) -> Unit,
        private val searchKeyword: String
    ) : 
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is replaced on every bind, so a click always reports the item currently
         * shown rather than one bound before the view was recycled.
         */
        fun bind(result: SearchAllResult) {
            binding.root.setOnClickListener { onItemClick(result) }
            
            // 加载头像
            ImageLoadUtils.loadImageUrl(
                itemView.context, 
                result.avatar ?: "", 
                binding.ivUserAvatar, 
            )
            
            // 设置标题
            binding.tvUserName.text = if (searchKeyword.isNotEmpty()) {
                highlight(result.title, searchKeyword)
            } else {
                result.title
            }
            
            // 有备注名时，显示昵称
            val nickNameText = if (result.remarkName.isNotEmpty()) {
                // Whether the nickname line appears depends on remarkName being non-empty, not on
                // nickName. With no remark name this part stays empty and drops out of the
                // subtitle.
                itemView.context.getString(StringResources.nickname_content, result.nickName)
            } else {
                ""
            }
            
            // 如果有匹配的标签，显示标签信息
            val tagsText = if (!result.matchedTags.isNullOrEmpty()) {
                // Matched tags are joined with a comma and a space, so ["work", "gym"] becomes
                // "work, gym" inside the tag_with_colon string. Null or empty tags give an empty
                // part.
                itemView.context.getString(StringResources.tag_with_colon, result.matchedTags?.joinToString(", "))
            } else {
                ""
            }
            
            // 设置副标题（昵称与标签以 "/" 连接）
            if (nickNameText.isNotEmpty() || tagsText.isNotEmpty()) {
                // Built from whichever parts are non-empty. With nickname text N and tag text T
                // the result is "N/T"; with only one part, that part alone.
                val subtitleText = when {
                    nickNameText.isNotEmpty() && tagsText.isNotEmpty() -> "$nickNameText/$tagsText"
                    nickNameText.isNotEmpty() -> nickNameText
                    else -> tagsText
                }
                // Visibility is set in both branches so a recycled row never keeps a subtitle from
                // the item it showed before.
                binding.tvMessageContent.visibility = View.VISIBLE
                binding.tvMessageContent.text = if (searchKeyword.isNotEmpty()) {
                    highlight(subtitleText, searchKeyword)
                } else {
                    subtitleText
                }
            } else {
                binding.tvMessageContent.visibility = View.GONE
            }
        }
        
        /**
         * Colours every non-overlapping, case-insensitive match of keyword with
         * foreground_primary, resuming each search right after the previous match. For example,
         * "Anna and anna" with keyword "an" matches at 0, 5 and 9, giving spans [0,2), [5,7) and
         * [9,11); the original casing stays, only the colour changes.
         */
        private fun highlight(text: String, keyword: String): SpannableString {
            val spannableString = SpannableString(text)
            // An empty keyword would match at startIndex without ever advancing it, looping
            // forever, so the plain text is returned at once.
            if (keyword.isEmpty()) return spannableString
            
            var startIndex = 0
            while (startIndex < text.length) {
                val index = text.indexOf(keyword, startIndex, true)
                if (index < 0) break
                
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, Color2.foreground_primary)),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                
                // Advancing by the keyword length keeps matches from overlapping: "aaa" with
                // keyword "aa" gets a single span, [0,2).
                startIndex = index + keyword.length
            }
            
            return spannableString
        }
    }

    class GroupViewHolder(
        private val binding: ItemSearchChatMessageBinding, 
        private val onItemClick: (SearchAllResult) -> Unit,
        private val searchKeyword: String
    ) : 
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Title handling is the same as for contacts. The subtitle instead lists matched member
         * names, joined with a comma and a space inside the include string, and is hidden when the
         * list is null or empty.
         */
        fun bind(result: SearchAllResult) {
            binding.root.setOnClickListener { onItemClick(result) }
            
            // 加载群头像
            ImageLoadUtils.loadImageUrl(
                itemView.context, 
                result.avatar ?: "", 
                binding.ivUserAvatar, 
            )
            
            // 设置群名称
            binding.tvUserName.text = if (searchKeyword.isNotEmpty()) {
                highlight(result.title, searchKeyword)
            } else {
                result.title
            }
            
            // 如果有匹配的成员，显示成员信息
            val matchedMembers = result.matchedMembers
            if (matchedMembers != null && matchedMembers.isNotEmpty()) {
                // Both branches set visibility, so a recycled row cannot keep a member list left
                // over from an earlier item.
                binding.tvMessageContent.visibility = View.VISIBLE
                val membersText = itemView.context.getString(StringResources.include, matchedMembers.joinToString(", "))
                binding.tvMessageContent.text = if (searchKeyword.isNotEmpty()) {
                    highlight(membersText, searchKeyword)
                } else {
                    membersText
                }
            } else {
                binding.tvMessageContent.visibility = View.GONE
            }
        }
        
        /**
         * Same non-overlapping, case-insensitive colouring as the contact holder's highlight.
         */
        private fun highlight(text: String, keyword: String): SpannableString {
            val spannableString = SpannableString(text)
            if (keyword.isEmpty()) return spannableString
            
            var startIndex = 0
            while (startIndex < text.length) {
                val index = text.indexOf(keyword, startIndex, true)
                if (index < 0) break
                
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, Color2.foreground_primary)),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                
                startIndex = index + keyword.length
            }
            
            return spannableString
        }
    }

    class ChatMessageViewHolder(
        private val binding: ItemSearchChatMessageBinding, 
        private val onItemClick: (SearchAllResult) -> Unit,
        private val searchKeyword: String
    ) : 
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Unlike the contact and group holders, this one also controls tvMessageTime, showing it
         * exactly when the message line is shown.
         */
        fun bind(result: SearchAllResult) {
            binding.root.setOnClickListener { onItemClick(result) }
            
            // 加载头像
            ImageLoadUtils.loadImageUrl(
                itemView.context, 
                result.avatar ?: "", 
                binding.ivUserAvatar, 
            )
            
            // 设置标题
            binding.tvUserName.text = if (searchKeyword.isNotEmpty()) {
                highlight(result.title, searchKeyword)
            } else {
                result.title
            }
            
            // 处理消息显示逻辑
            val messageCount = result.messageCount
            val singleMessage = result.singleMessage
            
            // The first two conditions exclude each other. Every other case hides both the content
            // and the time: a null or zero messageCount, or a count of 1 with a null or empty
            // singleMessage.
            when {
                // 情况1: messageCount 为1，只显示一条消息内容
                messageCount == 1 && !singleMessage.isNullOrEmpty() -> {
                    // Surrounding whitespace is trimmed before highlighting, so span offsets refer
                    // to the text actually displayed.
                    val trimmedMessage = singleMessage.trim().toString()
                    binding.tvMessageContent.visibility = View.VISIBLE
                    binding.tvMessageContent.text = if (searchKeyword.isNotEmpty()) {
                        highlight(trimmedMessage, searchKeyword)
                    } else {
                        trimmedMessage
                    }
                    
                    // 设置时间
                    binding.tvMessageTime.visibility = View.VISIBLE
                    // The time comes from the first entry in messages, not from singleMessage.
                    // With no messages the time line stays visible but empty.
                    binding.tvMessageTime.text = result.messages.firstOrNull()?.let { 
                        AppUtils.formatTimeAgo(it.createTime) 
                    } ?: ""
                }
                
                // 情况2: messageCount > 1，显示消息数量
                messageCount != null && messageCount > 1 -> {
                    binding.tvMessageContent.visibility = View.VISIBLE
                    // Shows the count followed by the num_chat_history string; messageCount 5
                    // gives "5" plus that text. No keyword highlighting is applied to this line.
                    binding.tvMessageContent.text = "${messageCount}${itemView.context.getString(StringResources.num_chat_history)}"
                    
                    // 设置时间（使用第一条消息的时间）
                    binding.tvMessageTime.visibility = View.VISIBLE
                    binding.tvMessageTime.text = result.messages.firstOrNull()?.let { 
                        AppUtils.formatTimeAgo(it.createTime) 
                    } ?: ""
                }
                
                // 其他情况：隐藏消息内容
                else -> {
                    binding.tvMessageContent.visibility = View.GONE
                    binding.tvMessageTime.visibility = View.GONE
                }
            }
        }
        
        /**
         * Same colouring as the other holders' highlight, but declared public.
         */
        fun highlight(text: String, keyword: String): SpannableString {
            val spannableString = SpannableString(text)
            if (keyword.isEmpty()) return spannableString
            
            var startIndex = 0
            while (startIndex < text.length) {
                val index = text.indexOf(keyword, startIndex, true)
                if (index < 0) break
                
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, Color2.foreground_primary)),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                
                startIndex = index + keyword.length
            }
            
            return spannableString
        }
    }

    /**
     * Items count as the same only when both type and id match, so a header and a contact that
     * share id 1 remain separate rows.
     */
    class SearchAllDiffCallback : DiffUtil.ItemCallback<SearchAllResult>() {
        override fun areItemsTheSame(oldItem: SearchAllResult, newItem: SearchAllResult): Boolean {
            return oldItem.type == newItem.type && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchAllResult, newItem: SearchAllResult): Boolean {
            // Uses SearchAllResult's equals, so a row is rebound whenever equals reports any
            // difference.
            return oldItem == newItem
        }
    }
}
