/*
 * Serves as the restart callback that a composable registers with updateScope, so that when
 * Compose reruns that scope it calls the same screen function again with the stored argument and
 * flags. The variant picks the screen and the type arg is cast to; showLoading registers variant 0
 * with its Context.
 */
package app.moodtracker.ui

import androidx.compose.runtime.updateChangedFlags
import android.content.Context
import androidx.compose.runtime.callComposable
import app.pin.Message
import app.screens.ComposeScreenHost
import com.dorrino.b2b.components.journal.compose.activity.JournalComposeActivity

/**
 * Recomposes one of several screens with its captured argument when its restart scope runs again.
 */
class ContentLambda(
    val arg: Any,
    val changed: Int,
    val variant: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * The incoming i is ignored. changed or 1 sets the lowest bit before updateChangedFlags,
     * marking the rerun as forced. Any variant other than 0 to 2 falls to the
     * JournalComposeActivity cast.
     */
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ) {
        when (variant) {
            0 -> showLoading(arg as Context, composer, updateChangedFlags(changed or 1))
            1 -> (arg as ComposeScreenHost).content(updateChangedFlags(changed or 1), composer)
            2 -> callComposable(composer) { Message(arg as kotlin.String) }
            else -> {
                (arg as JournalComposeActivity).renderContent(updateChangedFlags(changed or 1), composer)
            }
        }
    }
}
