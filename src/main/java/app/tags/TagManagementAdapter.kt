/*
 * Renders tags as chips whose background, text colour and add, check or remove icon depend on each
 * ResponseTagItem's flags and on isRemoveEnabled, which is fixed at construction. Data arrives
 * through submitList and is diffed by id. Each bind picks one visual state from an ordered when
 * and wires both the row and the remove icon to onTagClick. The adapter keeps no selection state
 * of its own, so any change in a chip's look has to arrive as a new list.
 */
package app.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemTagManagementBinding

/**
 * isRemoveEnabled only matters for selected, removable tags. For pending ones it picks the branch,
 * and for the others it shows or hides the remove icon.
 */
class TagManagementAdapter(
    private val onTagClick: (ResponseTagItem) -> Unit,
    private val isRemoveEnabled: Boolean
) :
    ListAdapter<ResponseTagItem, TagManagementAdapter.TagManagementViewHolder>(
        TagManagementDiffCallback()
    ) {

    inner class TagManagementViewHolder(private val binding: ItemTagManagementBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tag: ResponseTagItem) {
            binding.apply {
                tvTagName.text = tag.tagName

                // Branches are tested top to bottom and the first match wins, so the order is the
                // priority. Each branch sets the background, the text colour and the visibility of
                // all three icons, because a recycled view keeps whatever the previous tag set.
                when {
                    // This is checked first, so the add entry never shows a check or remove icon
                    // whatever its other flags are.
                    tag.isNewTag -> {
                        // Ô nút "Thêm"
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_line_8_style_color)
                        tvTagName.setTextColor(
                            root.context.getColor(Color2.background_primary)
                        )
                        ivCheck.visibility = View.GONE
                        ivRemove.visibility = View.GONE
                        ivAdd.visibility = View.VISIBLE
                        ivAdd.setColorFilter(
                            root.context.getColor(Color2.background_primary)
                        )
                    }

                    // For example, a tag with isSelected, isRemovable and isPending all true gets
                    // the dark gray chip with a tinted remove icon when isRemoveEnabled is true.
                    // When it is false, the tag falls through to the plain pending look with no
                    // icons.
                    tag.isSelected && tag.isRemovable && isRemoveEnabled && tag.isPending -> {
                        // Các tag pending
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_8_dark_gray)
                        tvTagName.setTextColor(ContextCompat.getColor(root.context, Color2.background_base))
                        ivCheck.visibility = View.GONE
                        ivRemove.visibility = View.VISIBLE
                        ivRemove.setColorFilter(ContextCompat.getColor(root.context, Color2.background_base))
                        ivAdd.visibility = View.GONE
                    }

                    // This catches every pending tag not taken above, including pending tags that
                    // are not selected. No icon is shown, so such a row has no remove icon to tap.
                    tag.isPending -> {
                        // Các tag pending
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_8_gray)
                        tvTagName.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                Color2.foreground_secondary
                            )
                        )
                        ivCheck.visibility = View.GONE
                        ivRemove.visibility = View.GONE
                        ivAdd.visibility = View.GONE
                    }

                    // No pending tag reaches this branch, since the earlier branches take them
                    // all.
                    tag.isSelected && tag.isRemovable -> {
                        // các tag đã được chọn
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_8_gray)
                        tvTagName.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                Color2.foreground_secondary
                            )
                        )
                        ivRemove.visibility = if (isRemoveEnabled) View.VISIBLE else View.GONE
                        ivCheck.visibility = View.GONE
                        // This clears the tint that the pending, removable branch may have left on
                        // a recycled view.
                        ivRemove.clearColorFilter()
                        ivAdd.visibility = View.GONE
                    }

                    // The tag is selected but not removable, so a check icon replaces the remove
                    // icon whatever isRemoveEnabled is.
                    tag.isSelected -> {
                        // các tag đã được chọn (tag không removable)
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_8_style_color)
                        tvTagName.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                Color2.background_base
                            )
                        )
                        ivCheck.visibility = View.VISIBLE
                        ivRemove.visibility = View.GONE
                        ivAdd.visibility = View.GONE
                    }

                    else -> {
                        // các tag chưa được chọn
                        cardTag.setBackgroundResource(DrawableResources.bg_radius_line_8)
                        tvTagName.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                Color2.foreground_secondary
                            )
                        )
                        ivCheck.visibility = View.GONE
                        ivRemove.visibility = View.GONE
                        ivAdd.visibility = View.VISIBLE
                        // The add icon is re-tinted here because the new-tag branch may have given
                        // this recycled view a different tint.
                        ivAdd.setColorFilter(
                            ContextCompat.getColor(
                                root.context,
                                Color2.foreground_secondary
                            )
                        )
                    }
                }

                // Listeners are replaced on every bind so that they capture this tag, not one from
                // an earlier bind of the same view.
                binding.root.setOnClickListener {
                    onTagClick(tag)
                }

                // The remove icon calls the same callback as the row, so the receiver cannot tell
                // the two taps apart and must act on the tag's flags.
                binding.ivRemove.setOnClickListener {
                    onTagClick(tag)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagManagementViewHolder {
        val binding = ItemTagManagementBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TagManagementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagManagementViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are matched by id and rebound only when equals differs, so flipping a flag such as
     * isSelected in a new list restyles a chip only if that flag takes part in equals.
     */
    class TagManagementDiffCallback : DiffUtil.ItemCallback<ResponseTagItem>() {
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
