/*
 * Shows recipients in a RecyclerView, one row per item with an avatar and a name. The adapter
 * inflates rows and hands each item to the holder, which picks the avatar by recipient kind and,
 * for users, takes the name from the friend cache. DiffUtil matches items across lists by
 * whichever of userId, groupId or tagId both items have set.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.RecipientItem
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.databinding.ItemRecipientBinding

/**
 * Recipient List Adapter
 */
class RecipientAdapter(
    private val friendCacheService: FriendCacheService
) : ListAdapter<RecipientItem, RecipientAdapter.RecipientViewHolder>(RecipientDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val binding = ItemRecipientBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecipientViewHolder(binding, friendCacheService)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RecipientViewHolder(
        private val binding: ItemRecipientBinding,
        private val friendCacheService: FriendCacheService
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipient: RecipientItem) {
            // The tag check comes first, so a tag shows the tag icon even if it has an image URL;
            // an empty image string falls back to the default head image.
            if (recipient.isTag()) {
                // Tag, use tag icon
                binding.ivAvatar.setImageResource(DrawableResources.ic_tag_bold)
            } else if (recipient.recipientImg.isNotEmpty()) {
                // Has avatar image
                ImageLoadUtils.loadImage(
                    itemView.context,
                    recipient.recipientImg,
                    binding.ivAvatar
                )
            } else {
                // No avatar, use default avatar
                binding.ivAvatar.setImageResource(Drawable2.headimg)
            }
            
            // 名字
            val displayName = if (recipient.userId > 0) {
                // Only a positive userId is looked up in the friend cache, with recipientName
                // passed along; groups and tags show recipientName as is.
                friendCacheService.getDisplayName(recipient.userId, recipient.recipientName)
            } else {
                recipient.recipientName
            }
            binding.tvName.text = displayName
        }
    }

    class RecipientDiffCallback : DiffUtil.ItemCallback<RecipientItem>() {
        override fun areItemsTheSame(oldItem: RecipientItem, newItem: RecipientItem): Boolean {
            // Determine by userId, groupId, or tagId for uniqueness
            return when {
                // Conditions are tried in order: two users with userId 5 match, while a user
                // against a group, or items with no positive id, fall to false and count as
                // different items.
                oldItem.userId > 0 && newItem.userId > 0 -> oldItem.userId == newItem.userId
                oldItem.groupId > 0 && newItem.groupId > 0 -> oldItem.groupId == newItem.groupId
                oldItem.tagId > 0 && newItem.tagId > 0 -> oldItem.tagId == newItem.tagId
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: RecipientItem, newItem: RecipientItem): Boolean {
            return oldItem == newItem
        }
    }
}
