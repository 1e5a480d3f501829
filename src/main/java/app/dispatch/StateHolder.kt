/*
 * Keeps one untyped state value whose meaning depends on the constructor used. It can be a string
 * array that accept sends to a remote service, a ValueWrapper whose provider get wraps in a
 * ProviderClient, or a cell starting at Idle that currentState reads and updateState changes.
 * Calling a method that does not match the constructor fails at its cast.
 */
package app.dispatch

import app.cast.CastSessionProxy
import app.cast.MoodChartBuilder
import app.cast.BundleResultCallback
import app.component.ProviderClient
import app.data.ValueWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import app.flow.StateCells
import app.provider.Provider as InstanceProvider
import app.provider.Provider as ProviderHolder
import app.state.Failed
import app.state.Idle
import app.state.Loading
import app.state.Progress
import app.state.ViewState
import com.google.android.gms.cast.internal.zzn
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.TaskCompletionSource

class StateHolder : RemoteCall<Any, Any>, InstanceProvider {

    @JvmField
    val state: Any?

    constructor(itemList: zzn?, strings: Array<String>?) {
        this.state = strings
    }

    constructor(state: Any?) {
        this.state = state
    }

    constructor() {
        this.state = StateCells.create(Idle)
    }

    fun currentState(): ViewState = (state as MutableStateFlow<ViewState>).value

    override fun get(): Any {
        val holder = (state as ValueWrapper).value as ProviderHolder
        return ProviderClient(holder)
    }

    /**
     * Gets a request parcel from the client's service and writes the callback and then the held
     * string array into it. It then sends the parcel one-way with code 6.
     */
    override fun accept(o: Any, o1: Any) {
        val client = o as MoodChartBuilder
        val source = o1 as TaskCompletionSource<Unit>
        val callback = BundleResultCallback(source)
        val service = client.service as CastSessionProxy
        val parcel = service.obtainRequest()
        zzc.zze(parcel, callback)
        parcel.writeStringArray(state as Array<String>)
        service.sendOneway(6, parcel)
    }

    /**
     * Replaces the held state with [newState], unless the held state is final or
     * carries a version that is not older than the new one.
     */
    fun updateState(newState: ViewState) {
        // Loops until compareAndSet succeeds, so a change by another thread between the read and
        // the write makes the rule run again against the newer value. Example: Progress at version
        // 3 stays when given version 3 and is replaced by version 4.
        var cell: MutableStateFlow<ViewState>
        var current: ViewState
        var outcome: ViewState
        do {
            cell = state as MutableStateFlow<ViewState>
            current = cell.value
            outcome = when (current) {
                is Loading, Idle -> newState
                is Progress -> if (newState.version > current.version) newState else current
                is Failed -> current
            }
        } while (!cell.compareAndSet(current, outcome))
    }
}
