package app.library

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to [callback]; [kind] 0 is the download URL of an uploaded journal image,
 * the only use so far.
 */
class SuccessHandler(
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
