package app.loginflow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.journal.ui.DispatchingFunction0
import app.journal.ui.UiClickAction
import com.dorrino.b2b.components.tracker.fragments.TrackerAddEmotionsFragment

/**
 * Content of the emotion list (ActivityComposeLambda kind 1), in the compiled form: the
 * InsightsScreen of the fragment's tracker view model, whose back icon restores the choice kept
 * when the list opened (UiClickAction 5, CollectionsElementsKt 5) and whose bottom button logs the
 * choice and returns to the entry (DispatchingFunction0 6).
 */
class TrackerEmotionsContent(
    private val fragment: TrackerAddEmotionsFragment
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing of this content depends on changed, so an unchanged call is skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer) {
                InsightsScreen(
                    fragment.getViewModel(),
                    UiClickAction(fragment, 5),
                    DispatchingFunction0(fragment, 6)
                )
            }
        }
    }
}
