/*
 * Feeds a ViewPager2 one MultimediaFileListFragment per category, built from the category at that
 * index plus the same room, sender, conversation and display-mode values for every page.
 */
package com.meldatra.ui.chat.room.multimedia

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.meldatra.core.entity.kotlin.MultimediaFileCategory

class MultimediaCategoryPagerAdapter(
    fragment: Fragment,
    private val categories: List<MultimediaFileCategory>,
    private val roomId: Long,
    private val senderId: Long,
    private val conversationId: Long,
    private val displayMode: Int
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        return MultimediaFileListFragment.newInstance(
            categories[position],
            roomId,
            senderId,
            conversationId,
            displayMode
        )
    }
}
