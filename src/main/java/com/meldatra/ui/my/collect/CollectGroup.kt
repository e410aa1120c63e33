package com.meldatra.ui.my.collect

import androidx.recyclerview.widget.DiffUtil
import com.meldatra.core.entity.kotlin.Collect

/**
 * One day's favourites from one chat: the chat's name, the newest favourite's time and the
 * favourites, newest first.
 */
data class CollectGroup(
    val name: String,
    val latestTime: Long,
    val collects: List<Collect>
)

/**
 * Groups are the same row when they name the same chat at the same time.
 */
class CollectGroupDiffCallback : DiffUtil.ItemCallback<CollectGroup>() {
    override fun areItemsTheSame(oldItem: CollectGroup, newItem: CollectGroup): Boolean =
        oldItem.name == newItem.name && oldItem.latestTime == newItem.latestTime

    override fun areContentsTheSame(oldItem: CollectGroup, newItem: CollectGroup): Boolean =
        oldItem == newItem
}
