package app.tags

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemTagMemberBinding
import com.meldatra.ui.utils.extension.highlightText

/**
 * 标签成员列表：头像、昵称和移除按钮
 */
class TagMemberAdapter(
    private val onRemoveMemberClick: (TagMember) -> Unit
) : ListAdapter<TagMember, TagMemberAdapter.TagMemberViewHolder>(TagMemberDiffCallback()) {

    /**
     * The list itself is filtered by the view model; the query here only highlights the match.
     */
    private var query = ""

    inner class TagMemberViewHolder(private val binding: ItemTagMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnRemove.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position -> onRemoveMemberClick(getItem(position)) }
            }
        }

        fun bind(member: TagMember) {
            binding.tvName.text =
                if (query.isNotEmpty()) member.nickName.highlightText(query, itemView.context)
                else SpannableString(member.nickName)
            ImageLoadUtils.loadImageUrl(itemView.context, member.headImg, binding.ivAvatar)
        }
    }

    fun filter(text: String) {
        query = text
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagMemberViewHolder {
        val binding = ItemTagMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagMemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagMemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class TagMemberDiffCallback : DiffUtil.ItemCallback<TagMember>() {
        override fun areItemsTheSame(oldItem: TagMember, newItem: TagMember): Boolean {
            return oldItem.memberId == newItem.memberId
        }

        override fun areContentsTheSame(oldItem: TagMember, newItem: TagMember): Boolean {
            return oldItem == newItem
        }
    }
}
