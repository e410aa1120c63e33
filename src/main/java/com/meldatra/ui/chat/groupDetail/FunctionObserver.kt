/*
 * Lets a lambda serve as a LiveData Observer, passing each value, null included, straight to it.
 */
package com.meldatra.ui.chat.groupDetail

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapter to use a lambda as an Observer
internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that also exposes a function delegate counts as equal when the two delegates
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Compare the wrapped function instances
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate, so objects that are equal by this rule get the same hash code.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
