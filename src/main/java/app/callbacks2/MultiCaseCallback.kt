/*
 * Runs one of seven callback behaviours from a single Function1, picking the branch by caseIndex
 * and casting receiver, owner and the argument to whatever that branch expects. Cases 0 to 5 react
 * to delivered values: a paywall offer flag, a carousel inflation context, a journal operation
 * result, a library collection event, a validation message value and a goal to persist. Any other
 * index fills a lazy list with profile rows. Every branch casts without checks, so an instance
 * built with objects that do not match its caseIndex throws on its first invoke.
 * OfferStatusCallback forwards an offer status to PaywallFragment2.updateOfferView, and case 0
 * registers it as an observer.
 */
package app.callbacks2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CarouselBinding
import app.callbacks3.DashboardViewModel
import app.callbacks5.MultiTypeHolder
import app.carousel.AutoScrollTask
import app.carousel.CarouselListener
import app.carousel.CommunityCardHolder
import app.carousel.SwitchRunnable
import app.goals.firestore.FirestoreGoalsViewModel
import app.journal.viewmodel2.JournalViewModel
import app.launcher.NoOpClickListener
import app.lazylist.LambdaReference
import app.library.OperationResult
import app.library.listeners.CollectionsFragment
import app.login.ui.LoginSignupSelectionHandler
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.OptionsMenuFragment
import app.ui.listeners2.TimedSubmitFragment
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.utils.CenterZoomLayoutManager
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import library.viewmodel.LibraryViewModel
import profilepicker.NullInvokeFunction
import profilepicker.ProfileItemComposable
import profilepicker.ProfilePickerState
import java.text.SimpleDateFormat
import androidx.compose.foundation.lazy.items

/**
 * caseIndex is fixed at construction and picks the branch of invoke. receiver and owner are typed
 * Any? so one class can carry the two objects of any branch, and each branch casts them to its own
 * pair.
 */
