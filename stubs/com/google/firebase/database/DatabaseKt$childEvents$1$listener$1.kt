// Stand-in for the Realtime Database ktx child-events listener's scheduled bodies (firebase-database, not served):
// each sends one ChildEvent to the flow's producer, blocking while the channel is full. The letters are the names the
// program calls; which change each carries is taken from its arguments (b alone has no previous child name).
package com.google.firebase.database

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class `DatabaseKt$childEvents$1$listener$1` {
    companion object {
        @JvmStatic
        fun b(producer: ProducerScope<ChildEvent>, snapshot: DataSnapshot) {
            producer.trySendBlocking(ChildEvent.Removed(snapshot))
        }

        @JvmStatic
        fun c(producer: ProducerScope<ChildEvent>, snapshot: DataSnapshot, previousChildName: String?) {
            producer.trySendBlocking(ChildEvent.Changed(snapshot, previousChildName))
        }

        @JvmStatic
        fun d(producer: ProducerScope<ChildEvent>, snapshot: DataSnapshot, previousChildName: String?) {
            producer.trySendBlocking(ChildEvent.Moved(snapshot, previousChildName))
        }
    }
}
