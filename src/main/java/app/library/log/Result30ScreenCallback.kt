/*
 * Handles the result of a template load for an ActivityBackFragment and fills its title and list.
 * On success with a model and a live binding, it sets the title from the model, takes a subheading
 * from the template tiles, converts owner.resultData to a list and shows it through a
 * Result30Adapter in a vertical layout. Otherwise it shows a toast. The loading state is cleared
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
import com.dorrino.b2b.utils.result30MapToObject
import com.dorrino.b2b.utils.paramsMapToString
import torlelor.Result30Adapter

class Result30ScreenCallback(val owner: ActivityBackFragment) :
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

                    // Stays empty when no tile has the key; when several do, the last one wins,
                    // e.g. two matching tiles give the second one's value.
                    var result30Subheading: String = ""
                    result.template.forEach { templateTileModel: ScreenModel ->
                        if (templateTileModel.params.containsKey("r30_subheading")) {
                            result30Subheading = paramsMapToString(templateTileModel.params["r30_subheading"])
                        }
                    }
                    val result30List = result30MapToObject(owner.resultData)

                    // The list goes through CollectionUtils2.sortList before the adapter gets it;
                    // the return value is not used.
                    CollectionUtils2.sortList(result30List)
                    includedRecyclerView.adapter = Result30Adapter(
                        list = result30List,
                        context = owner.requireContext(),
                        subText = result30Subheading
                    )
                    includedRecyclerView.layoutManager = LinearLayoutManager(owner.context, LinearLayoutManager.VERTICAL, false)
                }
            } else {
                Utils.showCustomToast(owner.requireContext(), "Something went wrong")
            }
            // Reached after both the success and the failure branch.
            owner.setLoading(false)
        } catch (e: Exception) {
            // Clears loading here too, so an exception in any step does not leave the screen
            // spinning.
            owner.setLoading(false)
            LogHelper.e(owner.logTag, "exception", e)
        }
    }
}
