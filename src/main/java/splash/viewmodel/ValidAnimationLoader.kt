/*
 * Suspends until SplashAnimationListener resumes the coroutine with the animation list from
 * DatabaseSource's reference. It then returns AnimationValidator.firstValid on that list, which
 * may be null.
 */
package splash.viewmodel

import com.dorrino.b2b.components.splash.models.SplashAnimationFirebaseModel
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.SplashAnimationListener
import remote.DatabaseSource
import validation.AnimationValidator

/**
 * Reads the splash animations once from the database and picks a valid one.
 */
class ValidAnimationLoader {
    suspend fun run(): SplashAnimationFirebaseModel? {
        val source = DatabaseSource(6)
        // Because the wait is cancellable, the caller's withTimeoutOrNull can abandon it.
        val lst = suspendCancellableCoroutine<List<SplashAnimationFirebaseModel>> { cont ->
            source.reference.addListenerForSingleValueEvent(SplashAnimationListener(cont, source))
        }
        return AnimationValidator.firstValid(lst)
    }
}
