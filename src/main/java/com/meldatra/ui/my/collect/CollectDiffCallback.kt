/*
 * Lets DiffUtil compare Collect items: a matching id marks the same entry, and full equality
 * decides whether its content changed.
 */
package com.meldatra.ui.my.collect

import androidx.recyclerview.widget.DiffUtil
import com.meldatra.core.entity.kotlin.Collect

class CollectDiffCallback : DiffUtil.ItemCallback<Collect>() {
    override fun areItemsTheSame(oldItem: Collect, newItem: Collect): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Collect, newItem: Collect): Boolean =
        oldItem == newItem
}
