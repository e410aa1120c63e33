/*
 * A no-argument function that always yields the same fragment it received when it was created.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class StickerViewModelOwner(
    private val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
