/*
 * Shows tags as rows with a title, a member list and a checkbox, highlights text that matches a
 * search query, and offers an optional multi-select mode. Row data comes from submitList through
 * ListAdapter. Selection mode, the checked set and the query live in the adapter and are read on
 * every bind, so setSelectionMode and setQuery each rebind all rows. Clicks go to onTagClick
 * outside selection mode and to onTagChecked inside it.
 */
package app.tags

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.sdk.databinding.ItemContactTagBinding
import com.meldatra.ui.utils.extension.highlightText

class ContactTagAdapter(
    private val onTagClick: (ResponseTagItem) -> Unit,
    private val onTagChecked: (ResponseTagItem, Boolean) -> Unit
) : ListAdapter<ResponseTagItem, ContactTagAdapter.ContactTagViewHolder>(
    ContactTagDiffCallback()
) {

    /**
     * Both bind and the row click listener read this, so changing it without a rebind leaves the
     * visible checkboxes out of step with the mode.
     */
    private var selectionMode = false
    /**
     * Tags are matched here by ResponseTagItem equality rather than by id. This set decides each
     * row's checkbox state when a row is rebound or recycled.
     */
    private val selectedTags = mutableSetOf<ResponseTagItem>()
    private var query = ""

    inner class ContactTagViewHolder(private val binding: ItemContactTagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder and look up the current item when the click happens,
         * because the holder is reused for other positions.
         */
        init {
            binding.checkbox.setOnClickListener {
                // RecyclerView returns NO_POSITION while the holder is detached or its item is
                // pending removal, and the click is then dropped.
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        val tag = getItem(position)
                        // The checkbox has already toggled itself by the time its click listener
                        // runs, so this value is the new state.
                        val isChecked = binding.checkbox.isChecked
                        if (isChecked) selectedTags.add(tag) else selectedTags.remove(tag)
                        onTagChecked(tag, isChecked)
                    }
            }

            binding.root.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        val tag = getItem(position)
                        if (selectionMode) {
                            // Setting isChecked in code does not fire the checkbox's click
                            // listener, so the set and the callback are updated here as well.
                            val isChecked = !binding.checkbox.isChecked
                            binding.checkbox.isChecked = isChecked
                            if (isChecked) selectedTags.add(tag) else selectedTags.remove(tag)
                            onTagChecked(tag, isChecked)
                        } else onTagClick(tag)
                    }
            }
        }

        fun bind(tag: ResponseTagItem) {
            binding.apply {
                // For tagName "Work" and tagCount 3, this gives "Work (3)".
                val tagTitle = "${tag.tagName} (${tag.tagCount})"
                tvTagName.text =
                    if (query.isNotEmpty()) {
                        tagTitle.highlightText(
                            query,
                            itemView.context
                        )
                    } else SpannableString(tagTitle)
                // A null member list and an empty one both give an empty string, and members named
                // A and B give "A, B".
                val members = tag.tagMember?.map { it.name }?.joinToString(", ") ?: ""
                tvMembers.text =
                    if (query.isNotEmpty()) {
                        members.highlightText(
                            query,
                            itemView.context
                        )
                    } else SpannableString(members)
                // This is reset on every bind so that a recycled row does not keep the previous
                // tag's check.
                checkbox.isChecked = selectedTags.contains(tag)
                checkbox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            }
        }
    }

    fun setSelectionMode(isSelectionMode: Boolean) {
        selectionMode = isSelectionMode
        // Clearing the set does not call onTagChecked, so the caller is not told which tags were
        // unchecked.
        if (!isSelectionMode) {
            selectedTags.clear()
        }
        notifyDataSetChanged()
    }

    fun setQuery(text: String) {
        query = text
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactTagViewHolder {
        val binding = ItemContactTagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ContactTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactTagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are matched by id and rebound in place when equals reports a change.
     */
    class ContactTagDiffCallback : DiffUtil.ItemCallback<ResponseTagItem>() {
        override fun areItemsTheSame(oldItem: ResponseTagItem, newItem: ResponseTagItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ResponseTagItem,
            newItem: ResponseTagItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
