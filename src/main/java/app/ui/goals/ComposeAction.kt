/*
 * Kind 0 calls the fragment's renderContent again with the captured flags, bit 1 set through
 * updateChangedFlags. Other kinds call ActionRow with target cast to a () -> Unit. The incoming
 * changed argument is not read.
 */
package app.ui.goals

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.callComposable
import app.profile.ui.ActionRow
import kotlin.jvm.functions.Function2

class ComposeAction(
    private val target: Any,
    private val flags: Int,
    private val kind: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            0 -> (target as GoalsRevampNotificationFragment).renderContent(updateChangedFlags(flags or 1), composer)
            else -> callComposable(composer!!) { ActionRow(target as () -> Unit) }
        }
    }
}
