package app.dispatch3

import androidx.compose.animation.AnimatedContentScope as p_2
import androidx.compose.foundation.layout.PaddingValues as l0_2
import androidx.navigation.NavHostController as G_2
import androidx.navigation.NavBackStackEntry as j_2
import app.journal.ui.DispatchingFunction0
import app.journal.ui.LearnMoreScreen
import app.journal.viewmodel2.JournalViewModel

class JournalComposableRoute(
    @JvmField val allType: l0_2,
    @JvmField val allJournal: JournalViewModel,
    @JvmField val allPath: G_2,
    @JvmField val allTest: DispatchingFunction0?
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only the composer p3 is used; p1, p2 and p4 are cast just to check their types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as p_2
        p2 as j_2
        p3 as androidx.compose.runtime.Composer?
        p4 as Number
        // 576 is the change mask passed with every call, shared with the two carousel routes.
        LearnMoreScreen.Content(allType, allJournal, allPath, allTest, p3, 576)
        return Unit
    }
}
