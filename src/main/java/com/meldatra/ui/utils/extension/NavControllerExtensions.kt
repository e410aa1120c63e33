/*
 * Wraps NavController navigation so that a missing action or destination, or an exception thrown
 * while navigating, is logged under the SafeNavigation tag instead of propagating. Actions are
 * checked on the current destination and destination ids in the graph before navigating.
 * navigateClearingTo also builds options that pop the back stack to a given destination first.
 */
package com.meldatra.ui.utils.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import timber.log.Timber

fun NavController.navigateSafely(directions: NavDirections) {
    try {
        // A null current destination also fails this check, so nothing is navigated.
        if (currentDestination?.getAction(directions.actionId) != null) {
            navigate(directions)
        } else {
            Timber.tag("SafeNavigation").d("Navigation action ${directions.actionId} not found from current destination ${currentDestination?.id}")
        }
    } catch (e: Exception) {
        Timber.tag("SafeNavigation").d("Navigation failed: ${e.message}")
    }
}
fun NavController.navigateToDestination(destinationId: Int, args: Bundle?, navOptions: NavOptions?) {
    try {
        // An id unknown to the graph is only logged, never navigated to.
        if (graph.findNode(destinationId) != null) {
            navigate(destinationId, args, navOptions)
        } else {
            Timber.tag("SafeNavigation").d("Destination $destinationId not found in navigation graph ${graph.id}")
        }
    } catch (e: Exception) {
        Timber.tag("SafeNavigation").e(e, "Navigation to destination $destinationId failed")
    }
}
inline fun NavController.navigateClearingTo(
    directions: NavDirections,
    @IdRes popUpToId: Int,
    popUpToInclusive: Boolean = false,
    launchSingleTop: Boolean = true,
    noinline configure: (NavOptionsBuilder.() -> Unit)? = null
) {
    try {
        // Only a missing action aborts; a missing popUpTo destination below is just logged and
        // navigation still proceeds.
        if (currentDestination?.getAction(directions.actionId) == null) {
            Timber.tag("SafeNavigation").d("navigateClearingTo action ${directions.actionId} not found from ${currentDestination?.id}")
            return
        }
        if (graph.findNode(popUpToId) == null) {
            Timber.tag("SafeNavigation").d("navigateClearingTo popUpTo destination $popUpToId not found in graph ${graph.id}")
        }
        val options = navOptions {
            popUpTo(popUpToId) { inclusive = popUpToInclusive }
            this.launchSingleTop = launchSingleTop
            // Applied last, so the caller's configuration can override the popUpTo and single-top
            // settings.
            configure?.invoke(this)
        }
        navigate(directions, options)
    } catch (e: Exception) {
        Timber.tag("SafeNavigation").d("navigateClearingTo failed: ${e.message}")
    }
}
