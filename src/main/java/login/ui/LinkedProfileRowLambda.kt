/*
 * Restart lambda for LinkedProfileRow. It stores that function's arguments and, on invoke, calls
 * it again with the new composer, the saved defaults, and changed with bit 0 ORed in so the rerun
 * is not skipped.
 */
package login.ui

import androidx.compose.runtime.Composer
import com.dorrino.b2b.components.login.model.LinkedProfileItem
import androidx.compose.runtime.updateChangedFlags

class LinkedProfileRowLambda(
    private val profileDetail: LinkedProfileItem,
    private val isPinSet: Boolean,
    private val onProfileClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) = LinkedProfileRow(
        profileDetail = profileDetail,
        isPinSet = isPinSet,
        onProfileClick = onProfileClick,
        composer = composer,
        changed = updateChangedFlags(changed or 1),
        defaults = defaults,
    )
}
