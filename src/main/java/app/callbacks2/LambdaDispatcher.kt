/*
 * Routes one callback type to many unrelated screens. Each LambdaDispatcher pairs an owner object
 * with an integer kind. invoke casts the owner and its single argument to the types that kind
 * expects, then updates that screen's views, view model or state. Kinds 0 to 18 each have their
 * own branch, and any other kind falls to the MonetizationActivity branch, so the owner given at
 * construction must match the kind or the casts throw ClassCastException. Several branches read a
 * SingleUseEvent, so an event that was already handled returns early without any effect.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N10CScreenFragment
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorExperimentActivity
import com.dorrino.b2b.components.resources.model.ResourceDetailResponse
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import app.ui.listeners2.ItemMenuFragment
import app.library.adapter.RaldaNixFragment
import app.library.callbacks.ItemCallbackDispatcher
import app.library.listeners.CollectionsFragment
import app.library.log.LibraryLogger
import app.observers.ObserverDispatcher
import app.ui.actions.YComponentData
import app.subscription.hold.SubscriptionHoldFragment
import app.providerdashboard.BookingRepository
import app.providerdashboard.ProviderDashboardViewModel
import app.providerdashboard.TeleViewModelFactory
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.pin.PinScreenEvent
import app.lock.LockViewModel
import app.tools.adapter.ToolsAdapter
import app.journal.ui.ActionDispatcher
import glance.garrelio.GarreLioPreferencesModel
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlinx.coroutines.launch

/**
 * owner is the object the chosen branch acts on, and kind picks the branch. Both are vals, so a
 * given instance always runs the same branch on the same owner.
 */
