/*
 * Shows collect groups as a vertical list of rows, each with a chat name, a day label and a
 * horizontal inner list of that group's collects. Every row binds its own CollectItemAdapter that
 * gets the same fromId, fromType and onAction, so choices made on any item reach one callback.
 */
package com.meldatra.ui.my.collect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.utils.DateUtils
import com.meldatra.sdk.databinding.ItemCollectGroupBinding

class CollectGroupAdapter(
    private val fromId: Long,
    private val fromType: Long,
    private val onAction: (CollectAction) -> Unit
) : ListAdapter<CollectGroup, CollectGroupAdapter.CollectGroupViewHolder>(
    CollectGroupDiffCallback()
) {

    /**
     * Shared by every row's inner RecyclerView, so item views that scroll out of one row can be
     * reused in another; all inner lists use the same CollectItemAdapter, so their views are
     * interchangeable.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    inner class CollectGroupViewHolder(
        val binding: ItemCollectGroupBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: CollectGroup) {
            binding.tvChatName.text = group.name
            binding.tvDate.text = DateUtils.formatDayLabel(
                binding.root.context, group.latestTime
            )

            // A fresh inner adapter on each bind means a recycled row never keeps the previous
            // group's items or diff state.
            val itemAdapter = CollectItemAdapter(fromId, fromType, onAction)
            binding.rvCollects.setRecycledViewPool(recycledViewPool)
            binding.rvCollects.layoutManager = LinearLayoutManager(
                binding.root.context, LinearLayoutManager.HORIZONTAL, false
            )
            binding.rvCollects.adapter = itemAdapter
            // A separate list from toList() is given to the differ, so it does not compare against
            // group.collects itself.
            itemAdapter.submitList(group.collects.toList())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectGroupViewHolder {
        val binding = ItemCollectGroupBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CollectGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectGroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
