/*
 * Hands back the same wrapped fragment each time it is invoked.
 */
package com.meldatra.ui.main

import androidx.fragment.app.Fragment

class VChatMainFragmentFragmentProvider (private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
