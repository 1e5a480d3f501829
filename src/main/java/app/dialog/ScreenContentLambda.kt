package app.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.UpdateEmailScreenState
import profile.revamp.navigation.UpdateEmailCallback
import app.profile.ui.UpdateEmailScreen

/**
 * One lambda class stands for two restartable screens; first, second and third are cast to each
 * screen's parameter types according to kind, so a mismatched combination fails with a
 * ClassCastException at invoke time.
 */
class ScreenContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Function<*>,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // kind 0 restarts the save-changes dialog, any other value the update e-mail screen
        when (kind) {
            0 -> SaveChangesDialog(
                first as () -> Unit,
                second as () -> Unit,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> UpdateEmailScreen(
                first as Modifier,
                second as UpdateEmailScreenState,
                third as UpdateEmailCallback,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
