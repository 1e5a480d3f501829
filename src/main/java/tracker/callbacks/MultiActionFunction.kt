/*
 * Packs four unrelated two-argument callbacks into one function type, chosen by kind: 0 compares
 * RaldaNixModel items by their post_type rank in a map, 1 loads a logged mood entry into a
 * fragment's view model for editing, 2 renders a loaded template into ActivityBackFragment, and
 * any other value compares mini courses by latest attempt. The target and both arguments must be
 * the types the chosen branch casts them to, or a ClassCastException is thrown. Comparator
 * branches return an Int; the others return Unit.
 */
package tracker.callbacks

import androidx.navigation.ActionOnlyNavDirections
import app.library.log.ActivityBackFragment
import app.mood2.TrackerRevampModel
import app.tracker.adapters.ResetProgrammeItemBinding
import androidx.compose.ui.text.input.TextFieldValue
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.ScreenModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.TorleLorUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.result9MapToObject

internal class MultiActionFunction(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val a = arg1 as RaldaNixModel
                val b = arg2 as RaldaNixModel
                val map = target as HashMap<String?, Int>
                // A post_type missing from the map ranks as -1, below every rank of 0 or more; for
                // ranks 2 and 5 the result is negative, so a comes first.
                return (map[a.post_type] ?: -1).compareTo(map[b.post_type] ?: -1)
            }
            1 -> {
                val multiTrackerModel = arg1 as TrackerRevampModel
                val position = arg2 as Int
                val self = target as TrackerRevampLogsDetailFragment
                // Builds a MultiTrackerModel from the entry with activities reduced to their
                // names; date and document id are set on the next lines because the constructor
                // takes neither.
                val multiTracker = MultiTrackerModel(
                    multiTrackerModel.mood,
                    multiTrackerModel.positiveEmotions,
                    multiTrackerModel.negativeEmotions,
                    ArrayList(multiTrackerModel.activities.map { it.name }),
                    multiTrackerModel.log,
                    multiTrackerModel.emotions
                )
                multiTracker.date = multiTrackerModel.date
                multiTracker.firestoreDocumentId = multiTrackerModel.firestoreDocumentId
                val viewModel = self.viewModel
                // Puts the view model into edit mode for the entry whose document id follows; the
                // mood counts as chosen only when it is not 0.
                viewModel.isEdit = true
                viewModel.lastMoodName = multiTracker.firestoreDocumentId
                viewModel.onMoodSelected(multiTracker.mood, multiTracker.mood != 0)
                val selectedActivityNames = viewModel.selectedActivityNames
                selectedActivityNames.clear()
                selectedActivityNames.addAll(multiTracker.activities)
                viewModel.activitySelectionLiveData.postValue(multiTracker.activities.toSelectionState(viewModel.activityCatalog))
                val moodEntries = viewModel.moodEntries
                // Clears every emotion flag first so selections from an earlier entry do not
                // survive; the entry's own emotions are marked again further down.
                for (i in moodEntries.indices) {
                    moodEntries[i] = moodEntries[i].copy(isEmotionSelected = false)
                }
                val selectedEmotionNames = viewModel.selectedEmotionNames
                selectedEmotionNames.clear()
                multiTracker.emotions?.let {
                    selectedEmotionNames.addAll(it)
                }
                viewModel.moodDetailsLiveData.value = TextFieldValue(multiTracker.log?.toString() ?: "")
                // the stored date value is scaled by 1000 before it goes into the calendar
                viewModel.calendar.timeInMillis = multiTracker.date.time * 1000
                viewModel.moodStateAlias.value = true
                viewModel.analyticsSource = "mood_tracker_details"
                // Names with no matching mood entry give index -1 and are skipped.
                for (name in selectedEmotionNames) {
                    val index = moodEntries.indexOfFirst { it.name == name }
                    if (index != -1) {
                        moodEntries[index] = moodEntries[index].copy(isEmotionSelected = true)
                    }
                }
                // Navigation comes only after the edit state above is complete, and the logs are
                // flagged to reload when the fragment resumes.
                viewModel.postMoodState(ActionOnlyNavDirections(2131361949), null)
                self.detailViewModel.setLogsRefreshOnResume()
                // The item count is 0 when moodMapper or its items are null.
                viewModel.trackMoodEntry("mood_tracker_log_edit", multiTrackerModel, position, self.moodMapper?.items?.size ?: 0)
                return Unit
            }
            2 -> {
                val success = arg1 as Boolean
                val templateArg = arg2 as TemplateModel?
                val self = target as ActivityBackFragment
                try {
                    // A failed load or a null template only shows a toast and leaves the list as
                    // it was.
                    if (!success || templateArg == null) {
                        Utils.showCustomToast(
                            self.requireContext(),
                            "Something went wrong"
                        )
                    } else {
                        val binding = self.binding
                        if (binding != null) {
                            val list = binding.includedRow
                            binding.textView.text = templateArg.logScreenTitle
                            var resultStatementList: ArrayList<String> = arrayListOf()
                            // If several screens carry r9_statement_list, the last one read wins;
                            // with none, the adapter gets an empty list.
                            templateArg.template.forEach { screenModel: ScreenModel ->
                                if (screenModel.params.containsKey("r9_statement_list")) {
                                    resultStatementList =
                                        paramsMapToList(screenModel.params["r9_statement_list"])
                                }
                            }

                            val result9List = result9MapToObject(self.result9Map)

                            result9List.sort()

                            list.apply {
                                adapter = ResetProgrammeItemBinding(
                                    result9List,
                                    self.requireContext(),
                                    resultStatementList
                                )
                                layoutManager = LinearLayoutManager(self.context, LinearLayoutManager.VERTICAL, false)
                            }
                        }
                    }
                    // Loading is cleared on every path, including when binding is null and nothing
                    // is drawn, and again in the catch block.
                    self.setLoading(false)
                } catch (e: Exception) {
                    self.setLoading(false)
                    LogHelper.e(self.logTag, "exception", e)
                }
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here; a null domain on either course throws
                // at !!.
                val mc_a = arg1 as TorleLor
                val mc_b = arg2 as TorleLor
                val self = target as TorleLorUtils
                // most recently attempted course first
                return self.getLatestMcAttempt(mc_b.domain!!).compareTo(self.getLatestMcAttempt(mc_a.domain!!))
            }
        }
    }
}
