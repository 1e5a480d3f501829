package app.tele.providers

import app.journal.ui.DispatchingLambda
import app.providerdashboard.UnreadChatListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Keeps the signed-in user's unread chat counts (noticeSeen/{uid}, one child per provider keyed by
 * the provider's firebase id) flowing into the view model's noticeSeenMap through an
 * [UnreadChatListener]. Runs until the launching job (the view model's launchJob) is cancelled,
 * then takes the listener off the node again. Without a signed-in user nothing is attached.
 */
class UnreadChatListenerCoroutine(private val viewModel: TeleEntryPointVariantGViewModel) {

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(scope: CoroutineScope) {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val reference = FirebaseDatabase.getInstance().getReference("noticeSeen/$uid")
        val listener = UnreadChatListener(viewModel)
        try {
            reference.addValueEventListener(listener)
            awaitCancellation()
        } finally {
            DispatchingLambda(2, reference, listener).invoke()
        }
    }
}
