/*
 * A two-branch callback chosen by kind. Kind 0 hands a fetch flag and list to a
 * MonetizationViewModel, and any other kind renders a loaded template into an
 * ActivityBackFragment's question list. Rendering sets the title and reads the question list from
 * the template params. It then sorts the stored result identifiers and binds a QuestionListAdapter
 * with a vertical layout manager.
 */
package app.callbacks3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.result10MapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import app.library.log.ActivityBackFragment
import torlelor.QuestionListAdapter

class TemplateRenderCallback(private val target: Any, private val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as MonetizationViewModel).handleFetchResult(
                    p1 as Boolean,
                    p2 as ArrayList<*>
                )
                Unit
            }
            else -> {
                val isSuccessful = p1 as Boolean
                val template = p2 as TemplateModel?
                val fragment = target as ActivityBackFragment
                // Loading is switched off on the success, failure and exception paths alike.
                try {
                    if (isSuccessful && template != null) {
                        fragment.binding?.apply {
                            // The views are cast, so a binding with other view types throws here
                            // and ends in the catch.
                            val recyclerView = includedRow as RecyclerView
                            (textView as QuicksandTextView).text = template.logScreenTitle
                            var questionList = ArrayList<String>()
                            // For SCREEN 10 to get question list
                            template.template.forEach {
                                // The key is built from each item's slug, so the slug "s10" looks
                                // for "s10_question_list". A later matching item replaces any list
                                // found earlier.
                                if (it.params.containsKey(it.slug + "_question_list")) {
                                    questionList = paramsMapToList(it.params[it.slug + "_question_list"])
                                }
                            }
                            // Identifiers come from the fragment's stored results and are sorted
                            // in place before they are bound.
                            val questionId = result10MapToObject(fragment.resultMap)
                            questionId.sort()
                            recyclerView.adapter =
                                QuestionListAdapter(
                                    questionId,
                                    fragment.requireContext(),
                                    questionList
                                )
                            recyclerView.layoutManager =
                                LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)

                        }
                    } else {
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
