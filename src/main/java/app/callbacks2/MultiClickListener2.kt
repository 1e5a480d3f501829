/*
 * Handles clicks for four unrelated screens from one listener, choosing the action by the branch
 * value and casting its four untyped arguments to the types that branch expects. Branch 0 starts a
 * subscription purchase and re-tints the drawer items. Branch 1 opens the video screen for an
 * article field. Branch 2 removes a goal log or leaves the goal screen. Any other value checks a
 * form's text before moving on. Callers must pass the arguments in the order each branch reads
 * them, because the casts fail only when the click happens.
 */
package app.callbacks2

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapters.ViewAndBundleAdapter
import androidx.core.content.ContextCompat
import app.ui.binding2.ConstraintGridBinding
import app.ui.binding2.FormBinding
import app.ui.listeners2.FormFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.NextStepAction
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentVideoActivity
import com.dorrino.b2b.model.RaldaNixFieldModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.ScreenResult2Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

/**
 * The constructor does not check the arguments; a wrong type for the given branch surfaces as a
 * ClassCastException inside onClick, and branches 1 and the form branch have no catch around their
 * casts.
 */
class MultiClickListener2(
    val arg0: Any,
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
    val branch: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (branch) {
            0 -> {
                val fragment = arg0 as PaywallFragment
                val binding = arg1 as ConstraintGridBinding
                val productDetails = arg2 as com.android.billingclient.api.ProductDetails
                // Ref.ObjectRef is Kotlin's holder for a captured mutable local, so element is
                // read at click time and reflects whatever offer was last assigned to it.
                val offerDetails = arg3 as Ref.ObjectRef<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails>

                val productId = productDetails.productId
                val offerToken = offerDetails.element.offerToken
                // priceAmountMicros counts millionths of the currency unit, and Long division
                // truncates: 4990000 micros becomes "4", not "4.99".
                val price = (ViewAndBundleAdapter.getPricingPhase(offerDetails.element, 0).priceAmountMicros / 1000000).toString()
                val currencyCode = ViewAndBundleAdapter.getPricingPhase(offerDetails.element, 0).priceCurrencyCode

                binding.apply {
                    try {
                        // The purchase call comes before any tinting; if it throws, or
                        // drawerBinding is null and the !! below throws, the catch logs and no
                        // tint changes.
                        fragment.viewModel.startPurchase(
                            productId,
                            offerToken,
                            price,
                            currencyCode
                        )
                        // Reset the tint of every item in the list

                        for (i in 0 until fragment.drawerBinding?.drawerLayout!!.childCount) {
                            // Every drawer child is reset to white on its whiteTickCircle view;
                            // children without that view are skipped.
                            val redCrossButton = fragment.drawerBinding?.drawerLayout?.getChildAt(i)?.findViewById<ConstraintLayout>(R.id.whiteTickCircle)
                            if (redCrossButton != null) {
                                redCrossButton.backgroundTintList = ContextCompat.getColorStateList(fragment.requireContext(), R.color.defColorWhite)
                            }

                            // An empty highlightColor skips the glow tint. Color.parseColor throws
                            // on a malformed string, which ends the loop early and is logged by
                            // the catch.
                            if (fragment.highlightColor != "") {
                                val viewGlow = fragment.drawerBinding?.drawerLayout?.getChildAt(i)?.findViewById<ConstraintLayout>(R.id.constraintLayout)
                                if (viewGlow != null) {
                                    viewGlow.backgroundTintList = ColorStateList.valueOf(Color.parseColor(fragment.highlightColor))
                                }
                            }

                        }
                        // Apply the accent tint to the clicked item
                        if (fragment.accentColor != "")
                            // imageView and bodyLayout resolve on the clicked item's binding
                            // through apply, so only that item gets the accent tint and loses its
                            // body tint.
                            imageView.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(fragment.accentColor))
                        bodyLayout.backgroundTintList = null

                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }

                }
            }

            1 -> {
                val activity = arg0 as RaldaNixArticleExperimentActivity
                val field = arg1 as RaldaNixFieldModel
                val list = arg2 as ArrayList<RaldaNixFieldModel>
                val post = arg3 as RaldaNixModel
                // url falls back to an empty string when the field value is not a String.
                // thumbnail and post_name use the first list entry with a matching data_title and
                // are null when none exists or its value is not a String.
                activity.startActivity(Intent(activity, RaldaNixExperimentVideoActivity::class.java).putExtra("url", field.value as? String ?: "").putExtra("thumbnail", list.find { it.data_title == "thumbnail" }?.value as? String).putExtra("post_name", list.find { it.data_title == "title" }?.value as? String).putExtra("post_id", post.id))
            }

            2 -> {
                val confirmed = arg0 as Ref.BooleanRef
                val fragment = arg1 as GoalSetupFragment2
                val screen = arg2 as String
                val autoId = arg3 as ScreenResult2Model
                try {
                    // The flag is read at click time, so a value set after the listener was built
                    // still counts.
                    if (confirmed.element) {
                        fragment.hostActivity.setLoading(true)
                        // The observer is attached before removeGoalLog runs, so a dayCount update
                        // from that call clears the loading indicator set just above.
                        fragment.viewModelDelegate.value.let { model ->
                            model.dayCount.observe(
                                fragment.viewLifecycleOwner,
                                GoalSetupFragment2.GoalsObserver { _ ->
                                    fragment.hostActivity.setLoading(false)
                                }
                            )
                            model.removeGoalLog(autoId, screen)
                        }
                    } else if (fragment.hostActivity.intent.hasExtra("source") && fragment.hostActivity.intent.getStringExtra("source") == "goals") {
                        // Goals are reopened only when the host was started with a "source" extra
                        // equal to "goals"; any other launch finishes the template instead.
                        fragment.hostActivity.openGoals()
                    } else {
                        fragment.hostActivity.finishTemplate()
                    }
                } catch (e: Exception) {
                    LogHelper.e(
                        fragment.logTag,
                        "exception on click listener",
                        e
                    )
                }
            }


            else -> {
                val formBinding = arg0 as FormBinding
                val result = arg1 as HashMap<String, Any>
                val fragment = arg2 as FormFragment
                val activity = arg3 as TemplateActivity
                formBinding.editText.apply {
                    val text = this.text?.trim()
                    // Trimming makes whitespace-only input count as empty. A "s18_error" entry in
                    // result replaces the generic required-field message.
                    if (text.isNullOrEmpty()) {
                        if (result.containsKey("s18_error")) {
                            Utils.showCustomToast(
                                fragment.requireActivity(),
                                paramsMapToString(result["s18_error"])
                            )
                        } else {
                            Utils.showCustomToast(
                                fragment.requireActivity(),
                                fragment.getString(R.string.REQUIRED_FIELD_ERROR)
                            )
                        }
                    } else {
                        // The untrimmed text is stored under both keys, and both are set before
                        // openFragment is called.
                        activity.dataMap["list"] = listOf(this.text.toString())
                        activity.dataMap["s18_user_data"] = this.text.toString()
                        activity.openFragment(NextStepAction())
                    }
                }
            }
        }

    }
}