class LambdaDispatcher(
    val owner: Any,
    val kind: Int,
) : Function1<Any?, Any> {
    /**
     * p1 is the value the callback receives; depending on kind it is a list, an event, a flag, a
     * scope or a model. The result is a copied model for kind 3 and Unit in every other case.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 takes the Play Billing product list, stores it on the fragment, then
                // fills the price texts from the offer it picks for product ip_plus_monthly. A
                // null list returns at once and leaves the stored list unchanged.
                val fragment = owner as BasicMonetizationMiniFragment
                val list = p1 as List<ProductDetails>?
                var freeIntro = false
                var intro = false
                if (list == null) return Unit
                else {
                    fragment.productDetails = list
                }
                // Any exception raised while reading offers or pricing phases is logged with the
                // fragment's tag instead of reaching the caller, so the texts set before it stay
                // as they are.
                try {

                    val binding = fragment.binding
                    if (binding != null) {

                        val validThru = binding.validThru
                        val yayButton = binding.yayButton as QuicksandButton
                        val startPrice = binding.startPrice
                        val freeTitle = binding.freeTitle as QuicksandTextView
                        val validTitle = binding.validTitle

                        // Only the first product with the matching id is used, because the loop
                        // breaks once it has been handled.
                        for (i in list) {
                            if (i.productId == "ip_plus_monthly") {
                                // First offer tagged as a free trial or an intro price, else the first offer
                                var details: ProductDetails.SubscriptionOfferDetails? = null
                                // On each offer, free-intro is checked before intro, so an offer
                                // with both tags counts as free-intro. The scan stops at the first
                                // tagged offer, so for offers [base, intro, free-intro] the intro
                                // offer is picked.
                                for (offer in i.subscriptionOfferDetails!!) {
                                    if (offer.offerTags.contains("free-intro")) {
                                        freeIntro = true
                                        details = offer
                                        break
                                    }
                                    if (offer.offerTags.contains("intro")) {
                                        intro = true
                                        details = offer
                                        break
                                    }
                                }
                                // When no offer carries either tag, the first offer is used and
                                // both flags stay false.
                                if (details == null) {
                                    details = i.subscriptionOfferDetails?.get(0)
                                }

                                details!!
                                fragment.selectedOfferToken = details.offerToken
                                // priceAmountMicros is in millionths of the currency unit, and the
                                // division is on Longs, so 4990000 micros is stored as "4". Price
                                // and currency always come from pricing phase 0 of the chosen
                                // offer.
                                fragment.selectedPrice = (details.pricingPhases.pricingPhaseList[0].priceAmountMicros/1000000).toString()
                                fragment.selectedCurrency = details.pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                // An untagged offer shows only phase 0's price, and it hides both
                                // the free title and the valid-through row.
                                if (!freeIntro && !intro) {
                                    validTitle.text = (details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice) + "/month. " + "Your subscription will be auto-renewed and you can cancel it anytime."
                                    freeTitle.visibility = View.GONE
                                    startPrice.text = (details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice) + "/month"
                                    yayButton.text = "start at ${details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice}/month"
                                    validThru.visibility = View.GONE

                                } else if (freeIntro) {
                                    // The free-intro layout reads phase 1 as the first paid month
                                    // and phase 2 as the later monthly price. Of the three
                                    // layouts, only this one shows the valid-through row.
                                    validTitle.text = (details.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice)+" for the first month after free trial - and ${details.pricingPhases?.pricingPhaseList?.get(2)?.formattedPrice}/month next month onwards. Auto-renewal, cancel anytime."
                                    yayButton.text = "start at ${details.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice}/month"
                                    freeTitle.text = "${details.pricingPhases?.pricingPhaseList?.get(2)?.formattedPrice}/month"
                                    startPrice.text = "${details.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice}/month"

                                    validThru.visibility = View.VISIBLE
                                } else {
                                    // The intro layout reads phase 0 as the intro price and phase
                                    // 1 as the price for the months after it.
                                    validTitle.text = (details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice)+" for the first month and ${details.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice} every month after that. Auto-renewal, cancel anytime."
                                    yayButton.text = "start at ${details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice}/month"
                                    freeTitle.text = "${details.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice}/month"
                                    startPrice.text = "${details.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice}/month"

                                    validThru.visibility = View.GONE
                                }
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            1 -> {
                // Kind 1 shows the hold screen's loading dialog when the flag is true and
                // dismisses it when the flag is false.
                val fragment = owner as SubscriptionHoldFragment
                val b = p1 as Boolean
                if (b) fragment.loadingDialog.show()
                else fragment.loadingDialog.dismiss()
            }
            2 -> {
                // Kind 2 turns data.angle from radians into degrees, then subtracts 90 to set the
                // layer's rotation. For example, an angle of π/2 gives 90 − 90 = 0, and an angle
                // of 0 gives −90.
                val scope = p1 as GraphicsLayerScope
                val data = owner as YComponentData
                scope.apply {
                    rotationZ = (data.angle * (180f / PI)).toFloat() - 90f
                }
            }
            3 -> {
                // Kind 3 returns a copy of the preferences with loading cleared and the tracker
                // item's mood stored. lastMoodTimestamp is 1000 times item.date.time, so a time of
                // 5 is stored as 5000. All other fields keep their values.
                val params = p1 as GarreLioPreferencesModel
                val item = owner as MultiTrackerModel
                return params.copy(
                    isLoading = false,
                    lastMoodValue = item.mood,
                    lastMoodTimestamp = 1000 * item.date.time
                )
            }
            4 -> {
                // Kind 4 hands the intent to the activity's launcher, so its result comes back
                // through that launcher's callback.
                val newActivity = owner as NewDashboardSavedItemsActivity
                val intent = p1 as Intent
                newActivity.launcher.launch(intent)
            }
            5 -> {
                // Kind 5 reads the favourite state from the pair's second value. A null second
                // value sets isEnabled to null, and that shows the outlined heart, because only
                // true selects the filled drawable.
                val act = owner as RaldaNixArticleExperimentActivity
                val pair = p1 as Pair<*, UserLibraryItemAccessModel?>?
                if (pair == null) return Unit
                act.isEnabled = pair.second?.isFavourite
                act.binding?.favouriteButton?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(
                    act,
                    if (act.isEnabled == true) R.drawable.favourite_filled else R.drawable.vd_heart_outlined))
            }
            6 -> {
                // Kind 6 takes the bundle from the event only once. An event that was already
                // handled, or a null bundle, returns without navigating; otherwise the bundle goes
                // to the goals navigation target.
                val dashboard = owner as V3DashboardActivityNew
                val params = p1 as SingleUseEvent<Bundle?>
                val action = params.contentIfNotHandled ?: return Unit
                dashboard.mainViewModel?.handleDashboardAction(NavigationData(NavigationTarget.NAV_GOALS, action))
            }
            7 -> {
                // Kind 7 stores the incoming list on the fragment. On the first call it creates
                // the adapter, and on later calls it swaps the adapter's items and redraws the
                // whole list.
                val fragment = owner as LibraryAllResourcesFragment
                val params = p1 as List<*>?
                val items = params as ArrayList<RaldaNixModel?>
                fragment.items = items
                try {
                    val binding = fragment.binding
                    if (binding != null) {
                        val rvResources = binding.rvResources as RecyclerView
                        if (rvResources.adapter == null) {
                            // The adapter receives the fragment's items and the incoming list, and
                            // these are the same object, since it was assigned just above. Item
                            // callbacks go through ItemCallbackDispatcher with kind 1.
                            val adapter = RaldaNixFragment(fragment.items, items, fragment.requireActivity(), false, ItemCallbackDispatcher(fragment, 1))
                            rvResources.adapter = adapter
                        } else {
                            // An adapter of some other type gives null from the cast here, so it
                            // is left untouched.
                            val adapter = rvResources.adapter as? RaldaNixFragment
                            adapter?.apply {
                                this.items = items
                                notifyDataSetChanged()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }

            }
            8 -> {
                // Kind 8 takes the pair from the event once and posts a bundle under
                // "short_courses". It then logs analytics when the route came from a recent item,
                // and finally clears the bookmark flag. Both values in the pair must be
                // Serializable, or the casts throw and the exception is logged.
                val fragment = owner as CollectionsFragment
                val params = p1 as SingleUseEvent<Pair<*, *>?>?
                if (params == null) return Unit
                try {
                    val item = params.contentIfNotHandled ?: return Unit
                    val metadata = item.first
                    fragment.libraryViewModel().postBundleEvent(Bundle().apply {
                        putSerializable(
                            "mcMetaData",
                            metadata as Serializable
                        )
                        putSerializable(
                            "torleLor",
                            item.second as Serializable
                        )
                        putString(
                            "scroll_and_highlight_id",
                            (fragment.libraryViewModel().routeModel as? LibraryRouteModel.TorleLorLibraryRoute)?.id
                        )
                    }, "short_courses")
                    with(fragment.libraryViewModel()) {
                        routeModel?.bundle?.let  {
                            var isFromRecentItem = false
                            // Analytics fire only when the route bundle's recentSource is
                            // "homescreen" or "recent_list_view". A route with no bundle skips
                            // this block entirely.
                            if (it.getString("recentSource") in arrayOf("homescreen", "recent_list_view")) {
                                isFromRecentItem = true
                            }
                            if (isFromRecentItem) {
                                fireAnalytics("lib_recent_cta_click",
                                    Bundle().apply { putString("status_of_activity_when_clicked", if (it.getBoolean("isCompleted", false)) "completed" else "incomplete")
                                        putString("recent_item_name", it.getString("label"))
                                        putString("recent_item_type", "course_activity")
                                        putString("source", it.getString("recentSource"))
                                        putString("mini_course", (metadata as TorleLorMetadata).name)
                                        // isFree defaults to true, so a bundle without it reports
                                        // paid_recent_item as false.
                                        putBoolean("paid_recent_item", !it.getBoolean("isFree", true))
                                    })
                            }
                        }

                    }
                    // The bookmark flag is cleared whether or not analytics were sent. It is
                    // skipped only when an exception is thrown earlier in the try block.
                    fragment.libraryViewModel().setBookmarkFlag(false)
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            9 -> {
                // Kind 9 handles a back click by closing the activity in a coroutine on the view
                // model's scope. Every other pin-screen event goes to onAction.
                val vm = owner as LockViewModel
                val action = p1 as PinScreenEvent
                if (action == PinScreenEvent.OnBackClick) {
                    vm.viewModelScope.launch { vm.closeActivity() }
                }
                else vm.onAction(action)
            }
            10 -> {
                // Kind 10 turns loading off for any content not yet handled, whether true or
                // false. A null event, or an event that was already handled, leaves loading as it
                // is.
                val fragment = owner as N10CScreenFragment
                val event = p1 as SingleUseEvent<Boolean?>?
                event?.contentIfNotHandled ?: return Unit
                (fragment.presenter)?.setLoading(
                    loading = false
                )
            }
            11 -> {
                // Kind 11 ignores a null count. Otherwise it hides the menu and passes the count
                // to the host activity, but only when that host is a TemplateActivity.
                val fragment = owner as ItemMenuFragment
                val i = p1 as Int?
                if (i == null) return Unit
                fragment.hideMenu()
                (fragment.requireActivity() as? TemplateActivity)?.setCount(
                    i
                )
            }
            12 -> {
                // Kind 12 returns when the response or its data is missing. Otherwise it shows the
                // resource, with an empty string in place of any null title, cover or body, and
                // then stores the detail on the activity.
                val activity = owner as ExpertResourceActivity
                val resp = p1 as ResourceDetailResponse?
                if (resp == null || resp.resourceDetailResponseData == null) return Unit
                activity.showResource(
                    resp.resourceDetailResponseData?.title ?: "",
                    resp.resourceDetailResponseData?.cover ?: "",
                    resp.resourceDetailResponseData?.body ?: ""
                )
                activity.resourceDetail = resp.resourceDetailResponseData
            }
            13 -> {
                // Kind 13 writes the flag into Compose state, and composables that read this state
                // then recompose.
                val liveData = owner as MutableState<Boolean>
                val params = p1 as Boolean
                liveData.value = params
            }
            14 -> {
                // Kind 14 acts only when the event holds true and has not yet been handled. A
                // value of false does nothing.
                val fragment = owner as GoalsRevampFragment
                val params = p1 as SingleUseEvent<Boolean?>
                val bundle = params.contentIfNotHandled ?: return Unit
                if (bundle) {
                    try {
                        // Pops back to the home dashboard destination, then pops that one as well
                        while (fragment.navController.currentBackStackEntry?.destination?.id != R.id.homeDashboardV6Fragment) {
                            fragment.navController.navigateUp()
                        }
                        fragment.navController.navigateUp()
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }
                }
            }
            15 -> {
                // Kind 15 builds the tools grid when the list arrives. It hides the offsets view,
                // makes the scope image close the activity, and lays the list out in two columns.
                // A null list shows an error toast instead.
                val activity = owner as ZendeNorExperimentActivity
                val list = p1 as ArrayList<*>?
                if (list != null) {
                    activity.binding?.let { b ->
                        (b.offsets as FrameLayout).visibility = View.GONE
                        (b.scope as AppCompatImageView).setOnClickListener {
                            activity.finish()
                        }
                        (b.state as RecyclerView).apply {
                            val layoutマネージャ =
                                GridLayoutManager(activity, 2)
                            layoutManager = layoutマネージャ
                            setHasFixedSize(true)
                            itemAnimator = DefaultItemAnimator()
                            isNestedScrollingEnabled = false
                            // Each tool item's actions go through ActionDispatcher with kind 21,
                            // and the activity is its owner.
                            adapter = ToolsAdapter(
                                activity,
                                list, ActionDispatcher(activity, 21))
                        }
                    }
                } else {
                    Toast.makeText(activity, "Error in fetching tools to unwind.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            // Kind 16 is handled by bindCourseViewModel below.
            16 -> return bindCourseViewModel(p1)
            17 -> {
                // Kind 17 consumes the event once. It sets the logger's flag before calling
                // refresh, so refresh sees the new value.
                val logger = owner as LibraryLogger
                val params = p1 as SingleUseEvent<Boolean?>
                val newState = params.contentIfNotHandled ?: return Unit
                logger.flag = newState
                logger.refresh()
            }
            18 -> {
                // Kind 18 only checks that the argument is a Boolean and does not use its value.
                // It dismisses the dialog held in the shared reference, if one is set.
                p1 as Boolean
                val dialogRef = owner as Ref.ObjectRef<com.google.android.material.bottomsheet.BottomSheetDialog?>
                dialogRef.element?.dismiss()
            }
            else -> {
                // Every kind not listed above lands here. A value of true marks a purchase as
                // pending and updates the activity's state, while false or null do nothing.
                val activity = owner as MonetizationActivity
                val i = p1 as Boolean?
                if (i == true) {
                    activity.isPurchasePending = true
                    activity.updateState(true)
                }
            }
        }
        return Unit
    }
    /**
     * When loaded is true, this gets the ProviderDashboardViewModel scoped to the activity through
     * ViewModelProvider, so repeated calls reuse the same instance. It copies the current course
     * name from the stored user, or null when there is no user, and observes courseLiveData with
     * ObserverDispatcher kind 17. Each call with true adds one more observer bound to the
     * activity's lifecycle, and false does nothing.
     */
    private fun bindCourseViewModel(p1: Any?): Any {
        val loaded = p1 as Boolean
        val activity = owner as ExptInitialAssessmentActivity
        if (loaded) {
            val viewModel = ViewModelProvider(activity, TeleViewModelFactory(BookingRepository()))[ProviderDashboardViewModel::class.java]
            val user = FirebaseSingleton.user
            viewModel.currentCourseName = user?.currentCourseName
            val observer = ObserverDispatcher(activity, 17)
            viewModel.courseLiveData.observe(activity) { observer.invoke(it) }
        }
        return Unit
    }
}
