/*
 * Shows chat messages found by search as RecyclerView rows with avatar, name, relative time, and
 * content in which the keyword is colored. ListAdapter diffs each submitted list through
 * DiffCallback. DiffCallback matches rows by messageId and rebinds a row when any field changes.
 * The click callback given to the adapter is passed to every view holder, which calls it with the
 * bound item when a row is tapped.
 */
package com.meldatra.ui.search.chat

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.databinding.ItemSearchChatMessageBinding

class SearchChatMessageAdapter(
    private val onItemClick: (SearchChatMessageItem) -> Unit
) : ListAdapter<SearchChatMessageItem, SearchChatMessageAdapter.MessageViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val binding = ItemSearchChatMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MessageViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class MessageViewHolder(
        private val binding: ItemSearchChatMessageBinding,
        private val onItemClick: (SearchChatMessageItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchChatMessageItem) {
            // Load avatar
            MediaUtils.loadImageUrl(
                itemView.context,
                item.userAvatar,
                binding.ivUserAvatar,
                true
            )

            // Set user name
            binding.tvUserName.text = item.userName

            // Set time
            binding.tvMessageTime.text = formatTime(item.createTime)

            // Highlight keyword in message content
            val highlightedContent = highlightKeyword(item.messageContent, item.keyword)
            binding.tvMessageContent.text = highlightedContent

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }

        private fun formatTime(timestamp: Long): String {
            return AppUtils.formatTimeAgo(timestamp)
        }

        private fun highlightKeyword(content: String, keyword: String): SpannableString {
            val spannable = SpannableString(content)
            // All of the text first gets the secondary color. The keyword span is added afterwards
            // and covers only its own range.
            val secondaryColor = ContextCompat.getColor(itemView.context, Color2.foreground_secondary)
            spannable.setSpan(
                ForegroundColorSpan(secondaryColor),
                0,
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // A blank keyword skips highlighting, so the whole text stays in the secondary color.
            if (keyword.isNotBlank()) {
                // Only the first case-insensitive match is colored. For example, with content
                // "Hello hello" and keyword "hello", indexOf returns 0 and endIndex is 5, so only
                // the first word is highlighted.
                val startIndex = content.indexOf(keyword, ignoreCase = true)
                if (startIndex >= 0) {
                    val endIndex = startIndex + keyword.length
                    val highlightColor = ContextCompat.getColor(itemView.context, Color2.foreground_primary)
                    spannable.setSpan(
                        ForegroundColorSpan(highlightColor),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            
            return spannable
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<SearchChatMessageItem>() {
        override fun areItemsTheSame(
            oldItem: SearchChatMessageItem,
            newItem: SearchChatMessageItem
        ): Boolean {
            // Rows count as the same item when their messageId matches, whatever else has changed.
            return oldItem.messageId == newItem.messageId
        }

        override fun areContentsTheSame(
            oldItem: SearchChatMessageItem,
            newItem: SearchChatMessageItem
        ): Boolean {
            // Data class equality compares all eleven fields, so a change in any of them,
            // including the keyword, causes a rebind.
            return oldItem == newItem
        }
    }
}
