/*
 * Shows common groups in a RecyclerView, with an avatar and a name on each row, and passes row
 * taps to the constructor's callback. ListAdapter diffs each submitted list using the callback
 * below. onCreateViewHolder inflates rows, and onBindViewHolder fills them through bind. Each
 * holder remembers the group it last bound, so its one click listener reports whichever group the
 * row shows now.
 */
package com.meldatra.ui.user

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.CommonGroup
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemCommonGroupBinding

class CommonGroupAdapter(
    private val onGroupClick: (CommonGroup) -> Unit
) : ListAdapter<CommonGroup, CommonGroupAdapter.CommonGroupViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows with the same id count as one item that may have moved or changed, and equals on
         * the whole group decides whether it must rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CommonGroup>() {
            override fun areItemsTheSame(oldItem: CommonGroup, newItem: CommonGroup): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CommonGroup, newItem: CommonGroup): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonGroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCommonGroupBinding.inflate(inflater, parent, false)
        return CommonGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommonGroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CommonGroupViewHolder(
        private val binding: ItemCommonGroupBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind, so a tap on a row that was never bound is ignored.
         */
        private var group: CommonGroup? = null

        init {
            binding.root.setOnClickListener {
                group?.let { onGroupClick(it) }
            }
        }

        fun bind(group: CommonGroup) {
            this.group = group
            // A null image url is passed to the loader as an empty string.
            ImageLoadUtils.loadImageUrl(binding.root.context, group.groupImg ?: "", binding.ivGroupAvatar)
            binding.tvGroupName.text = group.groupName
        }
    }
}
