// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import app.core3.InstanceRegistry
import app.core3.SdkComponent
import com.google.firebase.concurrent.DelegatingScheduledFuture
import card.CampaignSyncLogMessage
import card.CardHandlerProvider
import androidx.core.content.ContextCompat
import config.RequestState
import androidx.work.impl.constraints.ConstraintListener
import logging.Logger2
import app.text.StringUtils2
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.android.billingclient.api.ProductDetails
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.Utils
import android.content.Context
import android.os.Bundle
import android.view.View
import java.util.concurrent.Callable

// Runs one of several deferred tasks, chosen by kind, with the owner and payload it was built with.
class TaskRunner(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : Runnable {

    /**
     * Secondary constructor used only for kind 2. The argument order is swapped against the
     * primary constructor: the first string becomes payload and the second becomes owner. Kind 2
     * then passes payload first, so TaskRunner("a", "b") ends up calling writeDataIntoCache("a",
     * "b").
     */
    constructor(payload: String, owner: String) : this(2, owner, payload)

    /**
     * Dispatches on kind and casts owner and payload to the types that kind expects. A runner
     * built with a mismatched pair fails with ClassCastException when run, not when it is
     * constructed. Kind 0 and the else branch touch views and fragments, so they belong on the
     * main thread. Kind 4 blocks on a task, so it does not.
     */
    override fun run() {
        when (kind) {
            // Kind 0 fills a three-plan subscription screen. Owner is the screen. Payload is the
            // plan name ("monthly", "quarterly" or "annual") whose card gets highlighted and wired
            // to a click handler.
            0 -> {
                val itemListScreen = owner as ItemListScreen
                val plan = payload as String
                // Keeps only the product details whose id equals the screen's selected product id.
                // Only the first match is read below, so any further matches are ignored.
                val offerDetailsList = itemListScreen.productDetailsList.filter {
                    it.productId == itemListScreen.getSelectedProductId()
                }

                // With no matching product nothing can be priced, so the user sees a toast and the
                // hosting activity is finished. Returning here keeps the index access below from
                // running on an empty list.
                if (offerDetailsList.isEmpty()) {
                    Utils.showCustomToast(
                        itemListScreen.requireActivity(),
                        "Connection Error. Please Try Again"
                    )
                    itemListScreen.requireActivity().finish()
                    return
                }

                // All three cards are reset to gray first, so that after the when block only the
                // card for the requested plan is highlighted.
                itemListScreen.binding.panelOne.background =
                    ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_gray)
                itemListScreen.binding.panelTwo.background =
                    ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_gray)
                itemListScreen.binding.panelThree.background =
                    ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_gray)

                // Non-null asserted: a product whose subscription offer list is null throws
                // NullPointerException here.
                val subscriptionOfferDetails =
                    offerDetailsList[0].subscriptionOfferDetails!!

                // price1Month and price3Month feed only the final detail text. The two flags
                // record which kind of tagged offer was picked, and they decide which pricing
                // phase index is read everywhere below.
                var price1Month = ""
                var price3Month = ""
                var isMonthlyTrial = false
                var isMonthlyPromo = false
                var selectedOfferDetails: ProductDetails.SubscriptionOfferDetails? = null

                // The first offer tagged as a free trial or an intro price wins.
                for (offer in subscriptionOfferDetails) {
                    // For a free-intro offer, phase 1 is read as the first-period price and phase
                    // 2 as the later price. Such an offer therefore needs at least three phases,
                    // or the list access throws.
                    if (offer.offerTags.contains("free-intro")) {
                        selectedOfferDetails = offer
                        isMonthlyTrial = true
                        price1Month = offer.pricingPhases.pricingPhaseList[1].formattedPrice
                        price3Month = offer.pricingPhases.pricingPhaseList[2].formattedPrice
                        break
                    }
                    // For an intro offer the indices shift down by one: phase 0 is the
                    // first-period price and phase 1 the later price, so two phases are required.
                    // Within each offer the free-intro check runs first, so an offer carrying both
                    // tags counts as a trial.
                    if (offer.offerTags.contains("intro")) {
                        selectedOfferDetails = offer
                        isMonthlyPromo = true
                        price1Month = offer.pricingPhases.pricingPhaseList[0].formattedPrice
                        price3Month = offer.pricingPhases.pricingPhaseList[1].formattedPrice
                        break
                    }
                }

                // If no tagged offer was found, the code falls back to the first offer of the
                // first product. Both flags stay false and price1Month stays empty. An empty offer
                // list fails on get(0).
                if (selectedOfferDetails == null) {
                    selectedOfferDetails =
                        offerDetailsList[0].subscriptionOfferDetails?.get(0)
                    // Only price3Month is filled in the fallback case, taken from phase 0 of the
                    // fallback offer.
                    price3Month =
                        selectedOfferDetails!!
                            .pricingPhases
                            .pricingPhaseList[0]
                            .formattedPrice
                }

                // The screen keeps the chosen offer's token, amount and currency. All three are
                // read from phase 0 whatever tags the offer has.
                itemListScreen.offerToken = selectedOfferDetails!!.offerToken
                // Micros are integer-divided by 1,000,000, so the fraction is dropped. For
                // example, 4,990,000 micros gives "4" and 990,000 gives "0".
                itemListScreen.priceAmount = selectedOfferDetails.pricingPhases
                    .pricingPhaseList[0]
                    .priceAmountMicros
                    .div(1000000).toString()
                // The currency code comes from the same phase 0 as the amount, so the two always
                // describe one phase.
                itemListScreen.currencyCode = selectedOfferDetails.pricingPhases
                    .pricingPhaseList[0]
                    .priceCurrencyCode

                // Only the card named by plan is filled and highlighted. An unrecognised plan
                // leaves all three cards gray with no click listener set, though the loading view,
                // button and detail text below are still updated.
                when (plan) {
                    "monthly" -> {
                        // Discounted path. The struck-through old price is the later phase (2 for
                        // a trial, 1 for a promo), and the body shows the earlier phase (1 or 0).
                        // For example, an intro offer with phases [2.99, 9.99] shows 9.99 struck
                        // through and 2.99 as the price.
                        if (isMonthlyTrial || isMonthlyPromo) {
                            itemListScreen.binding.monthlyOldPrice.visibility = View.VISIBLE
                            itemListScreen.binding.monthlyOldPrice.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            }
                            // OR-ing the flag keeps whatever paint flags the view already had and
                            // adds strike-through on top.
                            itemListScreen.binding.monthlyOldPrice.paintFlags = itemListScreen.binding.monthlyOldPrice.paintFlags.or(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)

                            itemListScreen.binding.itemTwoBody.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.formattedPrice
                            }
                            // The saving is computed by the screen's payment helper. It uses the
                            // old-price micros, the discounted micros and the currency of phase 0,
                            // following the same trial-or-promo index choice as the prices above.
                            itemListScreen.binding.monthlyPromoText.setText("Yay! " + itemListScreen.couponCode + " has been applied for a " + itemListScreen.skuModel?.discount + "% discount. You've saved " + itemListScreen.paymentUtils.value.getPriceDifferenceForPromo(if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros, if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceAmountMicros, selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceCurrencyCode) + "!")
                            itemListScreen.binding.monthlyPromoNote.setText("This discount will apply for the first month only, after which you will be charged " + (if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice) + "/month through auto-renewal.")
                            itemListScreen.binding.monthlyPromoLayout.visibility = View.VISIBLE
                        } else {
                            // Without a discount the old-price view is hidden and the body shows
                            // phase 0's formatted price.
                            itemListScreen.binding.monthlyOldPrice.visibility = View.GONE
                            itemListScreen.binding.itemTwoBody.text =
                                selectedOfferDetails.pricingPhases
                                    .pricingPhaseList[0]
                                    ?.formattedPrice
                        }
                        itemListScreen.binding.panelOne.background =
                            ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_primary_light)
                        // The dispatcher receives the screen and selector 0. What a click does is
                        // decided inside ClickDispatcher5.
                        itemListScreen.binding.monthlyPlanButton.setOnClickListener(
                            ClickDispatcher5(
                                itemListScreen,
                                0
                            )
                        )
                    }

                    "quarterly" -> {
                        // Same index rules as the monthly card, written into the quarterly views,
                        // with the second panel highlighted.
                        if (isMonthlyTrial || isMonthlyPromo) {
                            itemListScreen.binding.quarterlyOldPrice.visibility = View.VISIBLE
                            itemListScreen.binding.quarterlyOldPrice.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            }
                            itemListScreen.binding.quarterlyOldPrice.paintFlags = itemListScreen.binding.quarterlyOldPrice.paintFlags.or(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)

                            itemListScreen.binding.itemFourTitle.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.formattedPrice
                            }
                            itemListScreen.binding.quarterlyPromoText.setText("Yay! " + itemListScreen.couponCode + " has been applied for a " + itemListScreen.skuModel?.discount + "% discount. You've saved " + itemListScreen.paymentUtils.value.getPriceDifferenceForPromo(if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros, if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceAmountMicros, selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceCurrencyCode) + "!")
                            itemListScreen.binding.quarterlyPromoNote.setText("This discount will apply for the first quarter only, after which you will be charged " + (if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice) + "/quarter through auto-renewal.")
                            itemListScreen.binding.quarterlyPromoLayout.visibility = View.VISIBLE
                        } else {
                            itemListScreen.binding.quarterlyOldPrice.visibility = View.GONE
                            itemListScreen.binding.itemFourTitle.text =
                                selectedOfferDetails.pricingPhases
                                    .pricingPhaseList[0]
                                    ?.formattedPrice
                        }
                        itemListScreen.binding.panelTwo.background =
                            ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_primary_light)
                        itemListScreen.binding.quarterlyPlanButton.setOnClickListener(
                            ClickDispatcher6(
                                itemListScreen,
                                0
                            )
                        )
                    }

                    "annual" -> {
                        // Same old-price and body index rules as the monthly card, applied to the
                        // annual views.
                        if (isMonthlyTrial || isMonthlyPromo) {
                            itemListScreen.binding.annualOldPrice.visibility = View.VISIBLE
                            itemListScreen.binding.annualOldPrice.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            }
                            itemListScreen.binding.annualOldPrice.paintFlags = itemListScreen.binding.annualOldPrice.paintFlags.or(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)

                            itemListScreen.binding.itemThreeBody.text = if (isMonthlyTrial) {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice
                            } else {
                                selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.formattedPrice
                            }
                        } else {
                            itemListScreen.binding.annualOldPrice.visibility = View.GONE
                            itemListScreen.binding.itemThreeBody.text =
                                selectedOfferDetails.pricingPhases
                                    .pricingPhaseList[0]
                                    ?.formattedPrice
                        }
                        itemListScreen.binding.annualPromoText.setText("Yay! " + itemListScreen.couponCode + " has been applied for a " + itemListScreen.skuModel?.discount + "% discount. You've saved " + itemListScreen.paymentUtils.value.getPriceDifferenceForPromo(if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros, if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.priceAmountMicros else selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceAmountMicros, selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.priceCurrencyCode) + "!")
                        itemListScreen.binding.annualPromoNote.setText("This discount will apply for the first year only, after which you will be charged " + (if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[2]?.formattedPrice else selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice) + "/year through auto-renewal.")
                        // Highlights the third panel, the one the gray reset above covered along
                        // with the others.
                        itemListScreen.binding.panelThree.background =
                            ContextCompat.getDrawable(itemListScreen.requireActivity(), R.drawable.trusted_paywalls_paywalls_drawable_card_primary_light)
                        itemListScreen.binding.annualPromoLayout.visibility = View.VISIBLE
                        itemListScreen.binding.annualPlanButton.setOnClickListener(
                            DispatchingClickListener2(
                                itemListScreen,
                                0
                            )
                        )
                    }
                }

                // The loader is hidden only after pricing has been applied. The early return above
                // skips this while the activity finishes.
                itemListScreen.binding.loadingView.visibility = View.GONE

                // Turns the plan into the period word used by the button and detail text. Any
                // other plan value falls back to "month".
                val periodicity = when (plan) {
                    "monthly" -> "month"
                    "quarterly" -> "quarter"
                    "annual" -> "year"
                    else -> "month"
                }

                // The button quotes phase 1 for a trial and phase 0 otherwise. For example, an
                // intro offer priced 2.99 on the monthly plan gives "start at 2.99/month".
                itemListScreen.binding.primaryButton.setText(
                    "start at " + (if (isMonthlyTrial) selectedOfferDetails.pricingPhases.pricingPhaseList[1]?.formattedPrice else selectedOfferDetails.pricingPhases.pricingPhaseList[0]?.formattedPrice) + "/" + periodicity
                )

                // For a trial, the text names the first-period price and the later price. With
                // price1Month "0.99", price3Month "9.99" and the monthly plan, it reads "0.99 for
                // the first month and 9.99 every month after that."
                if (isMonthlyTrial) {
                    itemListScreen.binding.detailThree.setText("$price1Month for the first $periodicity" + " and " + "$price3Month" + " every $periodicity after that. Auto-renewal, cancel anytime.")
                } else {
                    itemListScreen.binding.detailThree.setText(
                        "$price1Month for the first $periodicity after free trial - and $price3Month/$periodicity next year onwards. Auto-renewal, cancel anytime."
                    )
                }
            }

            // Kind 1 runs the wrapped runnable and completes the future's completer: null on
            // success, or the caught exception on failure, so anything waiting on that future is
            // released either way. Only Exception is caught, so an Error escapes without the
            // completer being set.
            1 -> {
                val future = owner as Runnable
                val unwrapper = payload as DelegatingScheduledFuture.Completer<Any?>

                try {
                    future.run()
                    unwrapper.set(null)
                } catch (exception: Exception) {
                    unwrapper.setException(exception)
                }
            }

            // Kind 2 hands payload, then owner, to the user-data cache writer. See the secondary
            // constructor for how the two strings land in those fields.
            2 -> UserDataStore.writeDataIntoCache(payload as String, owner as String)

            3 -> {
                // Kind 3 ignores owner and payload and only triggers the purchase auto-logger.
                InAppPurchaseAutoLogger.logPurchase()
            }

            4 -> {
                // Kind 4: owner is the messaging instance, and payload is the completion source
                // whose task the caller observes.
                val messaging = owner as FirebaseMessaging
                val tcs = payload as TaskCompletionSource<Void?>

                try {
                    // The messaging stand-in deletes the token on the server side and drops its
                    // cached entry in one call; Tasks.await blocks, so this kind runs on a
                    // background thread.
                    Tasks.await(messaging.deleteToken())

                    // The result is set only after the delete task has finished. Any failure
                    // during the wait, including a failed task or an interrupted thread, goes to
                    // setException instead.
                    tcs.setResult(null)
                } catch (e: java.lang.Exception) {
                    tcs.setException(e)
                }
            }

            5 -> {
                // Kind 5 runs the callable on the current thread and mirrors its outcome into the
                // completion source.
                val source = owner as TaskCompletionSource<Any?>
                val job = payload as Callable<Any?>

                try {
                    // A successful result, null included, is passed through unchanged as the
                    // source's result.
                    val result = job.call()
                    source.setResult(result)
                } catch (error: java.lang.Exception) {
                    source.setException(error)
                    // After failing the source, the error is rethrown wrapped in RuntimeException.
                    // Whoever runs this runnable therefore also sees the failure, while code
                    // waiting on the source's task gets the unwrapped exception.
                    throw RuntimeException(error)
                }
            }

            6 -> {
                // Kind 6 delivers the tracker's state to each listener in the given list, in list
                // order. Listeners missing from this list are not notified by this run.
                val listeners = owner as kotlin.collections.List<ConstraintListener<Any?>>
                val listenerRegistry =
                    payload as ConstraintTracker<Any?>
                for (listener in listeners) {
                    // The state is read again for each listener, so a change made during the loop
                    // can reach later listeners but not earlier ones.
                    listener.onConstraintChanged(listenerRegistry.state)
                }
            }

            7 -> {
                // Kind 7 performs the in-app sync steps for one SDK instance. It logs a start line
                // and stops after one more log line when the instance's app id is blank.
                val context = owner as Context
                val sdkComponent = payload as SdkComponent

                // A fresh RequestState supplies the tag that prefixes every log line and the
                // config loader used further down.
                val requestState = RequestState()
                val sdkInstance = sdkComponent.sdkInstance

                try {
                    Logger2.log(sdkInstance.logger, 0, null, null,
                        { "${requestState.tag} generateAndSyncInApps() : Start." }
                        , 7)
                    if (StringUtils2.isBlank(sdkInstance.instanceMeta.appId)) {
                        Logger2.log(sdkInstance.logger, 0, null, null,
                            { "${requestState.tag} generateAndSyncInApps() : SDK disabled." }
                            , 7)
                    } else {
                        Logger2.log(sdkInstance.logger, 0, null, null,
                            { "${requestState.tag} generateAndSyncInApps() : SDK enabled." }
                            , 7)

                        // The integration handler for this instance and context decides whether
                        // any config is loaded at all. When it is disabled, the run ends after the
                        // enabled log line.
                        val integrationHandler =
                            InstanceRegistry.getIntegrationHandler(sdkInstance, context)

                        if (integrationHandler.isEnabled()) {

                            // The loaded config is stored on the instance before the module check,
                            // so it stays in place even if the card handler step below throws.
                            val runtimeConfig = requestState.loadConfig(sdkInstance, context)
                            sdkInstance.remoteConfig = runtimeConfig

                            val cardHandler = CardHandlerProvider.cardHandler
                            try {
                                // When the module status is enabled, the card handler, if one is
                                // set, is told to stop; a null handler makes this a no-op.
                                // Failures in this step are caught and logged with the
                                // campaign-sync message, so they never reach the outer catch.
                                if (runtimeConfig.moduleStatus.isEnabled) {
                                    val cardHandler1 =
                                        CardHandlerProvider.cardHandler
                                    cardHandler1?.onModuleStop()
                                }
                            } catch (t: Throwable) {
                                val provider =
                                    CampaignSyncLogMessage
                                Logger2.log(sdkInstance.logger, 1, t, null, provider, 4)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Outer catch: a disabled-network exception gets its own log line without the
                    // throwable attached, and anything else is logged together with the throwable.
                    // Because Throwable is caught, nothing escapes run() for this kind.
                    if (t is NetworkRequestDisabledException) {
                        Logger2.log(sdkInstance.logger, 1, null, null,
                            { "${requestState.tag} generateAndSyncInApps() : Sync network request disabled exception." }
                            , 6)
                    } else {
                        Logger2.log(sdkInstance.logger, 1, t, null,
                            { "${requestState.tag} generateAndSyncInApps() : " }
                            , 4)
                    }
                }
            }

            else -> {
                // Every kind not matched above lands here. When the journal screen's flag is set,
                // it shows the notification permission sheet. Payload is a pair of nullable
                // booleans passed to the sheet unchanged.
                val journalActivity = owner as JournalActivity
                @Suppress("UNCHECKED_CAST")
                val permissionData = payload as Pair<Boolean?, Boolean?>

                try {
                    if (journalActivity.showNotificationPermission) {
                        // The sheet's dismiss callback refers to the variable holding the sheet,
                        // so the variable is declared first and assigned afterward. By the time
                        // the callback can run, it already holds the sheet.
                        var bottomSheet: NotificationPermissionBottomSheet? = null
                        bottomSheet = NotificationPermissionBottomSheet("journal", permissionData, "journal", journalActivity.notificationPromptState, {
                            bottomSheet?.dismiss()
                        })
                        // The sheet is shown on the activity's fragment manager under the tag
                        // "permission".
                        bottomSheet!!.show(journalActivity.supportFragmentManager, "permission")
                    }
                } catch (e: java.lang.Exception) {
                    // Exceptions from building or showing the sheet are logged under the
                    // activity's log tag instead of propagating out of run().
                    LogHelper.e(journalActivity.logTag, e)
                }
            }
        }
    }
}
