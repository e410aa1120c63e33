/*
 * Shows a list of FriendItem rows (name, avatar, select button) and passes a tap on either the row
 * or its button to the onClick callback. Lists go in through ListAdapter, whose DiffUtil callback
 * matches rows by id. When isSelected differs, it sends a SELECTED payload, so the partial bind
 * path updates only the button's checked state instead of rebinding the whole row.
 */
package com.meldatra.ui.chat.idCard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.FriendItem
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.databinding.ItemCreateIdCardBinding

class CreateIDCardAdapter(
    private val onClick: (FriendItem) -> Unit
) : ListAdapter<FriendItem, CreateIDCardAdapter.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FriendItem>() {
            // Rows with the same id count as one row, so a changed name or avatar becomes an
            // update rather than a remove plus insert.
            override fun areItemsTheSame(oldItem: FriendItem, newItem: FriendItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FriendItem, newItem: FriendItem): Boolean =
                oldItem == newItem

            // Called only after areContentsTheSame returned false. A null result makes
            // RecyclerView fall back to a full bind.
            override fun getChangePayload(oldItem: FriendItem, newItem: FriendItem): Any? =
                if (oldItem.isSelected != newItem.isSelected) StateMode.SELECTED else null
        }
    }

    private fun bindItem(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    private fun bindItemWithPayloads(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // An empty payload list means a full bind was requested, as for a new or recycled row.
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            holder.bindPayloads(item, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCreateIdCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bindItem(holder, position)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }

    inner class ViewHolder(private val binding: ItemCreateIdCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reset on every bind, so the listeners attached once in init always report the item this
         * recycled view currently shows.
         */
        private var currentItem: FriendItem? = null

        init {
            binding.root.setOnClickListener {
                currentItem?.let { item -> onClick(item) }
            }
            binding.rbSelect.setOnClickListener {
                currentItem?.let { item -> onClick(item) }
            }
        }

        fun bind(item: FriendItem) = with(binding) {
            currentItem = item
            tvName.text = item.name
            item.let{
                // The button is hidden when mySessionId equals sessionId, but its checked state is
                // still set either way.
                rbSelect.isVisible = it.mySessionId != it.sessionId
                rbSelect.isChecked = it.isSelected
            }
            // An empty URL shows the headimg placeholder, which also replaces an avatar left from
            // the row this view showed before.
            if (item.avatarUrl.isNotEmpty()) {
                ImageLoadUtils.loadImage(binding.root.context, item.avatarUrl, ivAvatar)
            } else {
                ivAvatar.setImageResource(Drawable2.headimg)
            }
        }

        fun bindPayloads(item: FriendItem, payloads: MutableList<Any>) = with(binding) {
            // RecyclerView may merge several payloads into one list, so membership is tested
            // instead of reading the first entry.
            if (payloads.contains(StateMode.SELECTED)) {
                rbSelect.isChecked = item.isSelected
            }
        }
    }

    enum class StateMode { SELECTED }
}
