/*
 * Marks a popUpTo as inclusive, so the target destination itself is also removed from the back
 * stack.
 */
package com.meldatra.ui.utils.extension

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
