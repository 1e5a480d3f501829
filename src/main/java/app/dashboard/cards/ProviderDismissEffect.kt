package app.dashboard.cards

import app.tele.providers.NspDialogDismiss
import app.tele.providers.TeleEntryPointVariantGViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Dismissal of the next-session prompt dialog on the provider card, as the block a launch runs. */
class ProviderDismissEffect(
    private val viewModel: TeleEntryPointVariantGViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.NspDialogDismiss()
}
