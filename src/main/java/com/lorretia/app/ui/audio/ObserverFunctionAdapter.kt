/*
 * Wraps a plain function as a LiveData observer that forwards each new value to it.
 */
package com.lorretia.app.ui.audio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal only to another Observer that also exposes a function delegate equal to this one's, so
     * a second wrapper of the same function matches on removal.
     */
    override fun equals(other: Any?): Boolean {
        return this.function == when(other){
            is Observer<*> -> (other as? FunctionAdapter)?.functionDelegate ?: return false
            else -> return false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
