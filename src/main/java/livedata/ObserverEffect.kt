package livedata

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The effect of a LiveData observed as Compose state: while in the composition it copies every
 * value the live data posts for [owner] into [state], and stops observing when it leaves.
 */
class ObserverEffect(
    private val liveData: LiveData<*>,
    private val owner: LifecycleOwner,
    private val state: MutableState<Any?>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = Observer<Any?> { state.value = it }
        @Suppress("UNCHECKED_CAST")
        val source = liveData as LiveData<Any?>
        source.observe(owner, observer)
        return scope.onDispose { source.removeObserver(observer) }
    }
}
