/*
 * Builds navigation options as a function object: pops the back stack up to id 0 inclusively, sets
 * single-top, then applies optional extra configuration.
 */
package com.meldatra.ui.utils.extension

import androidx.navigation.NavOptionsBuilder

private class NavAllOptions : (NavOptionsBuilder) -> Unit {
    var launchSingleTop: Boolean = false
    var configure: (NavOptionsBuilder.() -> Unit)? =null
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusive)
        builder.launchSingleTop = launchSingleTop
        // Runs last, so settings made here override the pop and single-top values above.
        configure?.invoke(builder)
    }
}
