/*
 * Routes one View.OnClickListener to one of three click handlers chosen by kind. Each branch
 * unpacks the four constructor values with unchecked casts, and the expected types differ per
 * branch. Kind 0 starts a subscription purchase for the tapped plan and restyles every plan card.
 * Kind 1 toggles an article's favourite state, saves it, shows a toast and logs an analytics
 * event. Any other kind either removes a goal log entry or moves the flow on, so callers must pass
 * values that match the chosen kind.
 */
package app.callbacks2

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapters.ViewAndBundleAdapter
import app.monetization.PlansFragment
import app.analytics.AnalyticsHelper
import app.ui.binding2.ArticleBinding
import app.ui.binding2.ConstraintGridBinding
import app.experiment.ui.DispatchingCallback
import app.ui.listeners2.CustomFragment
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.model.RaldaNixFieldModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.ScreenResult26Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [kind] selects which screen's click handling runs
 * with the captured [holder], [target], [payload] and [extra] values.
 */
class MultiClickListener3(
    val kind: Int,
    val extra: Serializable?,
    val holder: Any?,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // These casts run before the try block, so a mismatched holder, target, payload or
                // extra throws an uncaught ClassCastException instead of being logged.
                val fragment = holder as PlansFragment
                val binding = target as ConstraintGridBinding
                val it = payload as ProductDetails
                // extra is a Ref.ObjectRef, so the listener reads whichever offer the ref holds at
                // click time, not at construction.
                val productDetails = extra as Ref.ObjectRef<ProductDetails.SubscriptionOfferDetails>
                val productId = it.productId
                val offerToken = productDetails.element.offerToken
                // The Long division by 1,000,000 drops the fraction of the first pricing phase, so
                // 4,990,000 micros becomes 4, and that whole number goes to startPurchase as a
                // string.
                val formattedPrice =
                    ViewAndBundleAdapter.getPricingPhase(
                        productDetails.element,
                        0
                    ).priceAmountMicros/1000000
                val priceCurrencyCode =
                    ViewAndBundleAdapter.getPricingPhase(
                        productDetails.element,
                        0
                    ).priceCurrencyCode
                // startPurchase runs first, so a later failure while restyling is logged without
                // undoing the purchase start. Such a failure can be a null drawer binding hitting
                // the !! on the loop bound, or a colour string that Color.parseColor rejects.
                try {
                    fragment.getSubscriptionViewModel().startPurchase(productId, offerToken, formattedPrice.toString(), priceCurrencyCode)
                    // Reset every plan card, then tint the unselected ones with the selected colour.
                    for (i in 0 until fragment.binding?.drawerLayout?.childCount!!) {
                        fragment.binding?.drawerLayout?.getChildAt(i)?.findViewById<ConstraintLayout?>(
                            R.id.planCardLayout
                        )
                            ?.setBackgroundTintList(
                                ContextCompat.getColorStateList(
                                    fragment.requireContext(),
                                    R.color.colorSecondary
                                )
                            )
                        // The tag test reads the tapped card's own binding, so it gives the same
                        // answer for every child in the loop; together with the selectedColor
                        // check it decides whether all headers get the selected colour or
                        // transparency.
                        if (fragment.selectedColor != "" && binding.headerLayout.tag != productId) {
                            fragment.binding?.drawerLayout?.getChildAt(i)
                                ?.findViewById<ConstraintLayout>(R.id.headerLayout)
                                ?.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        Color.parseColor(
                                            fragment.selectedColor
                                        )
                                    )
                                )
                        } else {
                            fragment.binding?.drawerLayout?.getChildAt(i)
                                ?.findViewById<ConstraintLayout>(R.id.headerLayout)
                                ?.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.transparent
                                        )
                                    )
                                )
                        }

                    }
                    // An empty defaultColor leaves the tapped card's image tint unchanged; a
                    // non-empty one must be in a form Color.parseColor accepts, such as "#RRGGBB".
                    if (fragment.defaultColor != "") {
                        binding.imageView.backgroundTintList = ColorStateList.valueOf(
                            Color.parseColor(
                                fragment.defaultColor
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, e)
                }
            }
            1 -> {
                val item = holder as RaldaNixModel
                val activity = target as RaldaNixArticleExperimentActivity
                val articleBinding = payload as ArticleBinding
                val temp = extra as ArrayList<RaldaNixFieldModel>
                // Without an item id or view model the click does nothing, not even the icon
                // toggle.
                if (item.id != null && activity.libraryResourcesViewModel != null) {
                    // Prefers a text field titled "title" and falls back to a text "short_desc"
                    // field; a missing or non-string value yields an empty title.
                    val title = item.fields.find { it.data_title == "title" && it.data_type == "text" }
                        ?: item.fields.find { it.data_title == "short_desc" && it.data_type == "text" }
                    val title1 = title?.value as? String ?: ""
                    val favIcon = articleBinding.favouriteIcon
                    // A null isEnabled counts as off, so the first click on an unset state turns
                    // the favourite on.
                    if (activity.isEnabled == true)  {
                        activity.isEnabled = false
                        favIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favourite_blank))
                    } else {
                        activity.isEnabled = true
                        favIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favourite))
                    }

                    // The !! cannot fail here because both branches above have just assigned
                    // isEnabled.
                    activity.libraryResourcesViewModel.updateFavouriteStatus(item.id, title1, activity.isEnabled!!)

                    Toast.makeText(
                        activity,
                        activity.getString(if (activity.isEnabled == true) R.string.favouriteAdded else R.string.favouriteRemoved),
                        Toast.LENGTH_SHORT
                    ).show()

                    val analyticsEvent = if (activity.isEnabled == true) "cm_post_favourite_click" else "cm_post_favourite_remove_click"

                    AnalyticsHelper.logEvent(analyticsEvent, Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("post_id", item.id)
                        putString("post_type", item.post_type)
                        // This reads temp rather than item.fields and matches on data_title only.
                        // Both keys write post_name, so when both fields are present the later one
                        // in the list wins, and with neither present post_name is never set.
                        temp.forEach { field ->
                            when (field.data_title) {
                                "title" -> {
                                    putString("post_name", field.value as? String ?: "")
                                }
                                "short_desc" -> {
                                    putString("post_name", field.value as? String ?: "")
                                }
                            }
                        }
                        putString("post_course", item.programme)
                    })
                }
            }
            else -> {
                // Every kind other than 0 or 1 lands here.
                val confirmed = holder as Ref.BooleanRef
                val fragment = target as CustomFragment
                val date = payload as String
                val goalModel = extra as ScreenResult26Model
                if (confirmed.element) {
                    fragment.act.showLoading(true)
                    val viewModel = fragment.goalsViewModelLazy.value
                    // The observer is registered before removeGoalLog so the resulting dayCount
                    // update reaches the callback. It is bound to the view lifecycle and is added
                    // again on every confirmed click.
                    viewModel.dayCount.observe(fragment.viewLifecycleOwner, CustomFragment.ObserverWrapper(DispatchingCallback(fragment, 7)))
                    viewModel.removeGoalLog(goalModel, date)
                } else {
                    // Calls returnToGoals only when the activity's intent has a "source" extra and
                    // ViewAndBundleAdapter.hasIntentExtra also passes for "source" with "goals";
                    // otherwise the flow goes to proceedToNext.
                    if(((fragment.activity) as TemplateActivity).intent.hasExtra(
                            "source") && ViewAndBundleAdapter.hasIntentExtra(fragment.act, "source", "goals")) {
                        ((fragment.activity) as TemplateActivity).returnToGoals()
                    }else fragment.act.proceedToNext()
                }
            }
        }
    }
}
