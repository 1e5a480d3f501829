package app.binding

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The state of a connection to a cast device that the queued calls (LayoutBinding, SessionStore,
 * RequestHolder, TypedHolder) check and fill: [connectionState] is 2 while connected and 1 while
 * not active; a call waiting for the device's reply is kept in [pendingResult] (one at a time,
 * guarded by [lock]) or in [pendingRequests] under the id taken from [requestCounter].
 */
class SessionRequest {

    @Volatile
    var connectionState: Int = 0

    val lock = Any()

    var pendingResult: TaskCompletionSource<Any?>? = null

    val pendingRequests: MutableMap<Long, TaskCompletionSource<Any?>> = ConcurrentHashMap()

    val requestCounter = AtomicLong()
}
