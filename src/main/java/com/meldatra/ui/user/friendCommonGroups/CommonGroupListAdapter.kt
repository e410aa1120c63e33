/*
 * Shows common groups in a RecyclerView, with each row showing the group's avatar and name and
 * passing taps to the callback given at construction. ListAdapter diffs each submitted list with
 * the companion's callback. Each holder keeps the last group bound to it, so its one click
 * listener reports whatever that row shows now.
 */
package com.meldatra.ui.user.friendCommonGroups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.CommonGroup
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemCommonGroupBinding

internal class CommonGroupListAdapter(
    private val onGroupClick: (CommonGroup) -> Unit
) : ListAdapter<CommonGroup, CommonGroupListAdapter.CommonGroupViewHolder>(
    diffCallback
) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CommonGroup>() {
            override fun areItemsTheSame(oldItem: CommonGroup, newItem: CommonGroup): Boolean {
                // Rows are matched by id, so a group whose name or image changes is redrawn in
                // place rather than removed and inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CommonGroup, newItem: CommonGroup): Boolean {
                // Any difference under CommonGroup's equality, not only in id, makes the row
                // rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonGroupViewHolder {
        val binding = ItemCommonGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommonGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommonGroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CommonGroupViewHolder(
        private val binding: ItemCommonGroupBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, so a tap before binding does nothing; bind overwrites
         * it when the holder is reused for another position.
         */
        private var group: CommonGroup? = null

        init {
            binding.root.setOnClickListener {
                group?.let { onGroupClick(it) }
            }
        }

        fun bind(group: CommonGroup) {
            this.group = group
            ImageLoadUtils.loadImageUrl(binding.root.context, group.groupImg ?: "", binding.ivGroupAvatar, true)
            binding.tvGroupName.text = group.groupName
        }
    }
}
