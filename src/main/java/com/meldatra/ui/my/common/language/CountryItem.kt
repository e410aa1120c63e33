package com.meldatra.ui.my.common.language

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of the language list: the name shown and whether it is the chosen one.
 */
data class CountryItem(
    val displayName: String,
    val selected: Boolean
)

class CountryDiffCallback : DiffUtil.ItemCallback<CountryItem>() {
    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean =
        oldItem.displayName == newItem.displayName

    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean =
        oldItem == newItem
}
