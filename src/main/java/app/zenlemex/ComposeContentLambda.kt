/*
 * Renders one of three screen bodies chosen by kind, with data and extra cast to types that depend
 * on that choice. Kind 0 shows the greeting for the intro fragment. Kind 1 switches on the state
 * of the MoodActivitiesResponse held in a StepCourseState. Any other kind shows ProfileDetail.
 * IntroContentLambda creates this class with kind 0 as its themed content.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import quanerio.LoadingPlaceholder
import quanerio.NullStateView
import app.journal.ui.ScreenActionLambda2
import app.mood2.MoodActivitiesResponse
import app.mood2.ui.ShowChartContent
import app.mood2.viewmodel.StepCourseState
import app.ui.actions.ActionDispatcher2 as FragmentActionLambda
import androidx.compose.runtime.callComposable
import app.profile.ProfileDetail
import com.dorrino.b2b.R
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource

/**
 * Callers must pair kind with matching data and extra types, because a mismatch fails with
 * ClassCastException only when the lambda is invoked, not when it is constructed.
 */
class ComposeContentLambda constructor(
    private val kind: Int,
    private val data: Any,
    private val extra: Any
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // Both greeting actions are built from the same fragment and differ only by the
                // numbers 1 and 3 passed with it.
                val capturedFragment = extra as ZenleMexIntroFragment
                callComposable(p1) {
                    showGreeting(
                        data as String,
                        ScreenActionLambda2(capturedFragment, 1),
                        FragmentActionLambda(capturedFragment, 3)
                    )
                }
            }

            1 -> {
                val capturedState = data as StepCourseState
                // Branches on the enum ordinal, not on the constant: ordinal 0 shows a loading
                // placeholder, 1 shows the chart and 2 shows an error view, while any other
                // ordinal throws. Reordering that enum's constants would change which view
                // appears.
                when (((capturedState.state.value as MoodActivitiesResponse).state.ordinal)) {
                    1 -> ShowChartContent(capturedState, p1, 8)
                    0 -> LoadingPlaceholder(dimensionResource(R.dimen.dimen_60, p1), p1, 0)
                    2 -> {
                        // The action button shows the cancel text upper-cased with Locale.ROOT, so
                        // the result does not depend on the device locale. Tapping it runs a
                        // dispatcher built from extra with 7.
                        NullStateView(
                            painterResource(R.drawable.ic_medication_depression, p1, 0),
                            dimensionResource(R.dimen.dimen_24, p1),
                            stringResource(R.string.symptom_selection_revamped_content_error_detail, p1),
                            null,
                            stringResource(R.string.cancel, p1).uppercase(Locale.ROOT),
                            false,
                            { FragmentActionLambda(extra, 7)() },
                            p1,
                            8,
                            40
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // Here data must be a no-argument callback and extra a callback taking an Int.
                ProfileDetail(
                    data as Function0<Unit>,
                    extra as Function1<Int, Unit>,
                    p1,
                    54
                )
            }
        }
    }
}
