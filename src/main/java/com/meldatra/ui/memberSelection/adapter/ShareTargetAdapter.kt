/*
 * Lists candidate share targets and lets the user toggle them under an optional selection cap. Tag
 * entries use their own layout with only a name, and other entries show an avatar. getItemViewType
 * picks the holder kind from isTag. Both holders draw the checkbox when bound, and on a click they
 * either deselect freely or check the limit and currentSelectedCount before flipping the icon and
 * passing onItemClick a copy with the new selected flag. Selection state stays in the caller's
 * list: a holder keeps the target it was bound with, so a second tap before the caller submits an
 * updated list computes the same new state.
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
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemShareTagBinding
import com.meldatra.sdk.databinding.ItemShareTargetBinding

/**
 * A limit of zero or below means no cap. With the default currentSelectedCount of 0, a positive
 * limit never blocks. limitCallback may be null, in which case a blocked selection is silent.
 */
class ShareTargetAdapter(
    private val onItemClick: (ShareTarget, Boolean) -> Unit,
    private var limit: Int,
    private val currentSelectedCount: () -> Int = { 0 },
    private val limitCallback: ((Int) -> Unit)?
) : ListAdapter<ShareTarget, RecyclerView.ViewHolder>(ShareTargetDiffCallback()) {

    companion object {
        private const val TYPE_TAG_HEADER = 1
        private const val TYPE_NORMAL = 0
    }

    // limit is read through a function on each click, so a value set later by updateLimit reaches
    // holders that already exist.
    class NormalViewHolder(
        private val binding: ItemShareTargetBinding,
        private val onItemClick: (ShareTarget, Boolean) -> Unit,
        private val limit: () -> Int,
        private val currentSelectedCount: () -> Int,
        private val limitCallback: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(target: ShareTarget) {
            binding.tvName.text = if (target.remarkName.isNotEmpty() && target.remarkName != target.name) {
                target.remarkName
            } else {
                target.name
            }

            // The avatar is always made visible and passed to the loader, even when it is empty.
            binding.ivAvatar.visibility = View.VISIBLE
            MediaUtils.loadImage(
                itemView.context,
                target.avatar,
                binding.ivAvatar
            )

            setupClickListener(target)
        }

        private fun setupClickListener(target: ShareTarget) {
            binding.root.apply {
                // Disabled rows show a grey circle instead of a checkbox, and because the root
                // view is disabled the click listener below does not fire.
                isEnabled = target.enable
                if (!target.enable) {
                    binding.ivSelected.setImageResource(DrawableResources.bg_circle_b3bacb)
                } else {
                    updateSelectedState(target.selected)
                }
                setOnClickListener { handleItemClick(target) }
            }
        }

        private fun handleItemClick(target: ShareTarget) {
            val newSelectedState = !target.selected
            // Deselecting is always allowed, even when the count is at or above the limit.
            if (target.selected) {
                updateSelectedState(newSelectedState)
                onItemClick(target.copy(selected = newSelectedState), newSelectedState)
                return
            }

            // With limit 9 and 9 already selected, limitCallback receives 9 and neither the icon
            // nor the caller changes. With limit 0 this check is skipped.
            if (limit() > 0 && currentSelectedCount() >= limit()) {
                limitCallback?.invoke(limit())
                return
            }

            // The icon flips at once and does not wait for the caller to resubmit the list.
            updateSelectedState(newSelectedState)
            onItemClick(target.copy(selected = newSelectedState), newSelectedState)
        }

        private fun updateSelectedState(selected: Boolean) {
            binding.ivSelected.setImageResource(
                if (selected) {
                    DrawableResources.checkbox_checked
                } else {
                    DrawableResources.checkbox_unchecked
                }
            )
        }
    }

    // This holder has the same enable, limit and toggle rules as NormalViewHolder but shows only
    // the tag name.
    class TagViewHolder(
        private val binding: ItemShareTagBinding,
        private val onItemClick: (ShareTarget, Boolean) -> Unit,
        private val limit: () -> Int,
        private val currentSelectedCount: () -> Int,
        private val limitCallback: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(target: ShareTarget) {
            binding.tvName.text = target.name
            setupClickListener(target)
        }

        private fun setupClickListener(target: ShareTarget) {
            binding.root.apply {
                isEnabled = target.enable
                if (!target.enable) {
                    binding.ivSelected.setImageResource(DrawableResources.bg_circle_b3bacb)
                } else {
                    updateSelectedState(target.selected)
                }
                setOnClickListener { handleItemClick(target) }
            }
        }

        private fun handleItemClick(target: ShareTarget) {
            val newSelectedState = !target.selected
            if (target.selected) {
                updateSelectedState(newSelectedState)
                onItemClick(target.copy(selected = newSelectedState), newSelectedState)
                return
            }

            if (limit() > 0 && currentSelectedCount() >= limit()) {
                limitCallback?.invoke(limit())
                return
            }

            updateSelectedState(newSelectedState)
            onItemClick(target.copy(selected = newSelectedState), newSelectedState)
        }

        private fun updateSelectedState(selected: Boolean) {
            binding.ivSelected.setImageResource(
                if (selected) {
                    DrawableResources.checkbox_checked
                } else {
                    DrawableResources.checkbox_unchecked
                }
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item flagged isTag gets the tag layout, whatever its other fields are.
        return if (getItem(position).isTag) TYPE_TAG_HEADER else TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TAG_HEADER) {
            // Passing the lambda { limit } rather than its current value keeps holders tied to the
            // adapter's mutable limit.
            TagViewHolder(
                ItemShareTagBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick,
                { limit },
                currentSelectedCount,
                limitCallback
            )
        } else {
            NormalViewHolder(
                ItemShareTargetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick,
                { limit },
                currentSelectedCount,
                limitCallback
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other type are left unbound.
        when (holder) {
            is TagViewHolder -> holder.bind(item)
            is NormalViewHolder -> holder.bind(item)
        }
    }

    fun updateLimit(limit: Int) {
        // Every row is rebound only when the value actually changes.
        if (this.limit != limit) {
            this.limit = limit
            notifyDataSetChanged()
        }
    }

    class ShareTargetDiffCallback : DiffUtil.ItemCallback<ShareTarget>() {
        /**
         * isTag is part of identity, so a tag and a target that share an id and group flag stay
         * distinct.
         */
        override fun areItemsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            return oldItem.id == newItem.id &&
                   oldItem.isGroup == newItem.isGroup &&
                   oldItem.isTag == newItem.isTag
        }

        override fun areContentsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Only selected and tagCount count as content changes. A row whose name, avatar or
            // enable flag changes alone keeps its old binding.
            return oldItem.selected == newItem.selected && oldItem.tagCount == newItem.tagCount
        }
    }
}
