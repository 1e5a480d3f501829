/*
 * Acts as one two-argument function whose behaviour is fixed by kind, casting the untyped target
 * and both arguments to what that branch expects. Kind 0 hands a fetch flag and list to the view
 * model. Kind 1 opens the article screen for a model and records reading and completion. Kind 2
 * compares two courses for sorting. Any other kind renders a loaded template into a fragment's
 * list. If the target or arguments do not match the kind, a ClassCastException is thrown at the
 * casts.
 */
package app.callbacks3

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.PlanResourcesActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.utils.result4ListMapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import app.library.log.ActivityBackFragment
import library.viewmodel.LibraryShortCoursesViewModel
import library.viewmodel.addOrUpdateResourceCompletionDate
import torlelor.SubHeadingAdapter
import java.util.Calendar

class CallbackDispatcher(private val target: Any, private val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as MonetizationViewModel).handleFetchResult(
                    p1 as Boolean,
                    p2 as ArrayList<*>
                )
                // The function type needs a return value, so the side-effect branches return Unit.
                Unit
            }
            1 -> {
                val model = p1 as RaldaNixModel
                val isArticle = p2 as Boolean
                val activity = target as PlanResourcesActivity
                // Launching through the activity's result launcher sends the article screen's
                // outcome back to the activity; the model travels as a Serializable extra under
                // the key "model".
                activity.resultLauncher.launch(
                    Intent(
                        activity,
                        RaldaNixArticleExperimentActivity::class.java
                    ).putExtras(
                        Bundle().apply {
                            putSerializable("model", model)
                        }
                    )
                )
                // Only non-article items are logged as read, and the push to Firebase comes after
                // the entry is appended to the cached user so that the update includes it.
                if (!isArticle) {
                    FirebaseSingleton.user?.postsRead?.add(
                        PostsRead().apply {
                            this.courseName = FirebaseSingleton.user?.currentCourseName
                            this.postId = model.id
                        }
                    )
                    FirebaseSingleton.updateUserOnFirebase()
                }
                // Completion is recorded only when the model has an id and the activity holds a
                // resources view model.
                model.id?.let { id ->
                    if (activity.libraryResourcesViewModel != null) {
                        // Prefer the title field, fall back to the short description
                        val string = model.fields.find {
                            it.data_title == "title" && it.data_type == "text"
                        } ?: model.fields.find {
                            it.data_title == "short_desc" && it.data_type == "text"
                        }
                        // A matched field whose value is not a String gives null here, and the
                        // title then falls back to an empty string.
                        val resourceTitle = string?.value as? String

                        // Stamps the completion with the current wall-clock time in milliseconds.
                        activity.libraryResourcesViewModel!!.addOrUpdateResourceCompletionDate(
                            id,
                            resourceTitle ?: "",
                            Calendar.getInstance().timeInMillis
                        )
                    }
                }
                Unit
            }
            2 -> {
                val course1 = p1 as TorleLor
                val course2 = p2 as TorleLor
                val map = (target as LibraryShortCoursesViewModel).courseLazy.value
                // Orders courses by the position of their domain; unknown first domain keeps order
                val val1 = map[course1.domain]
                // Returns a comparator-style Int. If course1's domain maps to 3 and course2's to
                // 5, the result is negative. A second domain missing from the map counts as 0.
                if (val1 != null) val1.compareTo(map[course2.domain] ?: 0) else 0
            }
            else -> {
                val isSuccessful = p1 as Boolean
                val template = p2 as TemplateModel?
                val fragment = target as ActivityBackFragment
                // setLoading(false) runs on both the normal and the exception path, so the loading
                // state is cleared even when rendering throws.
                try {
                    if (isSuccessful && template != null) {
                        // includedRow and textView are cast to concrete view types, so a binding
                        // with other view types throws and is caught below.
                        fragment.binding?.apply {
                            val recyclerView = includedRow as RecyclerView
                            // Set subheading if present in template
                            var subHeading = ""
                            // Each matching item overwrites subHeading, so when several items
                            // carry the key, the last one wins.
                            template.template.forEach {
                                if (it.params.containsKey("r4_sub_heading")) {
                                    subHeading = paramsMapToString(it.params["r4_sub_heading"])
                                }
                            }
                            (textView as QuicksandTextView).text = template.logScreenTitle
                            // Rows come from the fragment's stored results and are sorted in place
                            // by natural order before they reach the adapter.
                            val subHeadingArray = result4ListMapToObject(fragment.resultMap)
                            subHeadingArray.sort()
                            recyclerView.adapter =
                                SubHeadingAdapter(subHeadingArray, fragment.requireContext(), subHeading)
                            recyclerView.layoutManager =
                                LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                        }
                    } else {
                        // A failed fetch or a missing template shows a toast instead of rendering
                        // anything.
                        Utils.showCustomToast(fragment.requireContext(), "Something went wrong")
                    }
                    fragment.setLoading(false)
                } catch (e: Exception) {
                    fragment.setLoading(false)
                    LogHelper.e(fragment.logTag, "exception", e)
                }
                Unit
            }
        }
    }
}
