/*
 * Supplies the fragment's argument bundle, and throws IllegalStateException when the fragment has
 * none.
 */
package com.meldatra.ui.chat.groupDetail

import android.os.Bundle
import androidx.fragment.app.Fragment

class GroupDetailFragmentArgsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        // The arguments are read again on each call.
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
