/*
 * Supplies the fragment's arguments bundle on demand, throwing IllegalStateException that names
 * the fragment when its arguments are null.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ArgumentsProvider(
    private val fragment: Fragment
) : Lambda<Bundle>(0), () -> Bundle {
    override fun invoke(): Bundle {
        return this.fragment.arguments
            ?: throw IllegalStateException("Fragment " + this.fragment + " has null arguments")
    }
}
