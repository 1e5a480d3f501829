/*
 * Acts as a two-argument callback whose behaviour depends on mode. Mode 0 opens a tapped post in
 * the article screen; any other mode fills a results screen once results are ready. The owner and
 * both arguments are cast to the types each mode expects, so callers must match them to the mode
 * they chose.
 */
package app.raldanix

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.log.ActivityBackFragment
import base.BaseFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.result6MapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import torlelor.RaldaNixResultsAdapter

class RaldaNixActionHandler(private val owner: BaseFragment,private val mode: Int): (Any?,Any?)->Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(mode){
            0->{
                val model = p1 as RaldaNixModel
                val subscriptionNeeded = p2 as Boolean
                val fragment = owner as RaldaNixFragment
                // When the free_feature_learning_hub flag is unset and no subscription is enabled,
                // the flag is set to true, so later taps skip this step.
                if (!ApplicationPersistence.getInstance().getBooleanValue("free_feature_learning_hub",
                        false) && !SubscriptionPersistence.subscriptionEnabled) {
                    fragment.requireActivity() is RaldaNixExperimentActivity
                    ApplicationPersistence.getInstance().setBooleanValue("free_feature_learning_hub", true)
                }
                (if (fragment.requireActivity() is RaldaNixExperimentActivity) fragment.requireActivity() as RaldaNixExperimentActivity else null)?.apply {
                    // Only reached when the host is a RaldaNixExperimentActivity; under any other
                    // host the tap starts nothing.
                    val intent = Intent(
                        fragment.requireActivity() as RaldaNixExperimentActivity,
                        RaldaNixArticleExperimentActivity::class.java
                    )
                    // The model travels to the article screen as the serializable extra named
                    // model.
                    startActivity(intent.putExtras(Bundle().apply {
                        putSerializable("model",
                            model)
                    }))
                }
                // The activity is already started by this point; the same model is then also
                // stored on the activity as its pending article, with the flag set.
                if(subscriptionNeeded){
                    (fragment.requireActivity() as? RaldaNixExperimentActivity)?.hasPendingArticle = true
                    (fragment.requireActivity() as? RaldaNixExperimentActivity)?.pendingArticle = model
                }
            }
            else->{
                // These casts and the owner cast run before the try, so a wrong type throws out of
                // invoke instead of reaching the catch.
                val resultR6: Boolean = p1 as Boolean
                val templateModel: TemplateModel? = p2 as TemplateModel?
                val fragment = owner as ActivityBackFragment
                try {
                    if (resultR6 && templateModel != null) {
                        // With a null binding nothing is drawn, but showLoading(false) below still
                        // runs.
                        fragment.binding?.apply {
                            val recyclerView = includedRow as RecyclerView
                            (textView as QuicksandTextView).text = templateModel.logScreenTitle
                            var sh = arrayListOf<String>()
                            // Every template entry is scanned; if several carry
                            // r6_sub_heading_list, the last one wins because sh is replaced each
                            // time.
                            templateModel.template.forEach {
                                if (it.params.containsKey("r6_sub_heading_list")) {
                                    val mapContentList = it.params.get("r6_sub_heading_list")
                                    sh = mapContentList.paramsMapToList()
                                }
                            }
                            val list =
                                result6MapToObject(fragment.resultMap)
                            // Shuffled in place, so each call shows the results in a new random
                            // order.
                            list.shuffle()
                            recyclerView.adapter =
                                RaldaNixResultsAdapter(list, fragment.requireContext(), sh)
                            recyclerView.layoutManager = LinearLayoutManager(
                                fragment.context,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        }
                    } else {
                        Utils.showCustomToast(fragment.requireContext(), "Something went wrong")
                    }
                    // Loading is turned off on the success path and the toast path, and the catch
                    // does the same.
                    fragment.showLoading(false)
                } catch (e: Exception) {
                    fragment.showLoading(false)
                    LogHelper.e(fragment.logTag, "exception", e)
                }
            }
        }

        // Unit comes back in every mode, so callers get no result.
        return Unit

    }

}
