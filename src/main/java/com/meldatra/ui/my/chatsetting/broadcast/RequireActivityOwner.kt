/*
 * Returns the fragment's host activity via requireActivity, which throws IllegalStateException
 * when the fragment is not attached to one.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class RequireActivityOwner(
    private val fragment: Fragment
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return this.fragment.requireActivity()
    }
}