class MultiCaseCallback(
    val caseIndex: Int,
    val receiver: Any?,
    val owner: Any?
) : Function1<Any?, Unit> {

    /**
     * The expected type of p0 depends on caseIndex, and every branch returns Unit.
     */
    override fun invoke(p0: Any?) {
        when (caseIndex) {
            0 -> {
                // The flag is nullable. Null and false both skip the offer setup, but the observer
                // registration at the end of this case still runs.
                val booleanValue = p0 as Boolean?
                val viewModel = receiver as DashboardViewModel
                val fragment = owner as PaywallFragment2
                if (booleanValue == true) {
                    fragment.offerApplied = true
                    fragment.offerPlanType = viewModel.offerPlanType
                    fragment.offerCampaign = viewModel.offerCampaign
                    // Only this exact campaign value gets the full card treatment. Any other
                    // applied offer only copies the SKU id in the else branch.
                    if (fragment.offerCampaign == "ip_plus_free_covid") {
                        fragment.binding.panelFour.visibility = View.VISIBLE
                        fragment.binding.card.visibility = View.VISIBLE
                        // optString returns its default for missing keys instead of throwing, so
                        // absent card fields leave the labels with that default rather than
                        // failing.
                        val cardJson = viewModel.offerCardContent
                        val title = cardJson.optString("title")
                        fragment.binding.dateLabel.text = title
                        val subTitle = cardJson.optString("sub_text_1")
                        fragment.binding.timeValue.text = subTitle
                        val text = cardJson.optString("sub_text_2")
                        fragment.binding.cardTitle.text = text
                        fragment.binding.cardIcon.setOnClickListener(
                            SwitchClickListener2(fragment, 0)
                        )
                        // 86400 s per day times 60 gives 5,184,000 s. That is added to the seconds
                        // from Utils.getTodayTimeInSeconds, then multiplied by 1000 to get
                        // milliseconds. For example, a value falling on 1 March formats as "30
                        // April", 60 days later, using the default locale's month name.
                        val format = SimpleDateFormat("dd MMMM").format(
                            (86400L * 60 + Utils.getTodayTimeInSeconds()) * 1000L
                        )
                        val endDateString =
                            "Your access will end on " + format + ", post which you will have to subscribe again to access Plus features."
                        fragment.binding.detailThree.text = endDateString
                        fragment.binding.footerDetail.visibility = View.GONE
                        val primaryBtnText = fragment.getString(R.string.id_covid_primary_card_option)
                        fragment.binding.primaryButton.text = primaryBtnText
                        // All three panels get the same unlocked background and a no-op listener.
                        // setOnClickListener marks a view clickable, so isClickable is cleared
                        // only after the listeners are set, leaving the panels non-clickable.
                        val drawable = ContextCompat.getDrawable(
                            fragment.resolveContext(),
                            R.drawable.item_bg_plus_unlocked
                        )
                        fragment.binding.panelOne.background = drawable
                        val drawable2 = ContextCompat.getDrawable(
                            fragment.resolveContext(),
                            R.drawable.item_bg_plus_unlocked
                        )
                        fragment.binding.panelTwo.background = drawable2
                        val drawable3 = ContextCompat.getDrawable(
                            fragment.resolveContext(),
                            R.drawable.item_bg_plus_unlocked
                        )
                        fragment.binding.panelThree.background = drawable3
                        fragment.binding.panelOne.setOnClickListener(NoOpClickListener())
                        fragment.binding.panelTwo.setOnClickListener(NoOpClickListener())
                        fragment.binding.panelThree.setOnClickListener(NoOpClickListener())
                        fragment.binding.panelOne.isClickable = false
                        fragment.binding.panelTwo.isClickable = false
                        fragment.binding.panelThree.isClickable = false
                        // Fifteen title and body labels are recoloured to the same brand colour:
                        // every item one to eight except itemEightBody. Each colour lookup uses
                        // requireContext, which throws if the fragment is detached, while the
                        // drawables above use resolveContext.
                        val textColor1 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemFiveBody.setTextColor(textColor1)
                        val textColor2 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemSevenTitle.setTextColor(textColor2)
                        val textColor3 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemFourTitle.setTextColor(textColor3)
                        val textColor4 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemTwoBody.setTextColor(textColor4)
                        val textColor5 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemOneTitle.setTextColor(textColor5)
                        val textColor6 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemSixTitle.setTextColor(textColor6)
                        val textColor7 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemSevenBody.setTextColor(textColor7)
                        val textColor8 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemFourBody.setTextColor(textColor8)
                        val textColor9 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemThreeTitle.setTextColor(textColor9)
                        val textColor10 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemOneBody.setTextColor(textColor10)
                        val textColor11 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemSixBody.setTextColor(textColor11)
                        val textColor12 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemEightTitle.setTextColor(textColor12)
                        val textColor13 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemFiveTitle.setTextColor(textColor13)
                        val textColor14 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemThreeBody.setTextColor(textColor14)
                        val textColor15 = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.brand_primary_9
                        )
                        fragment.binding.itemTwoTitle.setTextColor(textColor15)
                        // dateValue is hidden only in the campaign branch; the other branches
                        // leave it as it was.
                        fragment.binding.dateValue.visibility = View.GONE
                    } else {
                        // Non-campaign offers record only the SKU id and leave the panels, labels
                        // and listeners untouched.
                        fragment.offerSkuId = viewModel.offerSkuId
                    }
                }
                // This runs on every invocation, whatever the flag. The LiveData currently held in
                // offerStatusLiveData.value is the one observed, bound to viewLifecycleOwner so
                // delivery stops when the fragment's view is destroyed. Each invocation registers
                // a new observer instance.
                viewModel.offerStatusLiveData.value.observe(
                    fragment.viewLifecycleOwner,
                    PaywallFragment2.LiveDataObserver(OfferStatusCallback(fragment, 0))
                )
            }

            1 -> {
                // The Context argument is cast but not used further; inflation and the layout
                // manager take their context from holder2.
                val context = p0 as Context
                val holder2 = receiver as CommunityCardHolder
                val holder = owner as MultiTypeHolder
                // This is set before any lookup, so the flag is already true if a required view is
                // missing and the exception at the end of this case is thrown.
                holder2.isCarouselInflated = true
                // attachToRoot is false, so holder.second only supplies layout params. The
                // inflated root is attached later, to carousel_container.
                val inflate = LayoutInflater.from(holder2.requireContext())
                    .inflate(
                        R.layout.layout_carousel,
                        holder.second as FrameLayout,
                        false
                    )
                // Required child views are checked in order; the id of the first missing one is reported.
                var viewIndex = 2131363048
                // anchorView is kept because CarouselBinding needs it. The other checked views are
                // looked up only to prove they exist.
                val anchorView = ViewBindings.findChildViewById<View>(inflate, 2131363048)
                if (anchorView != null) {
                    viewIndex = 2131363594
                    if ((ViewBindings.findChildViewById(inflate, 2131363594) as AppCompatImageView?) != null) {
                        viewIndex = 2131364100
                        if ((ViewBindings.findChildViewById(inflate, 2131364100) as LinearLayout?) != null) {
                            viewIndex = 2131364773
                            if ((ViewBindings.findChildViewById(inflate, 2131364773) as QuicksandTextView?) != null) {
                                viewIndex = 2131364873
                                val recyclerView =
                                    ViewBindings.findChildViewById(inflate, 2131364873) as RecyclerView?
                                if (recyclerView != null) {
                                    viewIndex = 2131365414
                                    if ((ViewBindings.findChildViewById(inflate, 2131365414) as QuicksandTextView?) != null) {
                                        // This is reached only when all six lookups succeed. The
                                        // cast assumes the layout's root is a ConstraintLayout and
                                        // throws otherwise.
                                        val constraintLayout = inflate as ConstraintLayout
                                        val binding = CarouselBinding(
                                            constraintLayout,
                                            anchorView,
                                            recyclerView,
                                            2
                                        )
                                        val centerZoomLayoutManager =
                                            CenterZoomLayoutManager(
                                                holder2.requireActivity(),
                                                0,
                                                false,
                                                0f,
                                                1.5f
                                            )
                                        recyclerView.layoutManager = centerZoomLayoutManager
                                        // hasItems is true for a non-empty carouselItems list, and
                                        // a null isPlusUser is passed to the adapter as false.
                                        val hasItems = !holder2.carouselItems.isEmpty()
                                        val adapter = CommunityCardHolder.CarouselAdapter(
                                            holder2.isPlusUser ?: false,
                                            hasItems
                                        )
                                        recyclerView.adapter = adapter
                                        // The snap helper makes scrolls settle with one item
                                        // aligned instead of stopping between items.
                                        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
                                        // With a null autoScrollTimer, no auto-scroll is
                                        // scheduled. Otherwise AutoScrollTask first runs after
                                        // 5000 ms and then repeats every 5000 ms.
                                        val timer = holder2.autoScrollTimer
                                        timer?.schedule(
                                            AutoScrollTask(holder2, binding),
                                            5000L,
                                            5000L
                                        )
                                        recyclerView.addOnScrollListener(CarouselListener(holder2))
                                        // Posting defers SwitchRunnable until the view's message
                                        // queue runs it, after the current synchronous setup has
                                        // finished.
                                        recyclerView.post(
                                            SwitchRunnable(
                                                0,
                                                binding,
                                                holder2
                                            )
                                        )
                                        constraintLayout.setOnClickListener(
                                            ClickDispatcher7(holder2, 2)
                                        )
                                        // If carousel_container is not found, the carousel is
                                        // built but never added, and highlightPosition(0) still
                                        // runs.
                                        val viewId = R.id.carousel_container
                                        holder2.requireView()
                                            .findViewById<FrameLayout>(viewId)?.addView(constraintLayout)
                                        holder2.highlightPosition(0)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // viewIndex holds the id of the first lookup that failed, because it is set just
                // before each check. The message therefore names that view's resource entry.
                val name = inflate.resources.getResourceName(viewIndex)
                throw NullPointerException("Missing required view with ID: $name")
            }

            2 -> {
                // A null result and any state other than SUCCESS or FAILURE fall through to the
                // empty else branch, so the dialog stays open.
                val operationResult = p0 as OperationResult?
                val viewModel = receiver as JournalViewModel
                val fragment = owner as JournalFilterFragment
                when (operationResult) {
                    OperationResult.SUCCESS -> {
                        // The list is reset before the dialog goes away. Clearing progressDialog
                        // afterwards means a later result finds nothing to dismiss.
                        viewModel.resetList()
                        val dialog = fragment.progressDialog
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        fragment.progressDialog = null
                    }

                    OperationResult.FAILURE -> {
                        // Duration 0 is Toast.LENGTH_SHORT. The error toast is shown first, then
                        // the dialog is dismissed and cleared the same way as on success.
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.id_load_error_general),
                            0
                        ).show()
                        val dialog2 = fragment.progressDialog
                        if (dialog2 != null) {
                            dialog2.dismiss()
                        }
                        fragment.progressDialog = null
                    }

                    else -> {
                    }
                }
            }

            3 -> {
                val singleUseEvent = p0 as SingleUseEvent<*>?
                val fragment = receiver as CollectionsFragment
                val viewModel = owner as LibraryViewModel
                try {
                    // The event content is consumed through getContentIfNotHandled. A null event
                    // or a null result skips the body, while any non-null Boolean, false as well
                    // as true, goes ahead.
                    val hasCollectionItemClicked = singleUseEvent?.getContentIfNotHandled() as Boolean?
                    if (hasCollectionItemClicked != null) {
                        // The pending item is opened once and then cleared, so a later event does
                        // not reopen it.
                        fragment.pendingItemId?.let {
                            fragment.openPendingItem(it)
                            fragment.pendingItemId = null
                        }
                        // peekContent reads the collection without marking it handled. A null
                        // LiveData value passes null to showCollection.
                        val value4 = viewModel.collectionLiveData.value
                        val item = (value4?.peekContent() as LibraryCollection?)
                        val savedState = viewModel.completionStatusMap
                        fragment.showCollection(item, savedState)
                    }
                } catch (e: Exception) {
                    // Every exception in the block, cast failures included, is logged under the
                    // fragment's tag and not rethrown.
                    LogHelper.e(fragment.logTag, e)
                }
            }

            4 -> {
                val validationMsgRes = p0 as Int?
                val fragment = receiver as OptionsMenuFragment
                val activity = owner as TemplateActivity
                // A non-null value is acted on only while isAwaitingResult is set. Clearing the
                // flag makes later emissions do nothing until something sets it again.
                if (validationMsgRes != null && fragment.isAwaitingResult) {
                    activity.toggleLoading(false)
                    fragment.isAwaitingResult = false
                    (fragment.activity as TemplateActivity).showNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.showValidationMessage(validationMsgRes)
                }
            }

            5 -> {
                val firestoreGoal = p0 as FirestoreGoal?
                val viewModel = receiver as FirestoreGoalsViewModel
                val fragment = owner as TimedSubmitFragment
                // A null goal is ignored. A non-null one is persisted before navigating, so the
                // save is requested before the next screen is shown.
                if (firestoreGoal != null) {
                    viewModel.persistGoal(firestoreGoal)
                    // The cast throws if the fragment is detached or its activity is not a
                    // CustomActivity.
                    val activity = fragment.activity as CustomActivity
                    activity.showNextScreen()
                }
            }

            else -> {
                // This branch runs for any caseIndex other than 0 to 5, with p0 being the
                // LazyListScope that receives the rows.
                val profileList = p0 as LazyListScope
                val profilePickerState = receiver as ProfilePickerState
                val eventListener = owner as LoginSignupSelectionHandler
                // The count is read when the lazy list content is built. A later change to
                // profileList shows up only when that content is built again.
                val items = profilePickerState.profileList
                val itemsCount = items.size
                // These are the items(count, key, contentType, itemContent) arguments. A null key
                // function keys rows by position, and every row is drawn by ProfileItemComposable
                // with the whole list and the event listener.
                profileList.items(
                    itemsCount,
                    null,
                    LambdaReference(4, NullInvokeFunction.instance, items),
                    androidx.compose.runtime.internal.ComposableLambdaImpl(
                        -632812321,
                        true,
                        ProfileItemComposable(items, eventListener)
                    )
                )
            }
        }
    }
}

/**
 * Receives the paywall's offer status; kind 0 shows the offer card of a PaywallFragment2 while the
 * status is true and hides it otherwise (null included).
 */
class OfferStatusCallback(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * status == true treats null and any non-Boolean value as false. The target cast throws if it
     * is not a PaywallFragment2.
     */
    override fun invoke(status: Any?): Any? {
        (target as PaywallFragment2).updateOfferView(status == true)
        // Unit is returned as Any? to satisfy the (Any?) -> Any? function type.
        return Unit
    }
}
