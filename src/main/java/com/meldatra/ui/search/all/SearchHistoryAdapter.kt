/*
 * Lists past search keywords with a ListAdapter. Each row passes taps on itself or on its delete
 * area to the two callbacks the caller supplies, which decide what happens next. Diffing treats
 * two rows as the same item when their keywords are equal.
 */
package com.meldatra.ui.search.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.SearchHistory
import com.meldatra.sdk.databinding.ItemSearchHistoryBinding

/**
 * 搜尋歷史列表：點擊關鍵字重新搜尋，點擊刪除移除該筆
 */
class SearchHistoryAdapter(
    private val onItemClick: (SearchHistory) -> Unit,
    private val onDeleteClick: (SearchHistory) -> Unit,
) : ListAdapter<SearchHistory, SearchHistoryAdapter.ViewHolder>(SearchHistoryDiffCallback()) {

    inner class ViewHolder(private val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchHistory) {
            binding.tvKeyword.text = item.keyword
            // Listeners are set again on every bind, so a recycled holder reports the item it
            // shows now, not the one it showed before.
            binding.root.setOnClickListener { onItemClick(item) }
            binding.clDelete.setOnClickListener { onDeleteClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class SearchHistoryDiffCallback : DiffUtil.ItemCallback<SearchHistory>() {
        /**
         * The keyword is the identity, so a change in any other field of an entry with the same
         * keyword is treated as an in-place update.
         */
        override fun areItemsTheSame(oldItem: SearchHistory, newItem: SearchHistory): Boolean =
            oldItem.keyword == newItem.keyword

        override fun areContentsTheSame(oldItem: SearchHistory, newItem: SearchHistory): Boolean =
            oldItem == newItem
    }
}
