package app.tele.providers

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The confirmed dismissal of the next-session prompt, as the block a launch runs. */
class OnNspDismissConfirmCoroutine(
    private val viewModel: TeleEntryPointVariantGViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.onNspDismissConfirmCoroutine()
}
