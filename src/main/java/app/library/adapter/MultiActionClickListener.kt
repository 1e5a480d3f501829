/*
 * Routes one click by the integer kind: 0 sends an analytics event for a library item, 1 submits
 * the NPS rating and feedback from a bottom sheet, and any other value passes a goal's "more"
 * click to the goals adapter listener. Each constructor fills the same four untyped fields, and
 * each branch casts them back, so kind, target and payload must agree. The NPS constructor always
 * sets kind 1 and stores the rating in the position field.
 */
package app.library.adapter

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.dashboard.DashboardNpsBottomSheet
import app.dashboard2.V3ParentViewModel
import app.goals.adapter.GoalsListingAdapter
import app.ui.binding2.RootLayoutBinding
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.persistence.FirebaseSingleton
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiActionClickListener : View.OnClickListener {
    val kind: Int
    val target: Any
    val position: Int
    val payload: Any

    /**
     * The rating is stored in position, and the kind 1 branch reads it back as the rating.
     */
    constructor(sheet: DashboardNpsBottomSheet, rating: Int, binding: RootLayoutBinding) {
        kind = 1
        target = sheet
        position = rating
        payload = binding
    }

    /**
     * Kind 0 casts the payload to a Pair, which meets the Serializable parameter type because
     * Kotlin's Pair is Serializable.
     */
    constructor(adapter: RecyclerView.Adapter<*>, payload: Serializable, position: Int, kind: Int) {
        this.kind = kind
        target = adapter
        this.payload = payload
        this.position = position
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as LibraryCollectionsAdapter
                val pair = payload as Pair<LibraryCollectionItem, *>
                val item = pair.first
                val itemPosition = position
                adapter.analytics.track(
                    item.id,
                    item.itemType,
                    item.strings.getOrNull(0) ?: "",
                    item.isFree,
                    true,
                    null,
                    when {
                        // This uses the same status rule as the bookmark listener: completed
                        // first, then incomplete when accessed, otherwise not_started, including
                        // when accessModels is null.
                        adapter.accessModels != null && adapter.accessModels!![item.id] != null && adapter.accessModels!![item.id]?.isCompleted == true -> "completed"
                        adapter.accessModels != null -> if (adapter.accessModels!![item.id] != null && adapter.accessModels!![item.id]?.isAccessed == true) "incomplete" else "not_started"
                        else -> "not_started"
                    },
                    null,
                    itemPosition,
                    item.dynamicVariant
                )
            }
            1 -> {
                val sheet = target as DashboardNpsBottomSheet
                val binding = payload as RootLayoutBinding
                val rating = position
                val viewModel = sheet.viewModel
                val editText = binding.inputField
                // The feedback text is read before the sheet is dismissed, and a null text is sent
                // as an empty string.
                val feedback = editText.text?.toString() ?: ""
                // Submission runs on the IO dispatcher in the view model's scope and is not
                // awaited, so dismissing the sheet right after does not cancel it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.submitNpsFeedback(rating, feedback)
                }
                sheet.dismiss()
                val inputMethodManager =
                    sheet.requireContext().getSystemService("input_method") as InputMethodManager
                // This hides the keyboard using the input field's window token.
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                AnalyticsHelper.logEvent(
                    "self_care_nps_feedback_submit",
                        Bundle().apply {
                            // The course name may be null, and it is then stored as a null string
                            // in the bundle.
                            putString("course", FirebaseSingleton.user?.currentCourseName)
                            putString("type", "overall")
                            putInt("rating", rating)
                        }
                )
            }
            else -> {
                val adapter = target as GoalsListingAdapter
                val goal = payload as FirestoreGoal
                val itemPosition = position
                // The goal and its captured row position go to the adapter's listener unchanged.
                adapter.listener.onMoreClicked(goal, itemPosition)
            }
        }
    }
}
