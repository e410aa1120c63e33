/*
 * Shows groups in a RecyclerView, one row per group with its name, picture and a divider, and
 * hands the tapped group to the callback given at construction. Each submitted list is diffed
 * against the previous one with GroupDiffCallback, so only changed rows rebind. The view holder
 * keeps the callback and rebinds rows as they are recycled.
 */
package com.meldatra.ui.contacts.groups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemGroupBinding

/**
 * 群聊列表适配器
 */
class GroupListAdapter(
    private val onGroupClick: (Group) -> Unit
) : ListAdapter<Group, GroupListAdapter.GroupViewHolder>(GroupDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ItemGroupBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GroupViewHolder(binding, onGroupClick)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // With five groups only position 4 gets isLast true, so only the bottom row hides its
        // divider.
        val isLast = position == itemCount - 1
        holder.bindGroup(getItem(position), isLast)
    }

    class GroupViewHolder(
        private val binding: ItemGroupBinding,
        private val onGroupClick: (Group) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindGroup(group: Group, isLast: Boolean) {
            binding.tvTitle.text = group.groupName
            // A null or empty groupImg loads the default head image, replacing a recycled row's picture.
            group.groupImg?.takeIf { it.isNotEmpty() }?.let {
                ImageLoadUtils.loadImageUrl(binding.root.context, it, binding.ivImg, true)
            } ?: ImageLoadUtils.loadImageUrl(binding.root.context, "", binding.ivImg, true)
            binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE

            // The listener is reset on every bind, so a recycled row reports the group it shows
            // now rather than the one it showed before.
            binding.root.setOnClickListener {
                onGroupClick(group)
            }
        }
    }

    class GroupDiffCallback : DiffUtil.ItemCallback<Group>() {
        override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean {
            // Matching ids make DiffUtil treat an edited group as the same row, updating it in
            // place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean {
            // Any difference that Group's equals detects makes the row rebind.
            return oldItem == newItem
        }
    }
}
