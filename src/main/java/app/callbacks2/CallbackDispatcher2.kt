// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.DashboardTeleFragment
import app.dashboard.viewmodel.MigrationStatus
import app.goals.GoalsCalendarFragment
import app.journal.JournalScreen
import app.journal.ui.JournalImageResultHandler
import app.library.log.LibraryLogHandler
import app.monetization2.PurchaseTokenClickListener
import app.onboarding2.ContactSupportSpan
import app.recommended.audio.AudioFragment
import app.tracker.view.QuaneRioFragment
import app.ui.listeners2.ClickListener
import app.ui.listeners2.GoalScreen
import app.ui.listeners2.GoalToggleListener
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.NotificationToggleListener

import com.airbnb.lottie.LottieAnimationView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.activity.TempVersionMigrationActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.GoalsRevampActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragment
import com.dorrino.b2b.components.goals.revamp.model.PresetGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalUploadResponseModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.resources.model.ResourceData
import com.dorrino.b2b.model.NpsCourseTrack
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Runs the callback selected by [id] against [target], the object that callback belongs to.
 */
class CallbackDispatcher2(
    val target: Any,
    val id: Int
) : Function1<Any?, Any?> {

    /**
     * Each call casts target and p1 to the types that the branch for id expects, so a mismatched
     * pairing fails with a ClassCastException at the cast. Only the branch for 8 returns its own
     * value; every other branch returns Unit. Several branches wrap their UI work in try/catch and
     * log through LogHelper, so a failure there is logged rather than thrown to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        // The id is fixed at construction, so one dispatcher instance always runs the same branch.
        // Ids 0 to 22 have their own branches, and any other value, including negative ones, falls
        // through to the MonetizationActivity branch at the end.
        when (id) {
            0 -> {
                target as BasicMonetizationMiniFragment
            }
            1 -> {
                // A null Uri is passed on as it is, so the handler must accept null.
                val uri = p1 as Uri?
                (target as JournalImageResultHandler).invoke(uri, JournalScreen.JournalQuestionEntryScreen)
            }
            2 -> {
                // A null status skips the state update, but the try block below still redraws the
                // layout for whatever uiState the activity already holds.
                val arg0 = p1 as MigrationStatus?
                val b = target as TempVersionMigrationActivity
                if (arg0 != null) {
                    when (arg0) {
                        MigrationStatus.COMPLETED -> {
                            b.uiState = TempVersionMigrationActivity.UiState.COMPLETED
                        }
                        MigrationStatus.FAILURE -> {
                            // The user version is read before the state changes and is sent as the
                            // user_version parameter of the failure event. NO_INTERNET logs this
                            // same event name.
                            val v = b.userVersion
                            b.uiState = TempVersionMigrationActivity.UiState.FAILURE
                            AnalyticsHelper.logEvent("user_migrate_fail", Bundle().apply { putString("user_version", v) })
                        }
                        MigrationStatus.LOADING -> {
                            b.uiState = TempVersionMigrationActivity.UiState.LOADING
                        }
                        MigrationStatus.NO_INTERNET -> {
                            val v = b.userVersion
                            b.uiState = TempVersionMigrationActivity.UiState.NO_INTERNET
                            AnalyticsHelper.logEvent("user_migrate_fail", Bundle().apply { putString("user_version", v) })
                        }
                    }
                }
                // This block repaints the migration screen from the activity's current uiState.
                // Any exception, including a failed cast of a binding panel, is logged with the
                // activity's tag, and the views stay as they were.
                try {
                    val binding = b.binding
                    // The branches below are keyed on the enum's ordinal position, not on its
                    // constants. Reordering or inserting UiState constants therefore changes which
                    // layout each state shows.
                    val state = b.uiState.ordinal
                    val panelAIcon = binding.panelB as QuicksandTextView
                    val panelCIcon = binding.subtitle
                    val panelCTitle = binding.title
                    val panelAText = binding.panelC as QuicksandTextView
                    val panelCImage = binding.icon
                    val lottiePlay = binding.panelD as LottieAnimationView
                    val lottieStop = binding.panelE as LottieAnimationView
                    val constraintLayout = binding.panelA as ConstraintLayout
                    // Each branch sets the visibility of both Lottie views, the image, the text
                    // panel and the container, so no branch depends on what an earlier state left
                    // behind. The else branch can only be reached if UiState gains a fifth
                    // constant.
                    when (state) {
                        0 -> {
                            lottieStop.cancelAnimation()
                            lottieStop.gone()
                            lottiePlay.cancelAnimation()
                            lottiePlay.gone()
                            panelCImage.visible()
                            panelAText.gone()
                            constraintLayout.visible()
                            panelCImage.setImageResource(2131232668)
                            constraintLayout.backgroundTintList = ContextCompat.getColorStateList(b, 2131100734)
                            panelAIcon.text = b.getString(2132019964)
                            panelCIcon.text = b.getString(2132019963)
                            panelCTitle.text = b.getString(2132019936)
                            panelCTitle.setTextColor(ContextCompat.getColor(b, 2131100873))
                        }
                        1 -> {
                            lottieStop.playAnimation()
                            lottieStop.visible()
                            lottiePlay.cancelAnimation()
                            lottiePlay.gone()
                            panelCImage.gone()
                            panelAText.visible()
                            // The container and text panel are shown only when LocationPersistence
                            // allows the feature for the current country. Otherwise both are
                            // hidden, which overrides the visible() call just above.
                            if (LocationPersistence.allowTeleForCurrentCountry()) {
                                constraintLayout.visible()
                                panelAText.visible()
                            } else {
                                constraintLayout.gone()
                                panelAText.gone()
                            }
                            constraintLayout.backgroundTintList = null
                            panelAIcon.text = b.getString(2132019244)
                            panelCIcon.text = b.getString(2132019967)
                            panelCTitle.setTextColor(ContextCompat.getColor(b, 2131100734))
                        }
                        2 -> {
                            lottieStop.cancelAnimation()
                            lottieStop.gone()
                            lottiePlay.cancelAnimation()
                            lottiePlay.gone()
                            panelCImage.visible()
                            if (LocationPersistence.allowTeleForCurrentCountry()) {
                                constraintLayout.visible()
                                panelAText.visible()
                            } else {
                                constraintLayout.gone()
                                panelAText.gone()
                            }
                            panelCImage.setImageResource(2131232580)
                            val text = b.getString(2132019961)
                            val ss = SpannableString(text)
                            val clickableSpan = ContactSupportSpan(b)
                            panelAIcon.text = b.getString(2132019962)
                            // The clickable span covers characters 110 to 125 of the localized
                            // string. Any translation shorter than 125 characters makes setSpan
                            // throw, and the catch below then logs the error, leaving this state
                            // half drawn.
                            ss.setSpan(clickableSpan, 110, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // LinkMovementMethod is needed for the ContactSupportSpan to receive
                            // taps; without it the span is drawn but does not respond.
                            panelCIcon.movementMethod = LinkMovementMethod.getInstance()
                            panelCIcon.text = ss
                            constraintLayout.backgroundTintList = null
                            panelCTitle.text = b.getString(2132019965)
                            panelCTitle.setTextColor(ContextCompat.getColor(b, 2131100734))
                        }
                        3 -> {
                            lottieStop.cancelAnimation()
                            lottieStop.gone()
                            lottiePlay.playAnimation()
                            lottiePlay.visible()
                            panelCImage.gone()
                            panelAText.gone()
                            constraintLayout.visible()
                            panelCImage.setImageResource(2131232333)
                            constraintLayout.backgroundTintList = ContextCompat.getColorStateList(b, 2131100734)
                            panelAIcon.text = b.getString(2132019960)
                            // The subtitle depends on the migration view model. If that view model
                            // is null, or isVersionSupported is not exactly true, the second
                            // string is used.
                            panelCIcon.text = b.getString(if (b.migrationViewModel?.isVersionSupported == true) 2132019959 else 2132019968)
                            panelCTitle.text = b.getString(2132018053)
                            panelCTitle.setTextColor(ContextCompat.getColor(b, 2131100873))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } catch (e: Exception) {
                    LogHelper.e(b.logTag, e)
                }
            }
            3 -> {
                val arg0 = p1 as Intent
                val b = target as NewDashboardSavedItemsActivity
                // The launcher must already be registered by the activity, because the
                // ActivityResult API rejects registration after the activity has started.
                b.resultLauncher.launch(arg0)
            }
            4 -> {
                // This builds the descriptor for a polymorphic value as two elements: a "type"
                // string naming the concrete class and a "value" element. The value element is a
                // contextual descriptor named after the base class's simple name.
                val arg0 = p1 as ClassSerialDescriptorBuilder
                arg0.element("type", String.serializer().descriptor)
                val b = target as PolymorphicSerializer<*>
                arg0.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + b.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                // The serializer's annotations are copied onto the class descriptor, so they
                // appear in the built descriptor alongside its elements.
                arg0.annotations = b._annotations
            }
            5 -> {
                val trackers = p1 as List<MultiTrackerModel>?
                val fragment = target as QuaneRioFragment
                if (trackers != null) {
                    // Nothing is drawn when either the tracker list or the fragment's weekDays is
                    // null.
                    val weekDays = fragment.weekDays
                    if (weekDays != null) {
                        // The first component of each weekDays pair is the string key that tracker
                        // dates are compared against. The index reads below need at least seven
                        // pairs; if two pairs share a key, the maps merge them into one entry.
                        val days = weekDays.map { it.first }
                        // Every day key starts at 0 in both maps, so the lookups and the !!
                        // further down always find an entry for each of the seven days.
                        val moodCounts = hashMapOf(
                            days[0] to 0,
                            days[1] to 0,
                            days[2] to 0,
                            days[3] to 0,
                            days[4] to 0,
                            days[5] to 0,
                            days[6] to 0
                        )
                        val moodTotals = hashMapOf(
                            days[0] to 0.0f,
                            days[1] to 0.0f,
                            days[2] to 0.0f,
                            days[3] to 0.0f,
                            days[4] to 0.0f,
                            days[5] to 0.0f,
                            days[6] to 0.0f
                        )
                        for (model in trackers) {
                            val zoneOffset = fragment.zoneOffset
                            val formatter = fragment.dateFormatter
                            // Each tracker date is turned into a LocalDateTime with the fragment's
                            // zone offset and formatted with its formatter. Only results that
                            // equal one of the week's day keys are counted, so entries from other
                            // weeks are ignored.
                            if (days.contains(LocalDateTime.ofEpochSecond(model.date.time, 0, zoneOffset).format(formatter))) {
                                val day = LocalDateTime.ofEpochSecond(model.date.time, 0, zoneOffset).format(formatter)
                                val count = moodCounts[day]
                                // The keys are seeded above, so for a matching day count is never
                                // null and simply goes up by one.
                                moodCounts[day] = if (count != null) count + 1 else 1
                                val total = moodTotals[day]
                                // The mood is added as a float. For example, moods 3 and 4 on the
                                // same day give a total of 7.0 with a count of 2.
                                moodTotals[day] = if (total != null) total + model.mood else model.mood.toFloat()
                            }
                        }
                        // average mood per day; days without entries keep a divisor of 1
                        val averages = ArrayList<Float>()
                        // Continuing the example, 7.0 / 2 gives 3.5. A day with no entries has
                        // total 0.0 divided by 1, so its average is 0.0 and never NaN.
                        for (i in 0 until 7) {
                            var divisor = 1.0f
                            val total = moodTotals[days[i]]!!
                            if (moodCounts[days[i]]!! != 0) {
                                divisor = moodCounts[days[i]]!!.toFloat()
                            }
                            averages.add(total / divisor)
                        }
                        // Chart building is wrapped in a try block so that a detached fragment,
                        // where requireContext throws, or a missing chart only logs the error. The
                        // day highlight after the block still runs.
                        try {
                            val entries = ArrayList<BarEntry>()
                            val colors = ArrayList<Int>()
                            for (i in 0 until averages.size) {
                                val average = averages[i]
                                entries.add(BarEntry(i.toFloat(), average))
                                val context = fragment.requireContext()
                                val mood = averages[i]
                                // Averages are bucketed into mood levels 1 to 5 by rounding half
                                // up, so 3.5 becomes 4 and 2.4 becomes 2. A day with no entries
                                // (0.0) or any value outside 1 to 5 gets level 0. The resulting
                                // colour is looked up through moodUtils.
                                val moodLevel = when {
                                    mood >= 1.0f && mood < 1.5f -> 1
                                    mood >= 1.5f && mood < 2.5f -> 2
                                    mood >= 2.5f && mood < 3.5f -> 3
                                    mood >= 3.5f && mood < 4.5f -> 4
                                    4.5f <= mood && mood <= 5.0f -> 5
                                    else -> 0
                                }
                                colors.add(ContextCompat.getColor(context, fragment.moodUtils.getMoodColor(moodLevel)))
                            }
                            // The empty label and setDrawValues(false) keep text off the bars;
                            // each bar's colour comes from the colors list, which has the same
                            // order as entries.
                            val dataSet = BarDataSet(entries, "")
                            dataSet.setDrawValues(false)
                            dataSet.barShadowColor = ContextCompat.getColor(fragment.requireContext(), 2131099947)
                            dataSet.colors = colors
                            val rightAxis = fragment.binding?.barChart?.axisRight
                            if (rightAxis != null) {
                                rightAxis.setDrawLabels(false)
                                rightAxis.setDrawGridLines(false)
                                rightAxis.setDrawAxisLine(false)
                            }
                            val leftAxis = fragment.binding?.barChart?.axisLeft
                            if (leftAxis != null) {
                                leftAxis.setDrawLabels(false)
                                leftAxis.setDrawGridLines(false)
                                leftAxis.setDrawAxisLine(false)
                                // The left axis is fixed to the range 0 to 5, matching the mood
                                // scale. This makes bar heights comparable from week to week
                                // instead of scaling to the largest average.
                                leftAxis.labelCount = 5
                                leftAxis.axisMaximum = 5.0f
                                leftAxis.axisMinimum = 0.0f
                            }
                            // The labels are fixed in Monday-first order. With granularity 1 on
                            // the x axis, bar index i gets label i, so the weekDays order must
                            // also start on Monday for the labels to match.
                            val labelFormatter = IndexAxisValueFormatter(listOf("Mon", "Tue", "Wed", "Thurs", "Fri", "Sat", "Sun"))
                            val xAxis = fragment.binding?.barChart?.xAxis
                            if (xAxis != null) {
                                xAxis.textColor = ContextCompat.getColor(fragment.requireContext(), 2131100820)
                                xAxis.setDrawGridLines(false)
                                xAxis.setDrawAxisLine(false)
                                xAxis.position = XAxis.XAxisPosition.TOP
                                xAxis.granularity = 1.0f
                                xAxis.valueFormatter = labelFormatter
                            }
                            val barData = BarData(dataSet)
                            // A width of 0.95 x-units leaves a small gap between adjacent bars.
                            barData.barWidth = 0.95f
                            val chart = fragment.binding?.barChart
                            if (chart != null) {
                                chart.setExtraLeftOffset(0.0f)
                                chart.setExtraTopOffset(20.0f)
                                chart.setExtraRightOffset(0.0f)
                                chart.setExtraBottomOffset(0.0f)
                                chart.setDrawGridBackground(false)
                                chart.setDrawBarShadow(true)
                                chart.setFitBars(false)
                                chart.setTouchEnabled(false)
                                chart.description.isEnabled = false
                                chart.legend.isEnabled = false
                            }
                            // The data is attached before invalidate and the one-second Y
                            // animation, so the animation plays on the new bars.
                            fragment.binding?.barChart?.data = barData
                            fragment.binding?.barChart?.invalidate()
                            fragment.binding?.barChart?.animateY(1000)
                        } catch (e: Exception) {
                            LogHelper.e(fragment.logTag, e)
                        }
                        // The full weekday name is cut to its first three letters, for example
                        // "Monday" to "Mon". This string is what highlightDay receives; the result
                        // depends on the default locale.
                        val dayName = android.text.format.DateFormat.format("EEEE", fragment.currentDate).toString()
                            .substring(0, 3)
                        fragment.highlightDay(dayName)
                    }
                }
            }
            6 -> {
                val b = target as V3DashboardActivityNew
                // The safe call skips the update when the activity has no main view model yet.
                b.mainViewModel?.showCourseChange(false)
            }
            7 -> {
                var result = p1 as ArrayList<Any>?
                val b = target as DashboardTeleFragment
                // Null or empty results leave the fragment's current packages untouched.
                if (result != null && !result.isEmpty()) {
                    if (result.size > 5) {
                        // A result longer than five items is cut to its first five. For example, 8
                        // items become indices 0 to 4, copied into a new ArrayList so that the
                        // fragment does not hold a view of the original list.
                        result = ArrayList(result.subList(0, 5))
                    }
                    b.updatePackages(result as ArrayList<com.dorrino.b2b.components.telecommunications.model.ObriTraModel>)
                }
            }
            8 -> {
                // This is the only branch whose return value comes from the call it makes. Here
                // target is the list of course tracks and p1 is the single track handed to
                // NpsPersistence.
                return NpsPersistence.handleCourseTrack(target as ArrayList<NpsCourseTrack>, p1 as NpsCourseTrack)
            }
            9 -> {
                val arg0 = p1 as Int?
                val b = target as ItemMenuFragment
                // A null result code does nothing. Otherwise the menu is refreshed first, and the
                // code is passed to the host only if it is a TemplateActivity; any other host is
                // skipped by the safe cast.
                if (arg0 != null) {
                    b.refreshMenu()
                    val activity = b.requireActivity() as? TemplateActivity
                    activity?.handleResultCode(arg0)
                }
            }
            10 -> {
                val arg0 = p1 as SingleUseEvent<Pair<Boolean, FirestoreGoal>>
                val b = target as GoalScreen
                // The event yields its content only when getContentIfNotHandled returns non-null;
                // when it returns null, the whole branch does nothing.
                val arg1 = arg0.getContentIfNotHandled()
                if (arg1 != null) {
                    // The goal is replaced only when the pair's flag is true. Otherwise the screen
                    // is redrawn with the goal it already had.
                    if (arg1.first) {
                        b.goal = arg1.second
                    }
                    val logTag = b.logTag
                    try {
                        val holder = b.holder
                        if (holder != null) {
                            val rowView = holder.rowView
                            val reminderSwitch = holder.reminderSwitch
                            val notificationSwitch = holder.notificationSwitch
                            // This flag object is shared with the GoalToggleListener created
                            // below, so the listener and this code refer to the same boolean.
                            val switchLoaded = Ref.BooleanRef()
                            // Params are collected again from the activity before the labels are
                            // read, so currentParams reflects the activity's present values.
                            b.params = b.act.collectParams()
                            holder.titleView.text = paramsMapToString(b.currentParams()["s34_title"])
                            holder.descriptionView.text = paramsMapToString(b.currentParams()["s34_description"])
                            holder.switchOneLabel.text = paramsMapToString(b.currentParams()["s34_switch_one_text"])
                            holder.actionButton.text = paramsMapToString(b.currentParams()["s34_btn_text"])
                            val goal = b.goal
                            if (goal != null) {
                                reminderSwitch.isChecked = goal.isVisible
                                b.isVisibleFlag = goal.isVisible
                                // The notification switch starts disabled and is enabled only when
                                // a notification is already scheduled or the goal is visible. The
                                // row's click handler is attached in that case only.
                                notificationSwitch.isEnabled = false
                                notificationSwitch.isChecked = goal.notificationScheduled == true
                                b.notificationOn = goal.notificationScheduled == true
                                if (goal.notificationScheduled == true || reminderSwitch.isChecked) {
                                    notificationSwitch.alpha = 1.0f
                                    notificationSwitch.isEnabled = true
                                    rowView.alpha = 1.0f
                                    rowView.setOnClickListener(ClickListener(b, 3))
                                }
                                val calNotification = Calendar.getInstance()
                                try {
                                    // A scheduled date of 0 means no stored time, so the default
                                    // time string from the s34_time param is parsed. Otherwise the
                                    // stored value is multiplied by 1000 to give the milliseconds
                                    // that timeInMillis expects.
                                    if (goal.scheduledDate.time == 0L) {
                                        calNotification.time = b.dateFormat.parse(
                                            paramsMapToString(b.currentParams()["s34_time"] as String)
                                        )
                                    } else {
                                        calNotification.timeInMillis = goal.scheduledDate.time * 1000
                                    }
                                    // A calendar passed in the activity extras takes precedence.
                                    // Otherwise only the hour and minute of the computed time are
                                    // copied, and the date fields of reminderCalendar are kept.
                                    if (b.act.extras.containsKey("s34_reminder_calendar")) {
                                        b.reminderCalendar = b.act.extras["s34_reminder_calendar"] as Calendar
                                    } else {
                                        b.reminderCalendar.set(
                                            Calendar.HOUR_OF_DAY,
                                            calNotification.get(Calendar.HOUR_OF_DAY)
                                        )
                                        b.reminderCalendar.set(
                                            Calendar.MINUTE,
                                            calNotification.get(Calendar.MINUTE)
                                        )
                                    }
                                } catch (e: Exception) {
                                    // A failed parse or cast is logged here, and the code goes on
                                    // to refresh the reminder with whatever calendar is already
                                    // set.
                                    LogHelper.e(logTag, "exception", e)
                                }
                            }
                            // The reminder is refreshed before the switch listeners are attached,
                            // so any switch changes made during setup do not trigger the toggle
                            // handlers.
                            b.refreshReminder()
                            holder.reminderSwitch.setOnCheckedChangeListener(
                                GoalToggleListener(b, switchLoaded, holder, 0)
                            )
                            holder.notificationSwitch.setOnCheckedChangeListener(
                                NotificationToggleListener(b)
                            )
                            holder.actionButton.setOnClickListener(SwitchClickListener(b, 25))
                            holder.secondaryButton.setOnClickListener(ClickDispatcher7(b, 28))
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, "exception in on view created", e)
                    }
                }
            }
            11 -> {
                val event = p1 as SingleUseEvent<Pair<ResourceData, String>>
                val activity = target as GoalsRevampActivity
                // The ExpertResourceActivity is started only once per event. The resource slug and
                // fetchData=true go as extras, and the source string goes inside a nested
                // share_bundle.
                val content = event.getContentIfNotHandled()
                if (content != null) {
                    val resource = content.first
                    val source = content.second
                    val intent = Intent(activity, ExpertResourceActivity::class.java)
                        .putExtra("fetchData", true).putExtra("slug", resource.slug)
                    val bundle = Bundle().apply { putString("source", source) }
                    activity.startActivity(intent.putExtra("share_bundle", bundle))
                }
            }
            12 -> {
                // This branch filters a Compose text field so that it keeps only letters and
                // whitespace, then forwards the result to the wrapped onValueChange.
                val value = p1 as TextFieldValue
                val onValueChange = target as (TextFieldValue) -> Unit
                val annotatedString = value.annotatedString
                val text = annotatedString.text
                // keep only letters and whitespace
                val builder = StringBuilder()
                for (c in text) {
                    if (Character.isLetter(c) || c.isWhitespace()) {
                        builder.append(c)
                    }
                }
                val filtered = builder.toString()
                // When characters were removed, the cursor is collapsed to the old selection end,
                // clamped to the new length. For example, "ab1c" with the cursor at 4 becomes
                // "abc" with the cursor at 3. Unchanged input is forwarded as it is, so the
                // selection and composition are preserved.
                if (annotatedString.text != filtered) {
                    var cursor = value.selection.end
                    val length = filtered.length
                    if (cursor > length) {
                        cursor = length
                    }
                    onValueChange(value.copy(text = filtered, selection = TextRange(cursor, cursor)))
                } else {
                    onValueChange(value)
                }
            }
            13 -> {
                // A null month makes the !! below throw inside the try block, so it is only logged
                // and calendarInitialised stays unchanged.
                val arg0 = p1 as YearMonth?
                val b = target as GoalsCalendarFragment
                val c = b.zoneOffset
                try {
                    b.setCalendarMonth(arg0!!)
                    // The screen-load event is logged once: screenLoadPending is cleared right
                    // after. A later month change logs the date-change event only when it matches
                    // pendingMonth, which is cleared first so that the same month is not logged
                    // twice.
                    if (b.eventParams != null && b.screenLoadPending) {
                        AnalyticsHelper.logEvent("goals_view_details_screenload", Bundle().apply {
                            putAll(b.eventParams)
                            putAll(b.viewModel.getMonthSummaryBundle(arg0))
                            putString("source", "goals_view_detail")
                        })
                        b.screenLoadPending = false
                    } else if (b.pendingMonth == arg0) {
                        b.pendingMonth = null
                        AnalyticsHelper.logEvent("goals_view_details_date_change", Bundle().apply {
                            putAll(b.eventParams)
                            // The date sent is the first day of the month, built from today's
                            // calendar. YearMonth months run from 1 to 12 but Calendar.MONTH runs
                            // from 0, hence the minus one; for example, March (3) is set as 2. The
                            // result is formatted as an ISO timestamp with the fragment's offset.
                            putString("date", LocalDateTime.ofEpochSecond(
                                Utils.getTodayCalendar().apply {
                                    set(Calendar.MONTH, arg0.monthValue - 1)
                                    set(Calendar.YEAR, arg0.year)
                                    set(Calendar.DAY_OF_MONTH, 1)
                                }.timeInMillis / 1000,
                                0, c)
                                .atOffset(c)
                                .format(
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(
                                        Locale.ENGLISH
                                    )
                                )
                            )
                            putAll(b.viewModel.getMonthSummaryBundle(arg0))
                            putString("source", "goals_view_detail")
                        })
                    }
                    // This flag is set only when the month update and logging complete without an
                    // exception.
                    b.calendarInitialised = true
                } catch (e: Exception) {
                    LogHelper.e(b.logTag, e)
                }
            }
            14 -> {
                val color = p1 as Int?
                val fragment = target as GoalsRevampFragment
                // The colour must be non-null. The !! is outside the try block, so a null value is
                // thrown to the caller instead of being logged like a status-bar failure.
                val intValue = color!!
                try {
                    InsetsUtils.setStatusBarColor(intValue, fragment.requireActivity(), true)
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "Error in setting custom status bar", e)
                }
            }
            15 -> {
                val event = p1 as SingleUseEvent<Date>?
                val fragment = target as GoalsRevampListingFragment
                if (event != null) {
                    // The adapter gets the date only once per event, and only row 0 is re-bound,
                    // which assumes that row is the one showing the date.
                    val date = event.getContentIfNotHandled()
                    if (date != null) {
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.date = date
                            adapter.notifyItemChanged(0)
                        }
                    }
                }
            }
            16 -> {
                val goal = p1 as PresetGoal
                val fragment = target as SelectGoalsFragment
                fragment.onGoalSelected(goal.title, goal.goalId)
            }
            17 -> {
                val snapshot = p1 as UploadTask.TaskSnapshot
                // Progress is a percentage calculated in double arithmetic; for example, 512 of
                // 2048 bytes gives 25.0. It is computed on every snapshot but posted only when the
                // model reports internet access.
                val progress = snapshot.bytesTransferred * 100.0 / snapshot.totalByteCount
                val model = target as GoalsRevampViewModel
                val connected = model.isInternetAvailable
                val uploadResponse = model.imageUploadResponse
                if (connected) {
                    uploadResponse.postValue(SingleUseEvent(ImageResponse.Uploading(progress)))
                } else {
                    // Without connectivity, each snapshot posts a Failure event instead of
                    // progress, so observers can see several failures during one upload.
                    uploadResponse.postValue(SingleUseEvent(ImageResponse.Failure("No Internet Connection")))
                }
            }
            18 -> {
                val arg0 = p1 as SingleUseEvent<FirestoreGoal>
                val b = target as AudioFragment
                // The event yields content only once. When getContentIfNotHandled returns null, a
                // short toast is shown instead of starting playback.
                val goal = arg0.getContentIfNotHandled()
                if (goal != null) {
                    b.startPlayback(goal)
                } else {
                    Toast.makeText(
                        b.requireContext(),
                        b.getString(2132018505),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            19 -> {
                val clickedText = p1 as String
                (target as (String) -> Unit).invoke(clickedText)
            }
            20 -> {
                val result = p1 as List<Pair<String, Any>>?
                val b = target as LibraryLogHandler
                // The list may be null. It is stored as delivered, the loaded flag is set, and the
                // list is refreshed in that order, so refreshList sees the new items.
                b.items = result
                b.itemsLoaded = true
                b.refreshList()
            }
            21 -> {
                val result = p1 as JournalUploadResponseModel
                val b = target as JournalParentActivity
                // Only successful uploads are handled. A failed result leaves the activity open
                // with no message.
                if (result.isSuccessful) {
                    if (result.isDraft) {
                        b.draftEntrySavedInCurrSession = true
                        // A draft that has an id to switch to clears the current draft slot in the
                        // formatter's upload queue, but only when the index is within bounds. The
                        // post is then opened and any dialog is dismissed and released.
                        val draftId = result.switchToViewPostDraftSave
                        if (draftId != null) {
                            b.formatter?.uploadQueue?.let { queue ->
                                if (queue.index < queue.drafts.size) {
                                    queue.drafts[queue.index] = hashMapOf()
                                }
                            }
                            b.openPost(draftId)
                            b.dialog?.dismiss()
                            b.dialog = null
                        } else {
                            Toast.makeText(
                                b,
                                b.getString(if (b.formatter != null && b.formatter!!.isEditing) 2132018390 else 2132018392),
                                Toast.LENGTH_SHORT
                            ).show()
                            b.setResult(Activity.RESULT_OK)
                            b.finish()
                        }
                    } else {
                        Toast.makeText(
                            b,
                            b.getString(if (b.formatter != null && b.formatter!!.isEditing) 2132018390 else 2132018392),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Every successful non-draft save increments
                        // notification_journal_save_count, starting from 0 when the key is unset.
                        ApplicationPersistence.getInstance().setIntValue("notification_journal_save_count", ApplicationPersistence.getInstance().getIntValue("notification_journal_save_count", 0) + 1)
                        if (!ApplicationPersistence.getInstance()
                                .getBooleanValue("journal_tip_visited", false)
                        ) {
                            // journal_save_count is incremented only while the journal tip has not
                            // been visited and the save is a new entry, not an edit.
                            if (b.formatter == null || !b.formatter!!.isEditing) {
                                ApplicationPersistence.getInstance().setIntValue(
                                    "journal_save_count",
                                    ApplicationPersistence.getInstance()
                                        .getIntValue("journal_save_count", 0) + 1
                                )
                            }
                        }
                        b.setResult(Activity.RESULT_OK)
                        b.finish()
                    }
                }
            }
            22 -> {
                val result = p1 as Boolean?
                val b = target as MiniMonetizationActivity
                // A null result does nothing. True records the purchase before calling
                // onPurchaseCompleted. False shows a dialog that cannot be cancelled, whose only
                // button is handled by PurchaseTokenClickListener.
                if (result != null) {
                    if (result) {
                        b.purchaseCompleted = true
                        b.onPurchaseCompleted()
                    } else {
                        AlertDialog.Builder(b)
                            .setTitle(b.getString(2132019752))
                            .setMessage(b.getString(2132019152))
                            .setPositiveButton(b.getString(2132019089), PurchaseTokenClickListener(b, 0))
                            .setCancelable(false)
                            .setIcon(2131755009)
                            .show()
                    }
                }
            }
            else -> {
                val result = p1 as Boolean?
                val b = target as MonetizationActivity
                // Here a true value shows the loading dialog, but only if canShowLoading allows
                // it, and any exception from show() is logged. False hides it, and null leaves it
                // unchanged.
                if (result != null) {
                    if (result) {
                        try {
                            if (b.canShowLoading) {
                                b.loadingDialog.show()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(b.logTag, e)
                        }
                    } else {
                        b.hideLoading()
                    }
                }
            }
        }
        // Every branch except the NpsPersistence call reaches this line, so those callbacks always
        // return Unit.
        return Unit
    }
}
