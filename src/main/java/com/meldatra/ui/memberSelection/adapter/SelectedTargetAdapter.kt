/*
 * Shows the chosen share targets as fixed-width chips with an avatar, a display name and an
 * optional remove button. The ListAdapter diffs each submitted list with
 * SelectedTargetDiffCallback. onCreateViewHolder sizes each chip from the parent's width, and
 * ViewHolder.bind fills the views and sends taps on the cancel icon to onRemoveClick with the
 * bound target.
 */
package com.meldatra.ui.memberSelection.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemSelectedTargetBinding

class SelectedTargetAdapter(
    private val onRemoveClick: (ShareTarget) -> Unit
) : ListAdapter<ShareTarget, SelectedTargetAdapter.ViewHolder>(SelectedTargetDiffCallback()) {

    companion object

    class ViewHolder(
        private val binding: ItemSelectedTargetBinding,
        private val onRemoveClick: (ShareTarget) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(target: ShareTarget) {

            // Tags always get the fixed tag icon, whatever their avatar holds.
            if (target.isTag) {
                binding.ivAvatar.setImageResource(DrawableResources.ic_tag_bold)
            } else {
                // An empty avatar skips the loader and shows the default head image.
                if (target.avatar.isNotEmpty()) {
                    MediaUtils.loadImage(itemView.context, target.avatar, binding.ivAvatar)
                } else {
                    binding.ivAvatar.setImageResource(Drawable2.headimg)
                }
            }

            // Targets that can't be deleted lose the cancel icon entirely, so this list gives no
            // way to remove them.
            binding.ivCancel.visibility = if (target.canDelete) View.VISIBLE else View.GONE

            // The remark name is shown only when it is non-empty and differs from the name. With
            // remark "Bo" and name "Robert" the chip shows "Bo"; with remark "Robert" it shows the
            // name.
            binding.tvName.text = if (target.remarkName.isNotEmpty() && target.remarkName != target.name) {
                target.remarkName
            } else {
                target.name
            }

            // The listener is set again on every bind, so a recycled holder reports the target it
            // now shows.
            binding.ivCancel.setOnClickListener {
                onRemoveClick(target)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSelectedTargetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Each selected item takes a fifth of the list's width
        val width = parent.measuredWidth / 5
        // Integer division: lists 1000 px and 1003 px wide both give 200 px items.
        binding.root.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(binding, onRemoveClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class SelectedTargetDiffCallback : DiffUtil.ItemCallback<ShareTarget>() {
        override fun areItemsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Identity is id plus isGroup, so a user and a group with the same id are separate
            // items.
            return oldItem.id == newItem.id && oldItem.isGroup == newItem.isGroup
        }

        override fun areContentsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Any field difference under ShareTarget equality counts as a content change and
            // rebinds the chip.
            return oldItem == newItem
        }
    }
}
