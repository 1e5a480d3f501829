/*
 * Draws the destination registered for JournalListingRoute by passing its four captured values and
 * the destination's composer to LearnMoreScreen.Content.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.journal.ui.DispatchingFunction0
import app.journal.ui.LearnMoreScreen
import app.journal.viewmodel2.JournalViewModel

class JournalComposableRoute(
    @JvmField val allType: PaddingValues,
    @JvmField val allJournal: JournalViewModel,
    @JvmField val allPath: NavHostController,
    @JvmField val allTest: DispatchingFunction0?
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as AnimatedContentScope
        p2 as NavBackStackEntry
        p3 as androidx.compose.runtime.Composer?
        p4 as Number
        // Only p3 is forwarded; the animation scope, back stack entry and p4 go through the casts
        // alone, which throw on a wrong type.
        LearnMoreScreen.Content(allType, allJournal, allPath, allTest, p3, 576)
        return Unit
    }
}
