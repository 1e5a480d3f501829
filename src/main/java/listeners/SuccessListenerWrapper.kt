package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success listener of a Play task that hands the task's result to [callback]; [kind] names the
 * call site that registered it.
 */
class SuccessListenerWrapper(
    private val callback: (Any?) -> Unit,
    val kind: Int,
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
