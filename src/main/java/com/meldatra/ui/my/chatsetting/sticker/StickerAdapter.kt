/*
 * Shows a grid of stickers led by a fixed add tile, and reports taps through the two constructor
 * callbacks. Callers pass stickers to submitStickers, which wraps them as StickerItem values and
 * hands the list to ListAdapter's diffing, keyed by sticker id. Selection state sits outside the
 * list in two fields that updateSelection replaces together, so it is read at bind time rather
 * than diffed. Both view types inflate the same item layout, and the view type only decides which
 * holder binds it.
 */
package com.meldatra.ui.my.chatsetting.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.Sticker
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemStickerBinding

class StickerAdapter(
    private val onStickerClick: (Sticker) -> Unit = {},
    private val onAddStickerClick: () -> Unit = {},
    private var selectedStickers: Set<Any> = emptySet(),
    private var selectionMode: Boolean = false
) :
    ListAdapter<StickerItem, RecyclerView.ViewHolder>(StickerDiffCallback()) {

    // Puts AddItem first so the add tile is always at position 0, even for an empty list; for
    // example, two stickers become three items.
    fun submitStickers(stickers: List<Sticker>) {
        val items = mutableListOf<StickerItem>().apply {
            add(StickerItem.AddItem)
            addAll(stickers.map { StickerItem.StickerData(it) })
        }
        submitList(items)
    }

    // Codes 0 and 1 must match the branches in onCreateViewHolder, which throws on any other
    // value.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StickerItem.AddItem -> 0
            is StickerItem.StickerData -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return when (viewType) {
            0 -> AddViewHolder(binding)
            1 -> StickerViewHolder(binding)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // The selection set and mode are not part of the diffed items, so DiffUtil would see no
    // change; a full rebind is needed to redraw every checkbox.
    fun updateSelection(selected: Set<Any>, isSelectionMode: Boolean) {
        selectedStickers = selected
        selectionMode = isSelectionMode
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
                holder.bind()
            }

            is StickerViewHolder -> {
                // Returns without binding if the item at this position is not sticker data.
                val item = getItem(position) as? StickerItem.StickerData ?: return
                holder.bindSticker(item.sticker)
            }
        }
    }

    inner class AddViewHolder(val binding: ItemStickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.ivSticker.setImageResource(DrawableResources.ic_add_dotted_frame)
            binding.ivSticker.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.ivSelected.visibility = View.GONE
            binding.root.setOnClickListener {
                onAddStickerClick.invoke()
            }
        }
    }

    inner class StickerViewHolder(val binding: ItemStickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindSticker(sticker: Sticker) {
            ImageLoadUtils.loadImageUrl(
                binding.ivSticker.context,
                sticker.stickerUrl,
                binding.ivSticker,
                false
            )

            // Show/hide selection checkbox in selection mode
            if (selectionMode) {
                binding.ivSelected.visibility = View.VISIBLE
                // Looks up the sticker's id, so the selected set must hold ids rather than Sticker
                // objects.
                binding.ivSelected.isSelected = selectedStickers.contains(sticker.id)
            } else {
                // The checkbox is hidden again here because a recycled holder may still show it
                // from an earlier bind in selection mode.
                binding.ivSelected.visibility = View.GONE
            }

            binding.root.setOnClickListener { onStickerClick(sticker) }
        }
    }

    private class StickerDiffCallback : DiffUtil.ItemCallback<StickerItem>() {
        override fun areItemsTheSame(
            oldItem: StickerItem,
            newItem: StickerItem
        ): Boolean {
            return when {
                oldItem is StickerItem.AddItem && newItem is StickerItem.AddItem -> true
                // Two sticker entries count as the same row when their ids match, so a sticker
                // whose contents change but whose id stays the same is rebound in place rather
                // than removed and reinserted.
                oldItem is StickerItem.StickerData && newItem is StickerItem.StickerData -> oldItem.sticker.id == newItem.sticker.id
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: StickerItem,
            newItem: StickerItem
        ): Boolean =
            when {
                oldItem is StickerItem.AddItem && newItem is StickerItem.AddItem -> true
                oldItem is StickerItem.StickerData && newItem is StickerItem.StickerData -> oldItem.sticker == newItem.sticker
                else -> false
            }
    }
}
