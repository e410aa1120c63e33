/*
 * Supplies the wrapped fragment as the view model store owner.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment

private class FriendDetailViewModelOwner(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
