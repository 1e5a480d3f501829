package app.login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes applyUserConfig once remote config has been fetched and activated: true when the fetch
 * succeeded, false otherwise.
 */
class RemoteConfigCompleteListener(
    private val continuation: Continuation<Boolean>,
    private val repository: LoginSignupRevampRepository,
    private val remoteConfig: FirebaseRemoteConfig,
    private val map: Map<String, Any?>?
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            LogHelper.e(repository.logTag, "remote config fetch failed", task.exception)
        }
        continuation.resume(task.isSuccessful)
    }
}
