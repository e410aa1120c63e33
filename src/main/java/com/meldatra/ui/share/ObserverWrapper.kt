/*
 * Lets a plain function be added or removed as an Observer. onChanged forwards each value to the
 * function, and FunctionAdapter exposes that function for comparison.
 */
package com.meldatra.ui.share

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 將 Lambda 包裝成 Observer，相等性與雜湊值以被包裝的函式為準
 */
class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Anything that is not both an Observer and a FunctionAdapter is unequal.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        // Matches equals, so wrappers of the same function hash alike.
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
