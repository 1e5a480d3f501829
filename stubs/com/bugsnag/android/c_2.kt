// Stand-in for the merged task body that the code names com.bugsnag.android.c_2 (Bugsnag's package, not served):
// app.dispatch4.PooledTaskRunnable kind 9 hands it to Tasks.call as the job that opens a Firestore GrpcCallProvider's
// gRPC channel (kind 1). Like the GrpcCallProvider stand-in, it opens no channel: the task fails with that reason.
package com.bugsnag.android

import io.grpc.ManagedChannel
import java.util.concurrent.Callable

class c_2(private val owner: Any?, private val kind: Int) : Callable<ManagedChannel> {
    override fun call(): ManagedChannel =
        throw IllegalStateException("No gRPC channel for $owner (kind $kind): Cloud Firestore is not served in this build")
}
