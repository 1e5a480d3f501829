package app.journal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import components.AppText

/** Content lambdas of the journal screens that capture nothing, made once. */
internal object JournalComposableSingletons {
    /** The label of the leave-the-entry popup's confirm button. */
    val confirmLabel: (RowScope, Composer, Int) -> Unit = ConfirmLabel

    internal object ConfirmLabel : (RowScope, Composer, Int) -> Unit {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            callComposable(composer) { AppText(text = stringResource(R.string.journal_exit_popup_yes)) }
        }
    }
}
