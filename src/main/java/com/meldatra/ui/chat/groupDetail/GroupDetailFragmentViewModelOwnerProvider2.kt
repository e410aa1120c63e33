package com.meldatra.ui.chat.groupDetail

import androidx.fragment.app.Fragment

// The fragment itself owns the view model store
class GroupDetailFragmentViewModelOwnerProvider2(
    private val fragment: Fragment
) : Function0<Fragment> {
    /**
     * View models then share the fragment's lifetime, not the activity's.
     */
    override fun invoke(): Fragment = fragment
}
