/*
 * Binds the contacts list header row: a contact count label and a sort label. A tap on the sort
 * label is passed to the callback supplied at construction. create inflates the row layout.
 */
package com.meldatra.ui.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ItemContactHeaderBinding

/**
 * 通讯录头部 ViewHolder
 */
class ContactHeaderViewHolder(
    private val binding: ItemContactHeaderBinding,
    private val onSortClick: (android.view.View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContactHeaderItem) {
        // 设置联系人数量
        binding.tvContactPerson.text = if (item.count > 0) {
            // A positive count uses the formatted string with the number. Zero or a negative count
            // falls back to the plain label.
            binding.root.context.getString(
                StringResources.contacts_counts,
                item.count
            )
        } else {
            binding.root.context.getString(StringResources.contact)
        }
        // 设置排序文字
        binding.tvSort.setText(binding.root.context.getString(item.sortNameRes))
        
        // 设置排序点击事件
        binding.tvSort.setOnClickListener {
            // This replaces any listener from an earlier bind, so a recycled holder reports taps
            // only to its own callback.
            notifySortClick(it)
        }
    }

    private fun notifySortClick(view: android.view.View) {
        onSortClick.invoke(view)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSortClick: (android.view.View) -> Unit
        ): ContactHeaderViewHolder {
            // The view is not attached to parent, because RecyclerView adds the row itself.
            val binding = ItemContactHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ContactHeaderViewHolder(binding, onSortClick)
        }
    }
}
