/*
 * Serves three callback interfaces with one pair of arguments, and each entry point reads arg1 and
 * arg2 as its own types. handle passes a provider to two deferred handlers, arg1 first. onCancel
 * ends an animator tied to a fragment effects operation, while then branches on type. Kind 2
 * clears a finished token request from the deduplicator and passes the task through; every other
 * kind logs and chains to the storage reference's download URL.
 */
package app.tasks

import android.animation.Animator
import android.util.Log
import androidx.fragment.app.SpecialEffectsController
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import androidx.core.os.CancellationSignal
import app.ui.listeners2.CompassionLetterFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.storage.StorageReference
import com.dorrino.b2b.utils.LogHelper

class ContinuationHandler(
        val type: Int,
        val arg1: Any?,
        val arg2: Any?
) : Continuation<Any?, Any?>, CancellationSignal.OnCancelListener, Deferred.DeferredHandler<Any?> {

    // Forwards the provider to both wrapped handlers.
    @Suppress("UNCHECKED_CAST")
    override fun handle(b: Provider<Any?>) {
        (arg1 as Deferred.DeferredHandler<Any?>).handle(b)
        (arg2 as Deferred.DeferredHandler<Any?>).handle(b)
    }

    /**
     * end() rather than cancel() jumps the animator to its final values and runs its end
     * listeners.
     */
    override fun onCancel() {
        val b_2 = arg2 as SpecialEffectsController.Operation
        val animator = arg1 as Animator
        animator.end()

        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation $b_2 has been canceled.")
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (type) {
            2 -> {
                val firebaseInstanceId = arg1 as RequestDeduplicator
                val mFrom = arg2 as String
                // The removal happens under the deduplicator's monitor; the incoming task is
                // returned unchanged whether it succeeded or failed.
                synchronized(firebaseInstanceId) {
                    firebaseInstanceId.getTokenRequests.remove(mFrom)
                    return task
                }
            }

            else -> {
                val firebaseStorageListener = arg1 as CompassionLetterFragment
                val mStorageRef = arg2 as StorageReference
                LogHelper.i(firebaseStorageListener.TAG, "continue with task")
                // Returns a new task for the download URL; the incoming task's result is not read.
                return mStorageRef.downloadUrl
            }
        }
    }

}
