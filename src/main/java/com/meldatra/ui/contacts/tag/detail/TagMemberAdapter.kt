/*
 * Keeps the full member list and the current query apart. Both submitList and filter recompute
 * shownMembers, so a new list keeps the active filter, and a new filter applies to the latest
 * list. Every change redraws the whole list.
 */
package com.meldatra.ui.contacts.tag.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemTagMemberBinding

/**
 * 標籤成員列表：頭像、暱稱與移除按鈕；filter 依暱稱（不分大小寫）篩選已提交的成員
 */
class TagMemberAdapter(
    private val onRemoveMemberClick: (TagMember) -> Unit,
) : RecyclerView.Adapter<TagMemberAdapter.ViewHolder>() {

    private var allMembers: List<TagMember> = emptyList()
    private var shownMembers: List<TagMember> = emptyList()
    /**
     * Persists across submissions until filter is called again.
     */
    private var query = ""

    inner class ViewHolder(private val binding: ItemTagMemberBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(member: TagMember) {
            binding.tvName.text = member.nickName
            ImageLoadUtils.loadImage(binding.root.context, member.headImg, binding.ivAvatar)
            // The listener is set on every bind, so a recycled row reports the member it now
            // shows.
            binding.btnRemove.setOnClickListener { onRemoveMemberClick(member) }
        }
    }

    fun submitList(list: List<TagMember>) {
        allMembers = list
        applyFilter()
    }

    fun filter(text: String) {
        query = text
        applyFilter()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyFilter() {
        // A blank query shows everyone. Otherwise the trimmed query is a case-insensitive
        // substring match; for example "an" matches "Anna".
        shownMembers = if (query.isBlank()) allMembers
        else allMembers.filter { it.nickName.contains(query.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTagMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(shownMembers[position])
    }

    override fun getItemCount(): Int = shownMembers.size
}
