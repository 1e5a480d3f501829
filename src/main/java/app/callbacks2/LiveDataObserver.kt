/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value, which may be null, to
 * the function. Equality and hashCode follow the wrapped function, so two wrappers of the same
 * function compare equal.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver<T : Any>(@JvmField val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && (this.function == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
