package com.meldatra.ui.chat.room.multimedia

import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber

/**
 * Category tabs of the media and files screen: each tab's list loads itself, so a page change is
 * only logged.
 */
class MultimediaFileFragmentPageChangeListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        Timber.d("multimedia category page selected: $position")
    }
}
