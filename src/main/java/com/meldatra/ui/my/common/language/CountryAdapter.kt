/*
 * Renders the language options as rows showing a name and, when selected, a check icon, and
 * reports taps on a row's select area to the owner through onCountry with the row position and
 * item. Each holder keeps the item it last bound, so its single click listener, set once at
 * creation, reports the row's current item.
 */
package com.meldatra.ui.my.common.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.databinding.ItemCountryBinding

class CountryAdapter(
    private val onCountry: (position: Int, item: CountryItem)->Unit
) :
    ListAdapter<CountryItem, CountryAdapter.CountryViewHolder>(CountryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CountryViewHolder(private val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var country: CountryItem?=null

        init {
            binding.layoutSelect.setOnClickListener {
                // Before the first bind there is no item, so the tap is ignored.
                val item = country?: return@setOnClickListener
                val position = bindingAdapterPosition
                // NO_POSITION occurs while the row is being removed or relaid out; the tap is
                // dropped then.
                if(position!= RecyclerView.NO_POSITION) {
                    onCountry(position, item)
                }
            }
        }

        fun bind(country: CountryItem) {
            this.country = country
            binding.tvCountryName.text = country.displayName
            // 显示选中状态
            binding.ivSelected.visibility = if (country.selected) View.VISIBLE else View.GONE
            itemView.isSelected = country.selected
        }
    }
}
