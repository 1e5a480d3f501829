package app.providerdashboard

import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Listens to the user's unread chat counts, one child per provider keyed by the provider's
 * firebase id, and keeps them in the view model's noticeSeenMap, from which the assigned provider
 * cards take their unread badge. A child that holds no number counts as 0. Removed again from its
 * reference by app.journal.ui.DispatchingLambda kind 2.
 */
class UnreadChatListener(private val viewModel: TeleEntryPointVariantGViewModel) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val counts = HashMap<String, Int>()
        for (child in snapshot.children) {
            val firebaseId = child.key ?: continue
            counts[firebaseId] = (child.value as? Number)?.toInt() ?: 0
        }
        viewModel.noticeSeenMap = counts
    }

    override fun onCancelled(error: DatabaseError) {
        LogHelper.e("UnreadChatListener", error.toException())
    }
}
