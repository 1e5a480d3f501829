package app.dispatch3

import B.p_2
import I.l0_2
import J2.G_2
import J2.j_2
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
        p3 as b0.j_2?
        p4 as Number
        // 576 is the change mask passed with every call, shared with the two carousel routes.
        LearnMoreScreen.Content(allType, allJournal, allPath, allTest, p3, 576)
        return Unit
    }
}
