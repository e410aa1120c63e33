/*
 * Renders a sectioned list of friend applications, where FriendViewModel.ListItem entries are
 * either section headers or application rows. getItemViewType maps each entry to a layout id,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back by
 * entry type, so these three `when` blocks must stay in step. Application rows show agree and
 * reject buttons according to the numeric status and report taps through the constructor callback
 * together with the chosen ActionType. List updates are diffed by DiffCallback using plain
 * equality.
 */
package com.meldatra.ui.contacts.userApplication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ActionType
import com.meldatra.core.entity.kotlin.FriendApplication
import com.meldatra.core.entity.kotlin.FriendApplicationHeaderType
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.MediaUtils
import com.meldatra.core.utils.TimestampParser
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ItemFriendApplicationBinding
import com.meldatra.sdk.databinding.ItemHeaderBinding
import com.meldatra.ui.contacts.FriendViewModel
import com.meldatra.ui.utils.setDebouncedClickListener

class FriendApplicationSectionAdapter(
    private val onActionClick: (application: FriendApplication, action: ActionType) -> Unit
) :
    ListAdapter<FriendViewModel.ListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    // View types are the layout resource ids of the rows
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FriendViewModel.ListItem.Header -> Layout2.item_header
            is FriendViewModel.ListItem.Item -> Layout2.item_friend_application
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header layout also falls back to an application row.
        return when (viewType) {
            Layout2.item_header -> {
                HeaderViewHolder(
                    ItemHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            Layout2.item_friend_application -> ItemViewHolder(
                ItemFriendApplicationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onActionClick,
            )
            else -> ItemViewHolder(
                ItemFriendApplicationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onActionClick,
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having chosen the holder for the same entry type, so
        // a Header entry is always paired with a HeaderViewHolder.
        when (val item = getItem(position)) {
            is FriendViewModel.ListItem.Header -> {
                (holder as HeaderViewHolder).bindHeader(item)
            }
            is FriendViewModel.ListItem.Item -> {
                (holder as ItemViewHolder).bind(item.app)
            }
        }
    }

    /**
     * Both checks use equals, so an entry whose compared fields change counts as a different item
     * and yields a remove plus insert rather than an in-place rebind of the same row.
     */
    class DiffCallback : DiffUtil.ItemCallback<FriendViewModel.ListItem>() {
        override fun areItemsTheSame(
            oldItem: FriendViewModel.ListItem,
            newItem: FriendViewModel.ListItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FriendViewModel.ListItem,
            newItem: FriendViewModel.ListItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * These values are compared against FriendApplication.status in bind; any status other than 1
     * or 2, including 0 and unknown codes, gets the pending layout.
     */
    enum class FriendState(val value: Int) {
        PENDING(0),
        AGREE(1),
        REJECT(2)
    }

    class ItemViewHolder(
        private val binding: ItemFriendApplicationBinding,
        private val onClick: (application: FriendApplication, action: ActionType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the listeners attached once in init act on whatever application this recycled
         * holder is currently bound to; before the first bind it is null and taps do nothing.
         */
        private var friendApplication: FriendApplication? = null

        init {
            // Listeners are set once per holder rather than in bind, so rebinding never stacks
            // extra listeners.
            binding.btAgree.setDebouncedClickListener {
                friendApplication?.let { onClick(it, ActionType.AGREE) }
            }
            binding.btReject.setDebouncedClickListener {
                friendApplication?.let { onClick(it, ActionType.REJECT) }
            }
        }

        fun bind(data: FriendApplication) {
            friendApplication = data

            binding.tvName.text = data.userNickName ?: ""
            // Example: status 1 shows only the agree button in the selected style, status 2 only
            // the reject button, and anything else shows both in pending styles.
            when (data.status) {
                FriendState.AGREE.value -> {
                    // Every branch sets both visibilities because holders are recycled and would
                    // otherwise keep the previous row's button state.
                    binding.btAgree.visibility = View.VISIBLE
                    binding.btReject.visibility = View.GONE
                    FriendButtonStyles.applySelectedStyle(
                        binding.btAgree,
                        binding.root.context
                    )
                }
                FriendState.REJECT.value -> {
                    binding.btAgree.visibility = View.GONE
                    binding.btReject.visibility = View.VISIBLE
                    FriendButtonStyles.applySelectedStyle(
                        binding.btReject,
                        binding.root.context
                    )
                }
                else -> {
                    binding.btAgree.visibility = View.VISIBLE
                    binding.btReject.visibility = View.VISIBLE
                    FriendButtonStyles.applyPendingAgreeStyle(
                        binding.btAgree,
                        binding.root.context
                    )
                    FriendButtonStyles.applyPendingRejectStyle(
                        binding.btReject,
                        binding.root.context
                    )
                }
            }
            // A null remark does not satisfy this check, so the view stays visible with empty
            // text; only an empty remark hides it.
            if (data.remark?.isEmpty() == true) {
                binding.tvRemark.visibility = View.GONE
            } else {
                binding.tvRemark.visibility = View.VISIBLE
            }
            binding.tvRemark.text = data.remark ?: ""
            // createTime is parsed into a timestamp, then rendered as relative "time ago" text
            // using the row's context.
            val timestamp = TimestampParser.parseTimestamp(data.createTime)
            val dateTime = DateUtils.formatTimeAgo(binding.root.context, timestamp)
            binding.tvTime.text = dateTime

            val avatar = data.userHeadImg
            if (!avatar.isNullOrEmpty()) {
                MediaUtils.loadImageUrl(
                    binding.root.context,
                    avatar,
                    binding.ivAvatar
                )
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous row's
                // loaded avatar over the default background.
                binding.ivAvatar.setImageDrawable(null)
                binding.ivAvatar.setBackgroundResource(Drawable2.headimg)
            }
        }
    }

    class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindHeader(data: FriendViewModel.ListItem.Header) {
            // The `when` covers both header types, mapping each one to its localized section
            // title.
            binding.tvHeader.text = when (data.title) {
                FriendApplicationHeaderType.PENDING -> binding.root.context.getString(StringResources.pending_request)
                FriendApplicationHeaderType.RECENT -> binding.root.context.getString(StringResources.recent_request)
            }

        }
    }
}
