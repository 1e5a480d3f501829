// Stand-in for Cloud Storage for Firebase's TaskState and StorageTask.taskState (firebase-storage,
// not served): a flow of a storage task's progress that ends when the task succeeds and fails
// with the task's exception.
package com.google.firebase.storage

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

sealed class TaskState<T> {
    class InProgress<T>(val snapshot: T) : TaskState<T>()
    class Paused<T>(val snapshot: T) : TaskState<T>()
}

val <T> StorageTask<T>.taskState: Flow<TaskState<T>>
    get() = callbackFlow {
        addOnProgressListener { trySend(TaskState.InProgress(it)) }
        addOnCompleteListener { if (it.isSuccessful) channel.close() else close(it.exception) }
        awaitClose()
    }
