/*
 * Feeds a ViewPager2 one MultimediaFileDetailPagerFragment per message, handing each page only
 * that message's msgId; unlike the category pager, it uses the fragment's own lifecycle.
 */
package com.meldatra.ui.chat.room.multimedia

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.meldatra.core.database.entity.ChatMessageEntity

class MultimediaDetailPagerAdapter(
    fragment: Fragment,
    private val messages: List<ChatMessageEntity>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = messages.size

    override fun createFragment(position: Int): Fragment {
        return MultimediaFileDetailPagerFragment.newInstance(messages[position].msgId)
    }
}
