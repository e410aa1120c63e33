/*
 * Shows a sectioned list of group join applications in a RecyclerView, mixing header rows and
 * application rows taken from ApplicationListItem. getItemViewType maps each item to 0 for a
 * header or 1 for an application, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back by item kind, so these three mappings must stay in step.
 * Application rows report agree, reject and row taps through the two constructor callbacks.
 * ListAdapter compares submitted lists with ItemDiffCallback.
 */
package com.meldatra.ui.chat.groupDetail.application

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ApplicationStatus
import com.meldatra.core.entity.kotlin.GroupApplication
import com.meldatra.core.entity.kotlin.JoinMethod
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.TimestampParser
import com.meldatra.sdk.R
import com.meldatra.ui.contacts.userApplication.FriendButtonStyles
import com.meldatra.sdk.databinding.ItemGroupApplicationBinding
import com.meldatra.sdk.databinding.ItemHeaderBinding
import com.meldatra.ui.utils.setDebouncedClickListener

class GroupApplicationSectionAdapter(
    private val onActionClick: (application: GroupApplication, actionType: ApplicationStatus) -> Unit,
    private val onNavigationUserClick: (application: GroupApplication) -> Unit
) : ListAdapter<ApplicationListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            0 -> HeaderViewHolder(
                ItemHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )


            // Only 0 and 1 are ever returned by getItemViewType, so the else branch just builds an
            // application holder for any other value.
            1 -> ItemViewHolder(
                ItemGroupApplicationBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onActionClick,
                onNavigationUserClick
            )

            else -> ItemViewHolder(
                ItemGroupApplicationBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onActionClick,
                onNavigationUserClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because getItemViewType gave this position the view type whose
        // holder onCreateViewHolder built.
        when (val item = getItem(position)) {

            is ApplicationListItem.Header -> (holder as HeaderViewHolder).bind(item)

            is ApplicationListItem.Application -> (holder as ItemViewHolder).bind(item.application)
        }
    }

    /**
     * The when has no else branch, so it must name every ApplicationListItem kind. Each number
     * returned here must have a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {

            is ApplicationListItem.Header -> 0
            is ApplicationListItem.Application -> 1

        }
    }

    class HeaderViewHolder(private val binding: ItemHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The when over data.type has no else branch, so each header type needs its own string
         * here.
         */
        fun bind(data: ApplicationListItem.Header) {
            binding.tvHeader.text = when (data.type) {
                GroupApplicationHeaderType.PENDING -> binding.root.context.getString(R.string.pending_request)
                GroupApplicationHeaderType.RECENT -> binding.root.context.getString(R.string.recent_request)
            }
        }
    }


    class ItemViewHolder(
        private val binding: ItemGroupApplicationBinding,
        private val onClick: (application: GroupApplication, actionType: ApplicationStatus) -> Unit,
        private val oaNavigationUserClick: (application: GroupApplication) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This holds the application bound most recently. The listeners set once in init read it
         * at tap time, so a recycled holder always acts on its current row. It is null before the
         * first bind, so taps before then do nothing.
         */
        private var item: GroupApplication? = null

        init {

            // The listeners are attached once per holder rather than in bind, which avoids
            // creating new lambdas on every rebind.
            binding.btAgree.setDebouncedClickListener {
                item?.let {
                    onClick(it, ApplicationStatus.AGREED)
                }
            }

            binding.btReject.setDebouncedClickListener {
                item?.let {
                    onClick(it, ApplicationStatus.REJECTED)
                }
            }

            binding.root.setDebouncedClickListener {
                item?.let {
                    oaNavigationUserClick(it)
                }
            }

        }


        /**
         * Each branch sets both the remark text and its visibility, because a recycled holder may
         * still show a remark from an earlier row.
         */
        fun bind(data: GroupApplication) {
            item = data
            binding.tvName.text = data.userNickName

            // A joinMethod of 0, or any value not listed, hides the remark. ByInvitation shows the
            // label followed by data.source, for example "(label: source)". ByLiveFansGroup shows
            // only "(source)".
            if (data.joinMethod == 0) {
                binding.tvRemark.visibility = View.GONE
            } else if (data.joinMethod == JoinMethod.ByQrCode.value) {
                binding.tvRemark.visibility = View.VISIBLE
                binding.tvRemark.text =
                    "(" + binding.root.context.getString(R.string.qr_code_join) + ")"
            } else if (data.joinMethod == JoinMethod.ByOneStation.value) {
                binding.tvRemark.visibility = View.VISIBLE
                binding.tvRemark.text =
                    "(" + binding.root.context.getString(R.string.one_station) + ")"
            } else if (data.joinMethod == JoinMethod.ByInvitation.value) {
                binding.tvRemark.text =
                    "(" + binding.root.context.getString(R.string.invite_to_the_group) + ": ${data.source})"
                binding.tvRemark.visibility = View.VISIBLE
            } else if (data.joinMethod == JoinMethod.ByLiveFansGroup.value) {
                binding.tvRemark.text = "(${data.source})"
                binding.tvRemark.visibility = View.VISIBLE
            } else {
                binding.tvRemark.visibility = View.GONE
            }

            // AGREED leaves only the agree button visible, in the selected style. REJECTED leaves
            // only the reject button, in the same style. Any other status shows both buttons and
            // enables them.
            if (data.status == ApplicationStatus.AGREED.value) {
                binding.btAgree.visibility = View.VISIBLE
                binding.btReject.visibility = View.GONE
                FriendButtonStyles.applySelectedStyle(
                    binding.btAgree,
                    binding.root.context
                )
            } else if (data.status == ApplicationStatus.REJECTED.value) {
                binding.btAgree.visibility = View.GONE
                binding.btReject.visibility = View.VISIBLE
                FriendButtonStyles.applySelectedStyle(
                    binding.btReject,
                    binding.root.context
                )
            } else {
                binding.btAgree.visibility = View.VISIBLE
                binding.btAgree.isEnabled = true
                binding.btReject.visibility = View.VISIBLE
                binding.btReject.isEnabled = true
            }

            // The raw createTime is parsed first, and the result is then formatted as a time
            // relative to now for display.
            val createTime = TimestampParser.parseTimestamp(data.createTime)
            binding.tvTime.text = DateUtils.formatTimeAgo(binding.root.context, createTime)

            // An avatar URL that is null or empty clears the image and shows the default head
            // image as the background instead.
            if (!data.userHeadImg.isNullOrEmpty()) {
                ImageLoadUtils.loadImage(binding.root.context, data.userHeadImg, binding.ivAvatar)
            } else {
                binding.ivAvatar.setImageDrawable(null)
                binding.ivAvatar.setBackgroundResource(R.drawable.headimg)
            }

        }

    }


    /**
     * Both checks use equals. An application whose fields change is therefore treated as a
     * different item, so it is removed and inserted rather than updated in place.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<ApplicationListItem>() {

        override fun areItemsTheSame(oldItem: ApplicationListItem, newItem: ApplicationListItem) =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ApplicationListItem, newItem: ApplicationListItem
        ) = oldItem == newItem
    }

}
