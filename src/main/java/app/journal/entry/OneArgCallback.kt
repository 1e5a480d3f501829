package app.journal.entry

import android.net.Uri
import app.journal.JournalScreen

/**
 * Hands a picked image to the journal's image handler (JournalImageResultHandler) for the screen
 * [kind] names: 1 the question entry screen, any other kind the regular entry screen.
 */
class OneArgCallback(
    private val handler: (Uri?, JournalScreen) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(uri: Any?) {
        val screen = if (kind == 1) JournalScreen.JournalQuestionEntryScreen else JournalScreen.JournalRegularEntryScreen
        handler.invoke(uri as Uri?, screen)
    }
}
