/*
 * Binds the contact list's group section: an expand link carrying the group count and up to three
 * group slots, each after a divider except the first. bind sorts the item's groups by descending
 * id, fills the slots from the front and hides unfilled slots together with their dividers.
 * Clicking a slot opens that group's chat through a NavController obtained at click time; clicking
 * the link calls allGroupsClick.
 */
package com.meldatra.ui.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ItemContactGroupsBinding
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.common.widget.AllGroupsClickListener

class GroupSectionViewHolder(
    private val binding: ItemContactGroupsBinding,
    private val groupClick: (Group) -> Unit,
    private val allGroupsClick: AllGroupsClickListener,
    private val navController: () -> NavController
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GroupItem) {
        binding.apply {
            // The link shows only at a count of 3 or more, e.g. 2 hides it; count comes from the
            // item, not from groups.size, and the text is set even while hidden.
            tvAllGroupCount.visibility = if (item.count >= 3) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tvAllGroupCount.text = tvAllGroupCount.context
                .getString(StringResources.expand_all_group_chats, item.count)
            tvAllGroupCount.setOnClickListener { onAllGroupsClicked(it) }

            // Descending ids fill the slots, e.g. ids 5, 9, 7 give slot 1 id 9, slot 2 id 7, slot
            // 3 id 5; any further groups are not shown.
            val groups = item.groups.sortedWith(GroupIdComparator())

            groups.getOrNull(0)?.let { group ->
                binding.grvRecentGroup1.run {
                    // A missing image or name becomes an empty string.
                    setIcon(group.groupImg ?: "")
                    setLabel(group.groupName ?: "")
                    visibility = View.VISIBLE
                    setOnClickListener { openFirstGroupChat(group, it) }
                }
            } ?: run {
                // Empty slots are hidden explicitly since a reused holder may still show an
                // earlier group.
                binding.grvRecentGroup1.visibility = View.GONE
            }

            groups.getOrNull(1)?.let { group ->
                binding.grvRecentGroup2.run {
                    setIcon(group.groupImg ?: "")
                    setLabel(group.groupName ?: "")
                    visibility = View.VISIBLE
                    // viewLine1 goes with slot 2 and viewLine2 with slot 3, so a divider appears
                    // only before a filled slot.
                    viewLine1.visibility = View.VISIBLE
                    setOnClickListener { openSecondGroupChat(group, it) }
                }
            } ?: run {
                binding.grvRecentGroup2.visibility = View.GONE
                binding.viewLine1.visibility = View.GONE
            }

            groups.getOrNull(2)?.let { group ->
                binding.grvRecentGroup3.run {
                    setIcon(group.groupImg ?: "")
                    setLabel(group.groupName ?: "")
                    visibility = View.VISIBLE
                    viewLine2.visibility = View.VISIBLE
                    setOnClickListener { openThirdGroupChat(group, it) }
                }
            } ?: run {
                binding.grvRecentGroup3.visibility = View.GONE
                binding.viewLine2.visibility = View.GONE
            }
        }
    }

    private fun onAllGroupsClicked(view: View) {
        allGroupsClick()
    }

    private fun openThirdGroupChat(group: Group, view: View) {
        // navController is invoked at click time, so the controller is looked up then rather than
        // when the holder was built; the group's id is the second argument and both others are 0.
        navController().navigateSafely(
            ContactsFragmentDirections.actionContactsFragmentToBaseChatFragment(
                0, group.id, 0
            )
        )
    }

    private fun openFirstGroupChat(group: Group, view: View) {
        navController().navigateSafely(
            ContactsFragmentDirections.actionContactsFragmentToBaseChatFragment(
                0, group.id, 0
            )
        )
    }

    private fun openSecondGroupChat(group: Group, view: View) {
        navController().navigateSafely(
            ContactsFragmentDirections.actionContactsFragmentToBaseChatFragment(
                0, group.id, 0
            )
        )
    }

    // Orders groups by id, highest first
    class GroupIdComparator : Comparator<Group> {
        override fun compare(o1: Group, o2: Group): Int {
            return compareValues(o2.id, o1.id)
        }

    }

    companion object {
        fun create(
            parent: ViewGroup,
            onGroupClick: (Group) -> Unit,
            onAllGroupsClick: AllGroupsClickListener,
            navController: () -> NavController
        ): GroupSectionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemContactGroupsBinding.inflate(inflater, parent, false)

            return GroupSectionViewHolder(binding, onGroupClick, onAllGroupsClick, navController)
        }
    }
}
