/*
 * Shows a title bar above a ViewPager2 with one page per multimedia file category, and tabs
 * labelled from each category's name resource. onViewCreated makes the back button pop the
 * navigation back stack, then builds the pager, then the tabs. That order matters, because
 * TabLayoutMediator requires the pager to already have an adapter when attach is called. The
 * adapter receives the session, group and role from the navigation arguments, plus the cached user
 * id.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.databinding.FragmentMultimediaFileBinding
import com.meldatra.ui.base.BaseFragment

class MultimediaFileFragment : BaseFragment<FragmentMultimediaFileBinding>() {
    
    private val args: MultimediaFileFragmentArgs by navArgs()
    private lateinit var pagerAdapter: MultimediaCategoryPagerAdapter
    /**
     * The list order sets the tab positions, and the tab labeller indexes this same list by
     * position, so tab titles line up with the adapter's pages.
     */
    private val categories = MultimediaFileCategory.DEFAULT_CATEGORIES
    /**
     * Read once when the fragment instance is created, not when its view is created.
     */
    private var ownerId: Long = CacheUtils.getUserIdLong()
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentMultimediaFileBinding {
        return FragmentMultimediaFileBinding.inflate(inflater, container, attach)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
        
        setupViewPager()
        setupTabLayout()
    }
    
    private fun setupViewPager() {
        pagerAdapter = MultimediaCategoryPagerAdapter(
            this,
            categories,
            args.sessionId,
            args.groupId,
            ownerId,
            args.role
        )
        bindings?.viewPager?.adapter = pagerAdapter
    }
    
    private fun setupTabLayout() {
        // If the binding is null, no tabs or page callback are set up, and nothing reports it.
        bindings?.let { binding ->
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = getString(categories[position].nameResId)
            }.attach()
            
            binding.viewPager.registerOnPageChangeCallback(MultimediaFileFragmentPageChangeListener())
        }
    }
}
