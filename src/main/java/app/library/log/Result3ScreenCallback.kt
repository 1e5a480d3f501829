/*
 * Handles the result of a template load for an ActivityBackFragment and fills its title and goal
 * list. On success with a model and a live binding, it sets the title from the model, collects a
 * question list from the template tiles, converts owner.resultData to goals and shows them through
 * a Result3Adapter in a vertical layout. Otherwise it shows a toast. The loading state is cleared
 * on every exit, and exceptions are logged under owner.logTag instead of being rethrown.
 */
package app.library.log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collections.CollectionUtils2
import com.dorrino.b2b.model.ScreenModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.result3ListMapToObject
import torlelor.Result3Adapter

class Result3ScreenCallback(val owner: ActivityBackFragment) :
    Function2<Boolean, TemplateModel?, Unit> {
    override fun invoke(success: Boolean, result: TemplateModel?) {
        try {
            if (success && result != null) {
                val binding = owner.binding
                // A null binding means the view is gone; nothing is drawn, but loading is still
                // cleared below.
                if (binding != null) {
                    val includedRecyclerView: RecyclerView = binding.includedRow
                    binding.textView.text = result.logScreenTitle

                    // Stays empty when no tile has the key; each matching tile replaces the whole
                    // list, so only the last one counts.
                    var questionList:ArrayList<String> = arrayListOf()
                    result.template.forEach { templateTileModel: ScreenModel ->
                        if (templateTileModel.params.containsKey("s142_question_list")) {
                            questionList = paramsMapToList(templateTileModel.params["s142_question_list"])
                        }
                    }
                    val result3List = result3ListMapToObject(owner.resultData)
                    // The goals go through CollectionUtils2.sortList before the adapter gets them;
                    // the return value is not used.
                    CollectionUtils2.sortList(result3List)
                    includedRecyclerView.adapter = Result3Adapter(
                        goalList = result3List,
                        context = owner.requireContext(),
                        questionList = questionList
                    )
                    includedRecyclerView.layoutManager = LinearLayoutManager(owner.context, LinearLayoutManager.VERTICAL, false)
                }
            } else {
                Utils.showCustomToast(owner.requireContext(), "Something went wrong")
            }
            // Reached after both the success and the failure branch.
            owner.setLoading(false)
        } catch (e: Exception) {
            // Clears loading here too, so a failed conversion or adapter setup does not leave the
            // screen spinning.
            owner.setLoading(false)
            LogHelper.e(owner.logTag, "exception", e)
        }
    }
}
