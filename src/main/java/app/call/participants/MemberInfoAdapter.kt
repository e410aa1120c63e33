/*
 * Lists call participants as member rows with an avatar, a display name and a role badge. Rows are
 * matched by userId, and contents are compared with CallParticipant equality. Any difference
 * therefore causes a full rebind, since no change payload is produced. Each bind resets the badge
 * text, background, color and visibility from the participant's role.
 */
package app.call.participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.ItemGroupMemberInfoBinding

class MemberInfoAdapter(
    private val clickListener: ((CallParticipant) -> Unit)?
) : ListAdapter<CallParticipant, MemberInfoAdapter.MemberViewHolder>(diffCallback) {

    companion object {
        /**
         * Kept in the companion because the ListAdapter constructor argument is evaluated before
         * the instance exists, so it cannot come from an instance member.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CallParticipant>() {
            override fun areItemsTheSame(
                oldItem: CallParticipant,
                newItem: CallParticipant
            ): Boolean {
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(
                oldItem: CallParticipant,
                newItem: CallParticipant
            ): Boolean {
                // This uses CallParticipant's equals, so any field it compares marks the row
                // changed, and the whole row is rebound.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder {
        val binding = ItemGroupMemberInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val memberInfo = getItem(position)
        holder.bind(memberInfo)
    }

    inner class MemberViewHolder(
        var binding: ItemGroupMemberInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(callParticipant: CallParticipant) {
            MediaUtils.loadImageUrl(
                itemView.context,
                callParticipant.userAvatar ?: "",
                binding.ivAvatar,
                true
            )
            binding.tvName.text = callParticipant.getDisplayName()
            // The owner role shows the group leader badge and the admin role the admin badge. Every branch sets
            // visibility explicitly, so a recycled row never keeps an earlier badge.
            when (callParticipant.role) {
                // The owner and admin badges differ in text, background drawable and text color.
                // Each branch sets all three, so a recycled row never keeps an earlier badge's
                // style.
                GroupUserRole.ROLE_OWNER -> {
                    binding.tvRole.text = itemView.context.getString(R.string.group_leader)
                    binding.tvRole.setBackgroundResource(R.drawable.bg_ffffff_corner_99_stroke_text_secondary)
                    binding.tvRole.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            itemView.context,
                            R.color.foreground_secondary
                        )
                    )
                    binding.tvRole.visibility = View.VISIBLE
                }

                GroupUserRole.ROLE_ADMIN -> {
                    binding.tvRole.text = itemView.context.getString(R.string.admin)
                    binding.tvRole.setBackgroundResource(R.drawable.bg_ffffff_corner_99_stroke_text_brand)
                    binding.tvRole.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            itemView.context,
                            R.color.foreground_primary
                        )
                    )
                    binding.tvRole.visibility = View.VISIBLE
                }

                else -> {
                    // Any other role hides the badge.
                    binding.tvRole.visibility = View.GONE
                }
            }
        }
    }
}
