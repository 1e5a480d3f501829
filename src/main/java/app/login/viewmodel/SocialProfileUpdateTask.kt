package app.login.viewmodel

import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Continues a social sign-in with the stored login response once the name is saved. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class SocialProfileUpdateTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val response: EmailLoginResponseDataModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigateExistingSocialAction(viewModel, response).run()
    }
}
