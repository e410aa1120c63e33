/*
 * Shows spotter reasons in a RecyclerView and passes a tapped reason to the callback given to the
 * constructor. ListAdapter diffs each submitted list with DiffCallback: rows are matched by id and
 * redrawn only when the items are unequal. Each holder sets its click listener once, when it is
 * created, and bind only replaces the text.
 */
package com.meldatra.ui.chat.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.SpotterReason
import com.meldatra.sdk.databinding.ItemSpotterReasonBinding

class SpotterReasonAdapter(
    private val onItemClick: (SpotterReason) -> Unit,
) : ListAdapter<SpotterReason, SpotterReasonAdapter.ReasonViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = ItemSpotterReasonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ReasonViewHolder(
        private val binding: ItemSpotterReasonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tvReason.setOnClickListener {
                // The item is looked up by the holder's position at click time rather than
                // captured in bind, so a reused or moved row reports its current reason. Clicks
                // while the position is NO_POSITION, such as during removal, are dropped.
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { onItemClick(getItem(it)) }
            }
        }

        fun bind(reason: SpotterReason) {
            binding.tvReason.text = reason.reason
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<SpotterReason>() {
        override fun areItemsTheSame(oldItem: SpotterReason, newItem: SpotterReason): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SpotterReason, newItem: SpotterReason): Boolean {
            return oldItem == newItem
        }
    }
}
