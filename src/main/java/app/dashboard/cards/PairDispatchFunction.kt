/*
 * Replays a composable for recomposition. Case 0 redraws the fragment's Content with the captured
 * view model, and any other case redraws B2BOrgBanner with the captured text and click callback.
 * Each passes the stored changed flags, with the lowest bit set, through updateChangedFlags.
 */
package app.dashboard.cards

import androidx.compose.runtime.Composer
import banners.B2BOrgBanner
import androidx.compose.runtime.updateChangedFlags
import app.tele.providers.TeleEntryPointVariantGViewModel

// Recomposition callback whose body is chosen by [caseIndex].
class PairDispatchFunction(
    val firstArg: Any,
    val changedFlags: Int,
    val caseIndex: Int,
    val secondArg: Any,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val arg1 = firstArg
        val arg2 = secondArg
        when (caseIndex) {
            0 -> {
            val arg1 = (arg1 as TeleEntryPointFragment)
            val arg2 = (arg2 as TeleEntryPointVariantGViewModel)
            arg1.Content(arg2, p1, updateChangedFlags((changedFlags) or 1))
                Unit
            }

            else -> {
            val arg1 = (arg1 as String)
            val arg2 = (arg2 as () -> Any?)
            B2BOrgBanner(arg1, arg2, p1, updateChangedFlags((changedFlags) or 1))
                Unit
            }
        }
    }
}
