/*
 * Backs a ViewPager2 with one CollectDetailPageFragment per entry of the list given at
 * construction, each page built from the Collect at its position.
 */
package com.meldatra.ui.my.collect

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meldatra.core.entity.kotlin.Collect

class CollectPagerAdapter(
    fragment: Fragment,
    private val collects: List<Collect>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = collects.size

    override fun createFragment(position: Int): Fragment {
        return CollectDetailPageFragment.newInstance(collects[position])
    }
}
