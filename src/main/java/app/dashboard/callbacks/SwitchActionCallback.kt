/*
 * Packs several unrelated callbacks into one Function1 whose kind picks the branch. target, extra
 * and the argument are cast to the types that branch needs, so a mismatch throws
 * ClassCastException. Kind 0 reacts to a course-change flag on a dashboard fragment. Kinds 1 and 2
 * deliver a one-time result to a fragment that is waiting for it, and any other kind updates a
 * provider-list dialog from priced providers.
 */
package app.dashboard.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.binding2.DialogBinding
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.result8MapToObject
import com.dorrino.b2b.utils.result9MapToObject
import app.journal.ui.DispatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.TemplateEditFragment
import matching.MatchingCompletedProviderListFragment
import app.dashboard.viewmodel.ToggleCourseChangeHandledAction
import app.dashboard.viewmodel.V3ContainerViewModel

class SwitchActionCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
        // Only true acts: courses refresh on the calling thread, then the handled action runs in a
        // coroutine on Dispatchers.Default in the view model's scope.
        0 -> { val p0 = p0 as Boolean
                        val fragment = target as V3DashboardFragment
                        val viewModel = extra as V3ContainerViewModel
                        if (p0) {
                            fragment.coursesViewModel.value.refreshOnCourseChange()
                            viewModel.viewModelScope.launch(Dispatchers.Default) {
                                ToggleCourseChangeHandledAction(viewModel).invoke()
                            }
                        }
        }
        1 -> { val p0 = p0 as SingleUseEvent<Pair<Boolean, HashMap<String, String>?>>
                                val fragment = target as TemplateEditFragment
                                val resultKey = extra as String

                                // The content is taken before the checks; a null result, a false
                                // first flag or no pending result skips handling.
                                val event = p0.getContentIfNotHandled()
                                if (event != null && event.first && fragment.resultPending) {
                                    // Cleared before handleResult, so a second event does nothing
                                    // until resultPending is set again.
                                    fragment.resultPending = false
                                    fragment.handleResult(resultKey, result8MapToObject(event.second))
                                }
        }
        2 -> { val p0 = p0 as SingleUseEvent<Pair<Boolean, HashMap<String, Any>?>>
                                val fragment = target as GoalReviewFragment
                                val resultKey = extra as String

                                val event = p0.getContentIfNotHandled()
                                if (event != null && event.first && fragment.resultPending) {
                                    fragment.resultPending = false
                                    // The single map is wrapped in a one-element list for the
                                    // converter, and only the first converted entry is used.
                                    val typedList = result9MapToObject(arrayListOf(event.second))
                                    val model: ScreenResult9Model? = typedList.firstOrNull()
                                    // If conversion yields nothing, resultPending stays cleared
                                    // but handleResult is not called.
                                    if (model != null) {
                                        fragment.handleResult(resultKey, model)
                                    }
                                }
        }
        else -> { val p0 = p0 as SingleUseEvent<ArrayList<ObriTraModel>?>
                // The labelled block is invoked at once, so it runs in place like inline code.
                unit@ {
                    val binding = target as DialogBinding
                    val fragment = extra as MatchingCompletedProviderListFragment

                    val providersWithPrice = p0.getContentIfNotHandled()
                    // Null content leaves visibility unchanged; an empty list hides the container.
                    if (providersWithPrice != null) {
                        if (providersWithPrice.size > 0) {
                            binding.container.visibility = View.VISIBLE
                            // Copy each provider's "about" text onto its priced package entry
                            for (provider in fragment.providers) {
                                // Matching is by id, and only the first priced entry with that id
                                // gets the text. Example: priced ids 3 and 7 with fragment
                                // providers 7 and 9 copy only provider 7's about; 9 is skipped.
                                val matchingProvider = providersWithPrice.firstOrNull { it.id == provider.data.id }
                                if (matchingProvider != null) {
                                    matchingProvider.about = provider.data.about
                                }
                            }

                            // Then hands the fragment's tag and a DispatchLambda holding the
                            // fragment and the updated list to logError.
                            logError(
                                fragment.logTag,
                                block = DispatchLambda(9, fragment, providersWithPrice)
                            )
                        } else binding.container.visibility = View.GONE
                    }
                }()
        }
        }
    }
}
