/*
 * Routes a one-argument callback to one of many behaviours, chosen by the integer case id given at
 * construction. Each branch casts the stored receiver to the type that case works on and casts the
 * argument to the value that case expects. Most branches update UI, view-model state or analytics
 * and return Unit. Cases 8 and 9 instead return whatever their persistence helper returns. Several
 * cases read a SingleUseEvent through contentIfNotHandled and act only when that yields a value.
 * Any id not listed, including negative ones, falls through to the purchase-result branch.
 */
package app.callbacks2

import app.monetization2.PurchaseTokenClickListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel
import app.lock.LockViewModel
import app.library.listeners.CollectionsFragment
import app.pin.PinScreenEvent
import app.subscription.hold.SubscriptionHoldFragment
import app.ui.binding2.ConstraintBinding
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.GoalsFragment
import app.ui.listeners2.NextStepAction
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAllGoalListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.resources.model.ResourceData
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.NpsCourseTrack
import com.dorrino.b2b.model.OfflineAsset
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import profile.revamp.navigation.ProfileRevampNoArgCallback

/**
 * Shared callback whose behaviour is selected by [caseId]; [receiver] is the object the callback acts on.
 */
class CallbackDispatcher3(
    @JvmField val receiver: Any,
    @JvmField val caseId: Int
) : Function1<Any?, Any> {
    /**
     * The suppression covers the generic casts of p1, such as ArrayList<String> and
     * SingleUseEvent<...>, which can only be checked against the raw class at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Each branch casts receiver itself, so a receiver that does not match caseId fails with
        // ClassCastException at that cast instead of being skipped.
        when (caseId) {
            0 -> {
                // A null list is accepted and leaves items unchanged; only a non-null list
                // replaces it.
                val items = p1 as java.util.ArrayList<String>?
                val receiver = receiver as PaywallFragment2
                items?.let { receiver.items = it }
                return Unit
            }
            1 -> {
                // The Triple holds the success JSON or null, the error string or null, and the
                // coupon code as entered; whether the first slot is null decides which path runs.
                val pair = p1 as Triple<*, *, *>
                val receiver = receiver as CouponFragment
                val TAG = receiver.logTag
                // The Gson object is turned back into text and parsed as an org.json JSONObject
                // below, so that opt and optString lookups can be used on it.
                val successResponse = pair.first as com.google.gson.JsonObject?
                val couponCode = pair.third as String?
                successResponse?.let { successResponses ->
                    val jsonObject = JSONObject(successResponses.toString())
                    // Exceptions from the UI work inside are logged under the fragment's tag and
                    // swallowed, so they do not propagate out of the callback.
                    try {
                        // isAdded guards the requireActivity and requireContext calls, which throw
                        // on a detached fragment; when it is detached the response is dropped and
                        // the loading state is left as it is.
                        if (receiver.isAdded) {
                            receiver.sellingScreen().setLoading(false)
                            // opt returns the raw value, so only a status equal to the string
                            // "APPLIED" counts as success; any other or missing status leads to
                            // the generic error toast.
                            if (jsonObject.opt("status") == "APPLIED") {
                                // Only the contains check decides; the isNotEmpty test merely
                                // short-circuits an empty list. A repeated sku shows the
                                // already-used toast and logs no analytics.
                                if (receiver.appliedCodes.isNotEmpty() && receiver.appliedCodes.contains(jsonObject.optString("sku"))) {
                                    Utils.showCustomToast(
                                        receiver.requireActivity(),
                                        "You have already used this coupon code."
                                    )
                                } else {
                                    // Only one sku value is treated as a newly applied discount;
                                    // any other sku that comes back with APPLIED is reported as an
                                    // existing discount and logged as a failure.
                                    when (jsonObject.optString("sku")) {
                                        "ip_plus_free_covid" -> {
                                            Utils.showCustomToast(
                                                receiver.requireActivity(),
                                                "Coupon code successfully applied!"
                                            )
                                            // The selling screen receives the coupon id, the sku
                                            // and true as the result flag before the discount text
                                            // and the success analytics event.
                                            receiver.sellingScreen().onPurchaseResult(
                                                jsonObject.optString("coupon_id"),
                                                jsonObject.optString("sku"),
                                                true
                                            )

                                            // binding is nullable, so when it is null the
                                            // container's visibility is left unchanged.
                                            if (receiver.binding != null) {
                                                receiver.binding!!.container.visibility = View.VISIBLE
                                            }

                                            // optString returns an empty string for a missing key,
                                            // so showDiscountText gets "" rather than null for any
                                            // absent field.
                                            val eventTitle = jsonObject.optString("title")
                                            val eventText1 = jsonObject.optString("sub_text_1")
                                            val eventText2 = jsonObject.optString("sub_text_2")

                                            receiver.showDiscountText(eventTitle, eventText1, eventText2)

                                            // The success event records the code as the user typed
                                            // it, taken from the Triple, not from the server
                                            // response.
                                            val bundle = Bundle()
                                            bundle.putString("promo_code", couponCode)
                                            bundle.putString("screen", receiver.screenName)
                                            AnalyticsHelper.logEvent("dynamic_promo_code_success", bundle)
                                        }
                                        else -> {
                                            // The failure event below carries the same text as the
                                            // toast in its error field.
                                            Utils.showCustomToast(receiver.activity, "Discount already exists!")
                                            val bundle = Bundle()
                                            bundle.putString("promo_code", couponCode)
                                            bundle.putString("error", "Discount already exists!")
                                            bundle.putString("screen", receiver.screenName)
                                            AnalyticsHelper.logEvent("dynamic_promo_code_failure", bundle)
                                        }
                                    }
                                }
                            } else {
                                // The toast uses the string resource, while the analytics error
                                // field gets a fixed English message.
                                Utils.showCustomToast(
                                    receiver.requireActivity(),
                                    receiver.requireContext().getString(R.string.something_went_wrong)
                                )
                                val bundle = Bundle()
                                bundle.putString("promo_code", couponCode)
                                bundle.putString(
                                    "error",
                                    "Oops... Something went wrong. Please try again!"
                                )
                                bundle.putString("screen", receiver.screenName)
                                AnalyticsHelper.logEvent("dynamic_promo_code_failure", bundle)
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(TAG, e)
                    }
                } ?: run {
                    // Reached only when the success slot is null; the error string in the second
                    // slot then selects the message.
                    try {
                        if (receiver.isAdded) {
                            // Loading is switched off before the error is inspected, so it stops
                            // even when the error string is also null.
                            receiver.sellingScreen().setLoading(false)
                            val errorString = pair.second as String?
                            errorString?.let {
                                // The failure event is logged before any toast, with the raw
                                // server string; for example "EXPIRED" gives error=EXPIRED and
                                // then the expired-code toast.
                                val bundle = Bundle()
                                bundle.putString("promo_code", couponCode)
                                bundle.putString("error", it)
                                bundle.putString("screen", receiver.screenName)
                                AnalyticsHelper.logEvent("dynamic_promo_code_failure", bundle)
                                // Matching is exact and case-sensitive, so any variant such as
                                // lower-case "expired" falls to the generic message.
                                when (it) {
                                    "WRONG PROMO CODE" -> {
                                        Utils.showCustomToast(
                                            receiver.requireActivity(),
                                            "Invalid coupon code. Please try again!"
                                        )
                                    }
                                    "CONSUMED" -> {
                                        Utils.showCustomToast(
                                            receiver.requireActivity(),
                                            "You have already used this coupon code."
                                        )
                                    }
                                    "EXPIRED" -> {
                                        Utils.showCustomToast(
                                            receiver.requireActivity(),
                                            "Sorry, this coupon code has expired..."
                                        )
                                    }
                                    else -> {
                                        Utils.showCustomToast(
                                            receiver.requireActivity(),
                                            receiver.requireContext().getString(R.string.something_went_wrong)
                                        )
                                    }
                                }
                            } ?: run {
                                // Both the success and error slots are null here, and the user
                                // sees only the generic toast.
                                val bundle = Bundle()
                                bundle.putString("promo_code", couponCode)
                                bundle.putString("error", "")
                                bundle.putString("screen", receiver.screenName)
                                Utils.showCustomToast(
                                    receiver.requireActivity(),
                                    receiver.requireContext().getString(R.string.something_went_wrong)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(TAG, e)
                    }
                }
                return Unit
            }
            2 -> {
                // The toast appears only when contentIfNotHandled yields a non-null message.
                val event = p1 as SingleUseEvent<String>
                val receiver = receiver as SubscriptionHoldFragment
                event.contentIfNotHandled?.let {
                    Toast.makeText(receiver.requireContext(), it, Toast.LENGTH_LONG).show()
                }
                return Unit
            }
            3 -> {
                val v = p1 as TextFieldValue
                val receiver = receiver as JournalEntryViewModel
                // The whole TextFieldValue is stored, so the selection and composition travel with
                // the text into the view-model state.
                receiver.thoughtTitleState.value = v
                return Unit
            }
            4 -> {
                val event = p1 as SingleUseEvent<String>
                val receiver = receiver as RaldaNixArticleExperimentActivity
                event.contentIfNotHandled?.let {
                    Toast.makeText(receiver, it, Toast.LENGTH_LONG).show()
                    // The activity leaves through the back dispatcher after the toast, so any back
                    // callbacks registered on it run first.
                    receiver.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }
            5 -> {
                // The event holds a name and optional extras; the extras are passed to
                // NavigationData unchanged.
                val event = p1 as SingleUseEvent<Pair<String, Bundle?>>
                val receiver = receiver as V3DashboardActivityNew
                event.contentIfNotHandled?.let { (eventName, extras) ->
                    try {
                        // mainViewModel is nullable, so with no view model the event is consumed
                        // and nothing happens. An unknown name maps to library home: "top_picks"
                        // opens all top picks, while "foo" opens library home.
                        receiver.mainViewModel?.handleDashboardAction(
                            NavigationData(
                                navigationIntentType = when (eventName) {
                                    "short_courses" -> NavigationTarget.NAV_LIBRARY_SHORT_COURSES_DETAIL
                                    "all_short_courses" -> NavigationTarget.NAV_LIBRARY_ALL_SHORT_COURSES
                                    "colltection" -> NavigationTarget.NAV_LIBRARY_COLLECTION_DETAIL
                                    "top_picks" -> NavigationTarget.NAV_LIBRARY_ALL_TOP_PICKS
                                    "all_collections" -> NavigationTarget.NAV_LIBRARY_ALL_COLLECTIONS
                                    "resources" -> NavigationTarget.NAV_LIBRARY_ALL_RESOURCES
                                    else -> NavigationTarget.NAV_LIBRARY_HOME
                                },
                                bundle = extras
                            ))
                    } catch (e: Exception) {
                        // A failure while building or handling the navigation is logged and
                        // dropped, so the event stays consumed.
                        LogHelper.e(receiver.logTag, e)
                    }
                }
                return Unit
            }
            6 -> {
                val condition = p1 as Boolean?
                val receiver = receiver as ConstraintBinding
                // A null flag leaves visibility as it was; false uses GONE, so the layout also
                // gives up its space.
                condition?.let {
                    if (it) {
                        (receiver.root as ConstraintLayout).visibility = View.VISIBLE
                    } else {
                        (receiver.root as ConstraintLayout).visibility = View.GONE
                    }
                }
                return Unit
            }
            7 -> {
                val event = p1 as SingleUseEvent<String>
                val receiver = receiver as CollectionsFragment
                event.contentIfNotHandled?.let {
                    Toast.makeText(receiver.requireContext(), it, Toast.LENGTH_LONG).show()
                }
                return Unit
            }
            8 -> {
                val track = p1 as NpsCourseTrack
                val domain = receiver as String
                // Here the receiver is the domain string, and the result of saveTrack is returned
                // as it is instead of Unit.
                return NpsPersistence.saveTrack(domain, track)
            }
            9 -> {
                val video = p1 as OfflineAsset
                val data = receiver as HashMap<String, OfflineAsset>
                // Here the receiver is the asset map, and saveAsset's result is returned as it is.
                return CourseApiUtil.saveAsset(data, video)
            }
            10 -> {
                val v = p1 as TextFieldValue
                val v2 = receiver as androidx.compose.runtime.MutableState<*>
                // isDigitsOnly also returns true for an empty string, so "" passes and clears the
                // PIN while "12a" is dropped. The handler is read from the MutableState at call
                // time, so the latest function is the one invoked.
                if (TextUtils.isDigitsOnly(v.annotatedString.text)) {
                    (v2.value as (PinScreenEvent) -> Unit).invoke(
                        PinScreenEvent.OnPinValueChange(
                            v
                        )
                    )
                }
                return Unit
            }
            11 -> {
                val v = p1 as PinScreenEvent
                val receiver = receiver as LockViewModel
                // PIN events are forwarded unchanged to the lock view model.
                receiver.onAction(v)
                return Unit
            }
            12 -> {
                val list = p1 as List<TorleLor>?
                val receiver = receiver as TorleLorActivity
                // Only the first course of a non-empty list is kept; a null or empty list leaves
                // torleLor as it was.
                if (!list.isNullOrEmpty()) {
                    receiver.torleLor = list[0]
                }
                // The flag key is the prefix plus the domain, so each domain gets one automatic
                // welcome: on the first run the flag is false, it is set to true and then the
                // welcome starts. Later runs start it only when showWelcome is set.
                if (!ApplicationPersistence.getInstance().getBooleanValue("mc_welcome_" + receiver.torleLorDomain, false)) {
                    ApplicationPersistence.getInstance().setBooleanValue("mc_welcome_" + receiver.torleLorDomain, true)
                    receiver.startWelcome(receiver.torleLorDomain)
                } else {
                    if (receiver.showWelcome) {
                        receiver.startWelcome(receiver.torleLorDomain)
                    }
                }
                // Content loads on every path after the welcome decision, including when the list
                // was null or empty.
                receiver.loadContent()
                return Unit
            }
            13 -> {
                val stepPos = p1 as Int?
                val receiver = receiver as ActHolderFragment
                // A null step does nothing at all, and the toolbar is not touched.
                stepPos?.let {
                    val act = receiver.act
                    // The toolbar is hidden before the screen switch and the step update.
                    act.setToolbarVisible(false)
                    // Screens opened from goals go back to their default view
                    if (receiver.act.intent.hasExtra("source") && receiver.act.intent.getStringExtra("source") == "goals") {
                        receiver.act.showDefaultScreen()
                    }
                    else{
                        receiver.act.showDefaultScreen()
                    }
                    (receiver.requireActivity() as? TemplateActivity)?.setStep(it)
                }
                return Unit
            }
            14 -> {
                val stepPos = p1 as Int?
                val receiver = receiver as GoalsFragment
                stepPos?.let {
                    (receiver.requireActivity() as? TemplateActivity)?.setStep(it)
                    // The step is set on the activity before onStepChanged; case 15 runs the same
                    // two calls in the opposite order.
                    receiver.onStepChanged()
                }
                return Unit
            }
            15 -> {
                val pos = p1 as Int?
                val receiver = receiver as NextStepAction
                pos?.let {
                    // onStepChanged runs before the activity step is set; the cast to
                    // TemplateActivity is safe, so other hosts just skip setStep.
                    receiver.onStepChanged()
                    (receiver.requireActivity() as? TemplateActivity)?.setStep(it)
                }
                return Unit
            }
            16 -> {
                // The argument must be a non-null Boolean; null fails the cast.
                val bool = p1 as Boolean
                val receiver = receiver as LoginSignupRevampActivity
                val vm = receiver.viewModel
                val state = vm.missingPhoneState
                // The current visibility is read first and its negation written, so every call
                // toggles the bottom sheet; for example true becomes false.
                val showCountryCodeBottomSheet = state.value.isCountryCodeBottomSheetVisible
                state.update { it.copy(isCountryCodeBottomSheetVisible = !showCountryCodeBottomSheet) }
                // The analytics event is sent only when the argument is true, while the toggle
                // happens either way.
                if (bool) {
                    val params = Bundle()
                    // The current country name is looked up from the stored ISO code;
                    // selected_country is null when no country has been chosen.
                    params.putString("current_country", vm.getCountryNameByIso(LocationPersistence.getCurrentCountry()))
                    params.putString("selected_country", state.value.selectedCountry?.name)
                    params.putString("source", "auth_screen")
                    AnalyticsHelper.logEvent("change_country_code", params)
                }
                return Unit
            }
            17 -> {
                // The Boolean is cast but not used; the no-argument callback runs for true and for
                // false.
                val it = p1 as Boolean
                (receiver as ProfileRevampNoArgCallback).invoke()
                return Unit
            }
            18 -> {
                val event = p1 as SingleUseEvent<ArrayList<CoreValue>>
                val receiver = receiver as GoalsRevampAllGoalListingFragment
                event.contentIfNotHandled?.let {
                    try {
                        // The loading view is hidden and the list shown before the adapter gets
                        // the new values, followed by a full redraw with notifyDataSetChanged.
                        receiver.binding?.loadingView?.visibility = View.GONE
                        receiver.binding?.recyclerView?.visibility = View.VISIBLE
                        receiver.adapter?.updateItem(it)
                        receiver.adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        // Any exception while updating the views or the adapter is logged, and the
                        // event stays consumed.
                        LogHelper.e(receiver.logTag, e)
                    }
                }
                return Unit
            }
            19 -> {
                val event = p1 as SingleUseEvent<Pair<ResourceData, String?>>
                val receiver = receiver as GoalsRevampFragment
                // The pair is destructured into the resource and the source; a null source is
                // stored as null in the share bundle.
                event.contentIfNotHandled?.let { (r, source) ->
                    receiver.startActivity(
                        Intent(
                            receiver.requireContext(),
                            ExpertResourceActivity::class.java
                        )
                            .putExtra("fetchData", true)
                            .putExtra("slug", r.slug)
                            .putExtra(
                                "share_bundle", bundleOf(
                                    "source" to source
                                )
                            )
                    )
                }
                // Only the slug and the fetchData flag are sent to ExpertResourceActivity, not the
                // whole ResourceData.
                return Unit
            }
            20 -> {
                // The event itself may be null here, and getContentIfNotHandled is called directly
                // instead of the property form used by other cases.
                val event = p1 as SingleUseEvent<Int>?
                val receiver = receiver as GoalsRevampListingFragment
                event?.let {
                    // A null position means the event was not delivered for handling, and then
                    // nothing below runs, including the dialog dismissal.
                    val updatedPos = event.getContentIfNotHandled()
                    updatedPos?.let { pos: Int ->
                        receiver.listingViewModel?.let { vModel ->
                            vModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                                vModel.refetchGoalsStatus()
                            }
                        }
                        receiver.goalsAdapter?.let { adapter ->
                            adapter.refreshItem(pos)
                            adapter.refreshItem(1)
                            adapter.bannerShown = true
                            adapter.revealedPositions.remove(pos)
                        }
                        // The dialog is dismissed even when the view model or the adapter is null.
                        receiver.dialog?.dismiss()
                    }
                }
                return Unit
            }
            21 -> {
                val data = p1 as DataSnapshot
                val usersRef = receiver as DatabaseReference
                val updates = mutableMapOf<String, Any?>()
                // Each child whose parentType equals "suggested_activity" is mapped to null; for
                // example children a (suggested_activity) and b (goal) give updates {a: null}.
                // Children without parentType are left alone.
                data.children.forEach { dataSnapshot ->
                    val activityDetails = dataSnapshot.child("parentType").getValue(String::class.java)

                    activityDetails?.let {
                        if (it == "suggested_activity") {
                            // Firebase removes a location whose value is set to null, so one
                            // updateChildren call deletes every matching child.
                            updates.put(dataSnapshot.key!!, null)
                        }
                    }
                }

                // No write is sent when no child matched.
                if (updates.isNotEmpty()) {
                    usersRef.updateChildren(updates)
                }

                return Unit
            }
            else -> {
                // Every caseId not listed above comes here, and the argument is treated as a
                // nullable purchase result.
                val purchase = p1 as Boolean?
                val receiver = receiver as MonetizationActivity
                purchase?.let {
                    if (it) {
                        // On true the purchase is marked in progress and the state is updated with
                        // false.
                        receiver.purchaseInProgress = true
                        receiver.updateState(false)
                    } else {
                        // On false a dialog that cannot be cancelled is shown, so it closes only
                        // through its button, which is handled by PurchaseTokenClickListener built
                        // with this activity and the selector 1.
                        AlertDialog.Builder(receiver).setTitle(receiver.getString(R.string.purchase_exception_title))
                            .setMessage(receiver.getString(R.string.purchase_exception_subtext))
                            .setPositiveButton(
                                receiver.getString(R.string.ok_got_it),
                                PurchaseTokenClickListener(receiver, 1)
                            )
                            .setCancelable(false)
                            .setIcon(2131755009)
                            .create()
                            .show()
                    }

                }

                return Unit
            }
        }
    }
}
