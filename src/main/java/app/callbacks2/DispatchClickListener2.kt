/*
 * Handles taps for several unrelated screens through one listener class, where the constructor's
 * integer picks the action and fixes how the four untyped arguments are cast. Index 0 starts a
 * subscription purchase and recolours the plan cards, 1 moves the highlight in an image scroller,
 * and 2 checks a template answer and routes to the next screen. Every other index treats the tap
 * as a calendar day and opens a status dialog, handing its buttons to per-status listeners with a
 * shared analytics bundle. Each branch casts its arguments directly, so callers must pass the
 * exact types that index expects.
 */
package app.callbacks2

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import app.calendar.CalendarDate
import app.goals.DoneClickListener
import app.goals.DoneSkipClickListener
import app.goals.GoalsCalendarFragment
import app.goals.SkipClickListener
import app.goals.SkipDoneClickListener
import app.goals.UndoDoneClickListener
import app.goals.UndoSkipClickListener
import app.recycler.ImageCardAdapter
import app.ui.binding2.ImageRowBinding
import app.ui.binding2.GoalsCardBinding
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.GoalsOptionsFragment
import app.ui.listeners2.JournalTemplateFragment
import app.monetization.SubscriptionFragment
import app.monetization.SubscriptionPlanBinding
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import kotlin.jvm.internal.Ref
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Click listener shared by several screens; [kIndex] selects which action runs
 * and how the four arguments are interpreted.
 */
