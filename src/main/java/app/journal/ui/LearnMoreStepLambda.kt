/*
 * Renders CarouselContent with the captured enabled flag, item list, learn-more state and
 * coroutine scope, so it can be passed wherever a @Composable () -> Unit is expected.
 */
package app.journal.ui

import androidx.compose.runtime.Composable
import app.journal2.JournalLearnMoreState
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData
import kotlinx.coroutines.CoroutineScope

class LearnMoreStepLambda(private val enabled: Boolean, private val list: List<JournalLearnMoreCarousalData>, private val repository: JournalLearnMoreState, private val scope: CoroutineScope) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CarouselContent(enabled, list, repository, scope)
    }
}
