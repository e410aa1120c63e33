/*
 * Lists the individual chat messages found by a search, one row per SearchResultDetail, in the
 * same row layout the combined search list uses. The keyword lives in the adapter rather than in
 * the items and is handed to each holder at bind time. There, highlightKeyword marks it in the
 * trimmed message text. Rows are diffed by id, and clicking a row passes its SearchResultDetail to
 * onItemClick.
 */
package com.meldatra.ui.search.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.SearchResultDetail
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemSearchChatMessageBinding
import com.meldatra.ui.utils.extension.highlightKeyword

class SearchMessageAdapter(
    private val onItemClick: (SearchResultDetail) -> Unit
) : ListAdapter<SearchResultDetail, SearchMessageAdapter.SessionMessageViewHolder>(MessageDiffCallback()) {
    
    private var keyword: String = ""
    
    /**
     * The keyword is not part of the list items, so DiffUtil cannot detect a keyword change.
     * notifyDataSetChanged rebinds every row so the highlights are redrawn.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionMessageViewHolder {
        val binding = ItemSearchChatMessageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SessionMessageViewHolder(binding, onItemClick)
    }
    
    override fun onBindViewHolder(holder: SessionMessageViewHolder, position: Int) {
        val item = getItem(position)
        
        // 将当前 keyword 传递给 ViewHolder
        holder.bind(item, keyword)
    }
    
    class SessionMessageViewHolder(
        private val binding: ItemSearchChatMessageBinding,
        private val onItemClick: (SearchResultDetail) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null message is shown as empty text, and a null headerImg is passed on to the image
         * loader as an empty string.
         */
        fun bind(message: SearchResultDetail, keyword: String) {
            // 设置用户名
            binding.tvUserName.text = message.nickName ?: "未知用戶"
            
            // 处理消息内容高亮
            val content = message.message?.trim() ?: ""
            binding.tvMessageContent.text = highlightKeyword(content, keyword, itemView.context)
            
            // 设置时间
            binding.tvMessageTime.text = AppUtils.formatTimeAgo(message.createTime)
            
            // 加载头像
            ImageLoadUtils.loadImageUrl(
                itemView.context, 
                message.headerImg ?: "", 
                binding.ivUserAvatar, 
            )
            
            // 设置点击事件
            binding.root.setOnClickListener { onItemClick(message) }
        }
    }
    
    class MessageDiffCallback : DiffUtil.ItemCallback<SearchResultDetail>() {
        override fun areItemsTheSame(oldItem: SearchResultDetail, newItem: SearchResultDetail): Boolean {
            // Rows match by id alone; areContentsTheSame then uses equals to decide whether a
            // matched row is rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchResultDetail, newItem: SearchResultDetail): Boolean {
            return oldItem == newItem
        }
    }
}
