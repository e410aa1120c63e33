/*
 * Wraps a function as an Observer<Any?> that passes each value to it. equals and hashCode come
 * from the wrapped function, so any FunctionAdapter observer around the same function compares
 * equal to this one.
 */
package com.meldatra.ui.chat.room

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return (other as? Observer<*>)?.let { it is FunctionAdapter && getFunctionDelegate() == it.functionDelegate } == true
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) = function.invoke(value)
}