class DispatchClickListener2(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val kIndex: Int
) : View.OnClickListener {

    /**
     * Dispatch is by kIndex alone: 0, 1 and 2 have their own branches and any other value,
     * negatives included, falls to the calendar branch; a wrong argument type throws
     * ClassCastException at the cast, outside any try in every branch.
     */
    override fun onClick(v: View) {
        when (kIndex) {
            // Subscription plan selected: start the purchase and recolour the plan cards
            0 -> {
                // These casts run before the try, so a mismatch here is not caught by the handler
                // below.
                val fragment = firstArg as SubscriptionFragment
                val profileBinding = secondArg as SubscriptionPlanBinding
                val productDetails = thirdArg as ProductDetails
                // The offer is read from the ref's element at click time, so whatever offer was
                // stored after this listener was built is the one purchased.
                val offerRef       = fourthArg as Ref.ObjectRef<*>

                val productId   = productDetails.productId
                val offerToken  = (offerRef.element as ProductDetails.SubscriptionOfferDetails).offerToken
                // Integer division by 1,000,000 keeps whole currency units and drops the fraction:
                // 4,990,000 micros becomes "4".
                val priceMicro  = (ViewAndBundleAdapter.getPricingPhase(
                    offerRef.element as ProductDetails.SubscriptionOfferDetails, 0
                ).priceAmountMicros / 1000000).toString()
                // Currency comes from the same first pricing phase as the price, so the two always
                // describe one phase.
                val currency    = ViewAndBundleAdapter.getPricingPhase(
                    offerRef.element as ProductDetails.SubscriptionOfferDetails, 0
                ).priceCurrencyCode

                try {
                    // The purchase starts before any recolouring, so a failure while tinting is
                    // only logged and does not undo the started purchase.
                    fragment.viewModel.startPurchase(productId, offerToken, priceMicro, currency)
                    // A null binding or container makes the !! throw, which the catch below logs;
                    // the loop first resets every plan card's tints before the tapped card is
                    // coloured.
                    for (i in 0 until fragment.binding?.plansContainer?.childCount!!) {
                        if (fragment.firstColor != "") {
                            fragment.binding?.plansContainer?.getChildAt(i)?.findViewById<ConstraintLayout>(R.id.layout_container)?.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(fragment.firstIconColor))
                        }
                        if (fragment.secondColor != "") {
                            fragment.binding?.plansContainer?.getChildAt(i)?.findViewById<ConstraintLayout>(R.id.second_root)?.backgroundTintList =
                                ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary4)
                        }
                    }
                    // Only the tapped plan's own binding gets the selected colours, and an empty
                    // colour string leaves that part of the card untouched.
                    if (fragment.firstColor != "")
                        profileBinding.layoutContainer.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(fragment.firstColor))
                    if (fragment.secondColor != "")
                        profileBinding.secondRoot.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(fragment.secondColor))
                } catch (e: java.lang.Exception) {
                    // Colour strings that Color.parseColor rejects end here as logged exceptions
                    // rather than crashes.
                    LogHelper.e(fragment.logTag, e)
                }
            }
            // Image row tapped: highlight only this row and remember its image and text colour
            1 -> {
                val binding = firstArg as ImageRowBinding
                val holder  = secondArg as ConstraintLayout
                val adapter = thirdArg as ImageCardAdapter
                val map     = fourthArg as java.util.HashMap<*, *>

                val scroller = binding.llN12CAdditionalImageScroller
                // Every child of the scroller is expected to contain an image_highlighter view;
                // all are hidden so that at most the tapped row shows one.
                for (i in 0 until scroller.childCount) {
                    val child = scroller.getChildAt(i)
                        ?: throw IndexOutOfBoundsException()
                    child.findViewById<View>(R.id.image_highlighter).visibility =
                        View.GONE
                }
                holder.findViewById<View>(R.id.image_highlighter).visibility =
                    View.VISIBLE
                // Map values that are missing or not strings become null in the pair instead of
                // failing the cast.
                adapter.imageText = Pair(map["image"] as? String, map["text_color"] as? String)
            }
            // Template answer submitted: validate it and move to the next template screen
            2 -> {
                val binding          = firstArg as GoalsCardBinding
                val localHash        = secondArg as HashMap<String, Any>
                val goalsFragment    = thirdArg as GoalsOptionsFragment
                val calendarDialog   = fourthArg as TemplateActivity

                val editText         = binding.answerField
                // Only an empty string is rejected; text made of spaces passes and is stored.
                if (editText.text.toString().isEmpty()) {
                    if (localHash.containsKey("s59b_error"))
                        // A screen-specific message under "s59b_error" wins over the default
                        // blank-text message; a non-string value there throws, as this branch has
                        // no try.
                        Utils.showCustomToast(goalsFragment.activity, localHash["s59b_error"] as String)
                    else
                        Utils.showCustomToast(goalsFragment.activity, goalsFragment.getString(R.string.text_cannot_be_blank))
                } else {
                    val scaffold = calendarDialog.templateData
                    // The answer is written twice: as a one-element list under "list" and as plain
                    // text under "s59_user_data", both before navigation so the next screen can
                    // read them.
                    scaffold.put("list", arrayListOf(editText.text.toString()))
                    scaffold.put("s59_user_data", editText.text.toString())
                    val kind = calendarDialog.getTemplateId()
                    // Both spellings "s59-b" and "s59b" lead to the confirm screen, "s59-c" leads
                    // to the journal screen, and every other template id just calls proceed().
                    if (kind == "s59-b" || kind == "s59b")
                        calendarDialog.replaceFragment(ConfirmFragment())
                    else if (kind == "s59-c")
                        calendarDialog.replaceFragment(JournalTemplateFragment())
                    else
                        calendarDialog.proceed()
                }
            }
            // Calendar day tapped: show the dialog for changing that day's goal status
            else -> {
                val habit = firstArg as CalendarDate
                val cal   = secondArg as Calendar
                val userDay = thirdArg as GoalDateObj?
                val calendarFragment = fourthArg as GoalsCalendarFragment

                // The toast shows for any day after the one held in cal: a later year, or the same
                // year with a larger day-of-year. With cal on day 100 of 2024, day 101 of 2024 and
                // day 5 of 2025 show the toast, while day 300 of 2023 opens the dialog.
                val day = habit.date
                if (day.year >= cal.get(Calendar.YEAR) &&
                    (day.year != cal.get(Calendar.YEAR) ||
                            day.dayOfYear > cal.get(Calendar.DAY_OF_YEAR))) {
                    Toast.makeText(calendarFragment.requireContext(),
                        calendarFragment.getString(R.string.please_select_today_or_future_days_only),
                        Toast.LENGTH_LONG).show()
                } else {
                    // With no stored entry for the day, a fresh one is built from today's calendar
                    // with year and day-of-year replaced, so it keeps today's time of day;
                    // setVal(1) gives it the value that the dialog below handles as status "none".
                    val calendarUtils = userDay ?: GoalDateObj().apply {
                        val tmp = Utils.getTodayCalendar().apply {
                            set(Calendar.YEAR, day.year)
                            set(Calendar.DAY_OF_YEAR, day.dayOfYear)
                        }
                        this.date = CustomDate().apply { time = tmp.timeInMillis }
                        this.setVal(1)
                    }
                    val zoneOffset = calendarFragment.zoneOffset

                    try {
                        // Only month and year are replaced, so day-of-month and time of day stay
                        // today's; this calendar feeds the analytics date and every status
                        // listener.
                        val propertyCal = Utils.getTodayCalendar()
                        propertyCal[Calendar.MONTH] = day.monthValue - 1
                        propertyCal[Calendar.YEAR] = day.year

                        // The two flag keys are stripped from each copy of the fragment's event
                        // parameters so that none of the three bundles carries them.
                        val bundle = Bundle().apply {
                            putAll(calendarFragment.eventParams)
                            remove("is_intention_statement_added")
                            remove("is_note_added")
                            // Milliseconds are cut to whole seconds and shifted by zoneOffset, so
                            // the fraction always prints as .000. At an offset of +05:30 this
                            // gives a value like "2024-03-15T09:30:00.000+05:30", and a zero
                            // offset prints "Z".
                            putString("date",
                                LocalDateTime.ofEpochSecond(propertyCal.timeInMillis / 1000L, 0, zoneOffset)
                                    .atOffset(zoneOffset)
                                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                        .withLocale(Locale.ENGLISH))
                            )
                            putString("source", "goals_view_detail")
                        }
                        AnalyticsHelper.logEvent("goals_more_action", bundle)

                        val bundle2 = Bundle().apply {
                            putAll(calendarFragment.eventParams)
                            remove("is_intention_statement_added")
                            remove("is_note_added")
                            putString("date",
                                LocalDateTime.ofEpochSecond(propertyCal.timeInMillis / 1000L, 0, zoneOffset)
                                    .atOffset(zoneOffset)
                                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                        .withLocale(Locale.ENGLISH))
                            )
                            // Status codes map as 2 to "done" and 3 to "skip"; 1 and any other
                            // value report "none".
                            putString("current_status", when (calendarUtils.getVal()) {
                                2 -> "done"
                                3 -> "skip"
                                else -> "none"
                            })
                            putString("source", "goals_view_detail")
                        }
                        AnalyticsHelper.logEvent("goals_change_status_dialogue_show", bundle2)

                        val dateUtils = CalendarUtils()
                        val actionPerformedDialog: Dialog =
                            UiUtils.getStyledDialog(R.layout.dialog_middle_buttons_layout,
                                calendarFragment.context, R.style.Base_Theme_Dialog)
                        actionPerformedDialog.window?.attributes?.windowAnimations = R.style.PopDialog_animation

                        val dismissIcon     = actionPerformedDialog.findViewById<TextView>(R.id.dismiss_icon)
                        val secondaryLabel  = actionPerformedDialog.findViewById<TextView>(2131365475)
                        val primaryButton   = actionPerformedDialog.findViewById<AppCompatImageView>(R.id.primary_icon)
                        val calendarIcon    = actionPerformedDialog.findViewById<AppCompatImageView>(R.id.right_icon)

                        val e13 = actionPerformedDialog.findViewById<View>(R.id.primary_button)
                        val e14 = actionPerformedDialog.findViewById<View>(R.id.secondary_button)
                        val e15 = actionPerformedDialog.findViewById<View>(R.id.third_option)

                        // This bundle has no date; the chosen button's listener receives it, after
                        // the status switch below has added current_status.
                        val bundle3 = Bundle().apply {
                            putAll(calendarFragment.eventParams)
                            remove("is_intention_statement_added")
                            remove("is_note_added")
                        }
                        val e17 = actionPerformedDialog.findViewById<TextView>(R.id.goal_index)
                        // Only this view is null-checked; the other views looked up above are used
                        // directly and would throw into the catch if absent from the layout.
                        if (e17 != null) {
                            e17.text = calendarFragment.getString(R.string.goal_activity_details,
                                calendarUtils.date.let {
                                    dateUtils.formatMillis(
                                        1000L * it!!.time, "dd MMM yyyy")
                                })
                        }

                        // A null result counts as false, so only an explicit true switches the
                        // dialog to the single third option.
                        if (calendarUtils.isReflectionAdded() == true) {
                            e13.gone(); e14.gone(); e15.visible()
                            actionPerformedDialog.findViewById<TextView>(R.id.textViewDate)
                                ?.text = calendarFragment.viewModel.goalId
                            actionPerformedDialog.findViewById<TextView>(R.id.goal_title)
                                ?.gone()
                            // The goal id is shown in the date line and the title is hidden; the
                            // third option hands the dialog and day to ClickDispatcher with index
                            // 7.
                            e15.setOnClickListener(app.dashboard.callbacks.ClickDispatcher(calendarFragment, actionPerformedDialog, calendarUtils, 7))
                        } else {
                            e13.visible(); e14.visible(); e15.gone()
                            actionPerformedDialog.findViewById<TextView>(R.id.textViewDate)
                                ?.text = calendarFragment.getString(R.string.select_one_option_from_below)
                            actionPerformedDialog.findViewById<TextView>(R.id.goal_title)
                                ?.text = calendarFragment.viewModel.goalId
                            actionPerformedDialog.findViewById<TextView>(R.id.goal_title)
                                ?.visible()

                            // Values 1, 2 and 3 set labels, icons and listeners on both buttons;
                            // any other value leaves both buttons with their layout labels and no
                            // click listener set here.
                            when (calendarUtils.getVal()) {
                                // None: the first button skips and the second marks the day done,
                                // each listener getting the same day, bundle, dialog and calendar.
                                1 -> {
                                    bundle3.putString("current_status", "none")
                                    dismissIcon.text = calendarFragment.getString(R.string.upper_case_skip)
                                    primaryButton.setImageResource(R.drawable.ic_upper_close)
                                    secondaryLabel.text = calendarFragment.getString(R.string.upper_case_done)
                                    calendarIcon.setImageResource(R.drawable.ic_upper_tick)
                                    e13.setOnClickListener(SkipClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                    e14.setOnClickListener(DoneClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                }
                                // Done: the first button undoes the done mark and the second
                                // switches it to skip.
                                2 -> {
                                    bundle3.putString("current_status", "done")
                                    dismissIcon.text = calendarFragment.getString(R.string.upper_case_undo)
                                    primaryButton.setImageResource(R.drawable.ic_upper_undo)
                                    secondaryLabel.text = calendarFragment.getString(R.string.upper_case_skip)
                                    calendarIcon.setImageResource(R.drawable.ic_upper_close)
                                    e13.setOnClickListener(UndoDoneClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                    e14.setOnClickListener(SkipDoneClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                }
                                // Skip: the first button undoes the skip and the second switches
                                // it to done.
                                3 -> {
                                    bundle3.putString("current_status", "skip")
                                    dismissIcon.text = calendarFragment.getString(R.string.upper_case_undo)
                                    primaryButton.setImageResource(R.drawable.ic_upper_undo)
                                    secondaryLabel.text = calendarFragment.getString(R.string.upper_case_done)
                                    calendarIcon.setImageResource(R.drawable.ic_upper_tick)
                                    e13.setOnClickListener(UndoSkipClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                    e14.setOnClickListener(DoneSkipClickListener(calendarUtils, calendarFragment, habit,
                                        bundle3, actionPerformedDialog, propertyCal))
                                }
                            }
                        }
                        // The dialog is shown only if every step above succeeded; any exception
                        // skips showing it and is only logged.
                        actionPerformedDialog.show()
                    } catch (e: java.lang.Exception) { LogHelper.e(calendarFragment.logTag, e) }
                }
            }
        }
    }
}
