/*
 * Re-invokes one of three composables with stored arguments, chosen by kind: kind 0 shows the
 * greeting, kind 1 the library detail screen, and any other kind a profile detail card. The flags,
 * value and onBack fields hold whatever their branch casts them to, so flags is a String for kind
 * 0 and the default branch, and a view model for kind 1.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.actions.LibraryCollectionClickHandler
import app.journal.ui.ScreenActionLambda2
import app.library.ui.showDetailScreen
import app.library.viewmodel.LibraryComposeViewModel
import profilepin.ProfileDetailCard
import app.ui.actions.ActionDispatcher2 as FragmentActionLambda
import androidx.compose.runtime.callComposable
import com.dorrino.b2b.components.login.model.LinkedProfileItem

class ScreenActionLambda constructor(
    private val flags: Any,
    private val value: Any,
    private val onBack: () -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Rebuilds the composable call with the same arguments; the result of updateChangedFlags on
        // changedFlags with bit 1 set is passed as the changed mask.
        when (kind) {
            // In this branch onBack must also be a FragmentActionLambda, since it is cast to that
            // type.
            0 -> {
                callComposable(p1) {
                    showGreeting(
                        flags as String,
                        value as ScreenActionLambda2,
                        onBack as FragmentActionLambda
                    )
                }
            }

            1 -> {
                showDetailScreen(
                    flags as LibraryComposeViewModel,
                    value as LibraryCollectionClickHandler,
                    onBack,
                    p1,
                    updateChangedFlags(changedFlags or 1)
                )
            }

            else -> {
                // changedFlags is not read here or in kind 0, so only kind 1 forwards it.
                callComposable(p1) {
                    ProfileDetailCard(
                        flags as String,
                        value as LinkedProfileItem,
                        onBack
                    )
                }
            }
        }
    }
}
