package com.meldatra.ui.my.privacy.black

import androidx.recyclerview.widget.DiffUtil
import com.meldatra.core.entity.kotlin.BlackList

/**
 * Rows are the same blocked user when their blacklist ids match.
 */
class BlackListDiffCallback : DiffUtil.ItemCallback<BlackList>() {
    override fun areItemsTheSame(oldItem: BlackList, newItem: BlackList): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BlackList, newItem: BlackList): Boolean =
        oldItem == newItem
}
