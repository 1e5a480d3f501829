/*
 * Handles the result of a template fetch in one of two modes chosen by kind. A nonzero kind fills
 * an ActivityBackFragment's title and list and ends its loading state. Zero stores the model on a
 * TemplateActivity and builds its toolbar, views and content, or finishes the activity on failure.
 * The target's type must match kind, because each branch casts it directly.
 */
package app.callbacks7

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.result21MapListToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import app.library.log.ActivityBackFragment
import torlelor.UrgentImportantSummaryAdapter

class TemplateResultCallback(target: Any, val kind: Int) : Function2<Boolean, Any?, Unit> {
    val target: Any = target

    override fun invoke(isSuccess: Boolean, response: Any?) {

        // In fragment mode the title comes from the response, but the list rows come from the
        // fragment's own result21MapList.
        if (kind != 0) {
            val success = isSuccess
            val result21Model = response as TemplateModel?
            val fragment = target as ActivityBackFragment
            try {
                if (success && result21Model != null) {
                    val binding = fragment.binding
                    // With no binding the views are left untouched, but loading still ends below.
                    if (binding != null) {
                        val recyclerview = binding.includedRow as RecyclerView
                        (binding.textView as QuicksandTextView).text = result21Model.getLogScreenTitle()

                        var result21ModelList = fragment.result21MapList.result21MapListToObject()
                        // The list is reversed in place, so the adapter shows entries in the
                        // opposite order to the map list.
                        result21ModelList.reverse()
                        recyclerview.adapter = UrgentImportantSummaryAdapter(result21ModelList, fragment.requireContext())
                        recyclerview.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                    }
                } else {
                    Utils.showCustomToast(fragment.requireContext(), "Something went wrong")
                }
                // Loading is cleared on success and on failure, and again in the catch.
                fragment.setLoading(false)
            } catch (e: Exception) {
                fragment.setLoading(false)
                LogHelper.e(fragment.tag, "exception", e)
            }
            return
        }

        val success = isSuccess
        val templateModel = response as TemplateModel?
        val activity = target as TemplateActivity
        val TAG = activity.tag
        try {
            activity.progressDialog?.dismiss()
            LogHelper.i(TAG, "fetch torleLor content template activity $success")
            if (success && templateModel != null) {
                activity.templateModel = templateModel
                // Goal type is set before setupToolbar so the template builds with it.
                templateModel.setGoal_type("daily_activity")
                // The toolbar, the views and then the content are set up in that order, and only
                // after templateModel is stored on the activity.
                activity.setupToolbar()
                activity.setupViews()
                activity.loadContent(false, false)
            } else {
                Utils.showCustomToast(activity, "Something went wrong, please try again")
                activity.finish()
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception", e)
            Utils.showCustomToast(activity, "Something went wrong, please try again")
            activity.finish()
        }

    }

}
