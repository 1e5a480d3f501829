package goals.revamp.coroutines

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to [handler] (kind 0: a reflection picture's upload or its download
 * address, CallbackLambda kind 4 and ObservedResultHandler).
 */
class SuccessCallback(val kind: Int, private val handler: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        handler(result)
    }
}
