package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a plain function into a LiveData Observer that forwards each value to it. Equality and
 * hashing go through the wrapped function, so two wrappers around the same handler are
 * interchangeable.
 */
class V3DashboardActivityNewObserver(private val handler: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.handler.invoke(value)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is Observer<*> && obj is FunctionAdapter) {
            // The other side's delegate is compared with this handler, which matches how hashCode
            // is derived.
            return this.handler.equals(
                (obj as FunctionAdapter).getFunctionDelegate()
            )
        }
        return false
    }

    override fun hashCode(): Int = this.handler.hashCode()

    override fun getFunctionDelegate(): Function<*> = handler
}
