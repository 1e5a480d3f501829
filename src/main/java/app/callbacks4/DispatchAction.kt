/*
 * Holds one callback that picks a UI action by caseIndex and runs it on two untyped arguments,
 * which each case casts to the types it expects. The cases cover analytics logging followed by a
 * dismiss or back step, click handlers gated on view-model or screen state, wiring a date and time
 * picker for an activity screen, a full-screen image preview, navigation to a goal reflection and
 * assessment start events. The caller must pair each caseIndex with arguments of the matching
 * types, because a mismatched pair fails at the first cast. Any index outside 0 to 12 falls
 * through to the assessment intro case.
 */
package app.callbacks4

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.goals.DialogImageTarget
import app.goals.NavGoalsListingToAddReflectionAction
import app.journal.ui.DispatchLambda
import library.viewmodel.LibraryShortCoursesViewModel
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.listeners2.DateSetListener2
import app.ui.listeners2.TimeSetListener4
import app.ui2.ProfileFragment
import app.assessment.ui.AssessmentIntroFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailData
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import app.login.viewmodel.OtpViewModel
import providerswitch.model.ProviderSwitchRejectedState
import tracker.insights.TrackerRevampViewModel
import widget.otp.ScreenState

/**
 * Callback that runs one of several UI actions, chosen by [caseIndex], on the two captured arguments.
 */
class DispatchAction(val caseIndex: Int, val firstArg: Any?, val secondArg: Any?) : () -> Any? {
    /**
     * Runs the branch for caseIndex and always returns Unit, so callers that expect a value get
     * nothing from any case.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val onDismiss = firstArg as Function0<Unit>
                val model = secondArg as ProviderSwitchRejectedState
                // The user_type field is derived from isB2BUser, so a B2B user is logged as "b2b"
                // and everyone else as "b2c"; the event is logged before onDismiss runs.
                AnalyticsHelper.logEvent("experts_change_declined_modal_close", bundleOf("provider_name" to model.oldProviderName, "provider_uuid" to model.oldProviderUUID, "platform" to "android_app", "user_type" to if (model.isB2BUser) "b2b" else "b2c", "flow" to model.flow))
                onDismiss.invoke()
            }
            1 -> {
                val isDownloadingDocuments = firstArg as MutableState<Boolean>
                    val viewModel = secondArg as TeleEntryPointVariantGViewModel
                    // While documents are downloading the chat click is ignored, so repeated taps
                    // during a download start no work.
                    if (!isDownloadingDocuments.value) {
                        // The chat handler runs in the view model's scope on the Default
                        // dispatcher, so it is cancelled with the view model and never blocks the
                        // main thread.
                        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                            viewModel.onChatButtonClick()
                        }
                    }
            }
            2 -> {
                    val viewModel = firstArg as DashboardCommonViewModel
                    val fragment = secondArg as ProfileFragment
                    // The click is logged every time, but the fragment's listener is only told to
                    // update once the dashboard view model reports it is initialized.
                    AnalyticsHelper.logEvent("db_profile_click", bundleOf("event_source" to "android"))
                    if (viewModel.isInitialized) {
                        fragment.listener?.onUpdate()
                    }
            }
            3 -> {
                val onBackPress = firstArg as Function0<Unit>
                val fragment = secondArg as LibraryParentFragment
                // Back is handled before the event is logged, and the event still reads the
                // selected chip from the fragment's library view model afterwards.
                onBackPress.invoke()
                AnalyticsHelper.logEvent("lib_course_list_view_back_click", Bundle().apply {
                    putString("torleLor_chip_selected", fragment.libraryViewModel.selectedChip.value)
                })
            }
            4 -> {
                val vm = firstArg as TrackerRevampViewModel
                val fragment = secondArg as MoodTrackerFragmentNew
                // With the mood intro showing, back goes through the activity's back dispatcher so
                // registered callbacks can handle it; otherwise the activity is closed directly.
                if (vm.showMoodIntro) fragment.requireActivity().onBackPressedDispatcher.onBackPressed() else fragment.requireActivity().finish()
            }
            5 -> {
                val viewModel = firstArg as LibraryShortCoursesViewModel
                val action = secondArg as DispatchLambda
                viewModel.sendLibraryCourseBackClickEvent()
                action.invoke()
            }
            6 -> {
                val onRemoveToggle = firstArg as Function1<String, Unit>
                val partnerDetailData = secondArg as PartnerDetailData
                // The partner id is turned into a String with toString, so a null id is passed on
                // as the text "null".
                onRemoveToggle.invoke(partnerDetailData.id.toString())
            }
            7 -> {
                (firstArg as N8AScreenFragment).also {
                    val binding = it.binding
                    // Without a binding none of the views exist yet, so the whole setup is
                    // skipped.
                    if (binding != null) {
                        val map = it.viewModel.getScreenData("global_data", "global_data_id")
                        // A missing or non-Long "date" entry leaves selectedDate and activityTitle
                        // as they were.
                        val date = map?.get("date") as? Long

                        if (date != null) {
                            it.selectedDate = Calendar.getInstance()
                            it.selectedDate.timeInMillis = date
                            val day = it.selectedDate.get(Calendar.DATE)
                            val suffix =
                                it.viewModel.dateHelper.getOrdinalSuffix(it.selectedDate.get(Calendar.DATE))
                            // The title is the day of month, its ordinal suffix and the formatted
                            // month and time, e.g. day 3 gives "3" plus the suffix plus " " plus
                            // the "MMM, hh:mm a" text.
                            it.activityTitle =
                                day.toString() + suffix + " " + it.viewModel.dateHelper.formatDate(
                                    it.selectedDate.timeInMillis,
                                    "MMM, hh:mm a"
                                )
                        }
                        // Options may be null; a missing or null flag then compares unequal to
                        // true, so both editTime and showTime default to false.
                        val options = secondArg as HashMap<*, *>?
                        val editTime: Boolean =
                            options?.get("edit_time") as Boolean? == true
                        val showTime: Boolean =
                            options?.get("show_time") as Boolean? == true
                        val iconView = binding.iconView
                        val subtitleText = binding.subtitleText
                        val layout = binding.layout
                        // With showTime on, the subtitle is shown and the edit icon is visible
                        // only when editTime is set; INVISIBLE keeps its space in the layout,
                        // unlike GONE.
                        if(showTime){
                            with(Extensions) { layout.visible() }
                            (subtitleText as View).visibility = if(showTime) View.VISIBLE else View.GONE
                            iconView.visibility = if(editTime) View.VISIBLE else View.INVISIBLE
                        }else{
                            with(Extensions) { layout.gone() }
                        }
                        // This fallback only runs when no stored date built a title, and formats
                        // the current selectedDate in English using the fragment's zoneOffset
                        // instead of the date helper.
                        if (it.activityTitle == null) {
                            val day = it.selectedDate.get(Calendar.DATE)
                            val suffix =
                                it.viewModel.dateHelper.getOrdinalSuffix(it.selectedDate.get(Calendar.DATE))
                            var formattedDate =day.toString() + suffix + " "
                            // LocalDateTime.ofEpochSecond takes whole seconds, so the millisecond
                            // part is dropped, e.g. 1700000000999 ms becomes 1700000000 s.
                            val seconds = it.selectedDate.timeInMillis / 1000
                            val date = LocalDateTime.ofEpochSecond(seconds.toLong(), 0, it.zoneOffset)
                            val formatter = DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
                            formattedDate += date.format(formatter)
                            it.activityTitle = formattedDate
                        }
                        (subtitleText as android.widget.TextView).text = it.activityTitle
                            // The time picker opens on the selected hour and minute in 12-hour
                            // mode, since the last argument is false; it is handed to the date
                            // listener rather than shown here.
                            val timePicker = TimePickerDialog(
                                it.activity,
                                TimeSetListener4(it,binding),
                                it.selectedDate.get(
                                    Calendar.HOUR_OF_DAY
                                ),
                                it.selectedDate.get(Calendar.MINUTE),
                                false
                            )
                            timePicker.setTitle("Pick time")

                            // The date picker starts on the selected date; Calendar.MONTH is
                            // zero-based, which is also what DatePickerDialog expects.
                            val datePicker = DatePickerDialog(
                                it.requireActivity(),
                                DateSetListener2(it,timePicker),
                                it.selectedDate.get(Calendar.YEAR), it.selectedDate.get(
                                    Calendar.MONTH
                                ), it.selectedDate.get(Calendar.DAY_OF_MONTH)
                            )
                            // todayTimeInSeconds is in seconds, so it is multiplied by 1000 to
                            // give the millisecond limit maxDate needs, which keeps future days
                            // out of reach.
                            datePicker.datePicker.maxDate = Utils.todayTimeInSeconds * 1000
                            // The pickers are only shown on an icon tap, and each run of this case
                            // builds a fresh pair and replaces the earlier click listener.
                            iconView.setOnClickListener {
                                datePicker.show()
                            }
                    }
                }
            }
            8 -> {
                val viewModel = firstArg as ProfileRevampParentViewModel
                val navController = secondArg as NavHostController
                // The address screen state is reset before leaving it, so returning later starts
                // from a clean screen.
                viewModel.resetAddressScreen()
                navController.navigateUp()
            }
            9 -> {
                val otpViewModel = firstArg as OtpViewModel
                val activity = secondArg as LoginSignupRevampActivity
                // Skipping is refused while the OTP request is loading or has succeeded; every
                // other screen state allows it.
                if (otpViewModel.screenState.value !in arrayOf(ScreenState.LOADING, ScreenState.SUCCESS)) {
                    val viewModel = activity.viewModel
                    // Only an EMAIL recipient skips email verification; every other recipient type
                    // skips phone verification.
                    if (otpViewModel.params.recipientType == RecipientType.EMAIL)
                        viewModel.skipEmailVerification()
                    else viewModel.skipPhoneVerification()
                }
            } 10 -> {
                val context: Context = firstArg as Context
                val email = secondArg as String
                // The flag is set whenever MoEngage is ready and the user is logged in, even when
                // the alias call is skipped because SdkInstanceManager.currentInstance is null.
                if (MyApplication.getInstance().isMoEngageReady && MyApplication.getInstance().isLoggedIn) {
                    ApplicationPersistence.getInstance()
                        .setBooleanValue("moengage_alias_updated", true)
                    app.core3.SdkInstanceManager.currentInstance?.let {
                        tracking.UserAttributeHelper.setAlias(context, email, it)
                    }
                }
            }
            11 -> {
                val fragment = firstArg as GoalsRevampAddReflectionFragment
                val imageUrl = secondArg as String
                // fitCenter scales the image to fit inside the view while keeping its aspect
                // ratio; it becomes the default for this request manager.
                val options: RequestOptions = RequestOptions().fitCenter()

                // A full-screen theme without a title bar lets the image take the whole screen.
                val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.image_view_dialog)

                val requestManager = Glide.with(fragment.requireContext())
                requestManager.applyDefaultRequestOptions(options)
                // The image is loaded as a bitmap into a target that wraps the dialog, so it
                // appears once loading finishes, possibly after the dialog is shown.
                requestManager.asBitmap().load(imageUrl).into(DialogImageTarget(dialog))

                val closeCta = dialog.findViewById<ImageView>(R.id.close_iv)
                // The close button is looked up with a safe call, so a layout without close_iv
                // still opens the dialog, only without a close handler.
                closeCta?.setOnClickListener {
                    dialog.dismiss()
                }

                // The window is sized after the content view is set and before show, so the dialog
                // opens filling the screen.
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.show()
            }
            12 -> {
                val goal = firstArg as FirestoreGoal
                val fragment = secondArg as GoalsRevampListingFragment
                // Missing goal ids or names become empty strings, so the navigation action never
                // receives null.
                val goalId = goal.goalId.orEmpty()
                val goalName = goal.goalName.orEmpty()
                // Without a selected date the goal uses today, and the millisecond value is
                // divided by 1000 for the action, e.g. 1700000000500 becomes 1700000000.
                val millis = fragment.goalsViewModel.selectedDate?.time
                    ?: Utils.todayCalendar.timeInMillis
                val timeInSeconds = millis / 1000
                fragment.goalsViewModel.navigate(
                    NavGoalsListingToAddReflectionAction(timeInSeconds, goalId, goalName)
                )
            }
            else -> {
                val progressFragment = firstArg as AssessmentIntroFragment
                // If the fragment is no longer attached, nothing is logged and the listener is not
                // called.
                if (progressFragment.isAdded) {
                // The day value is 28 unless the plan position is exactly 0 or 15; a missing
                // argument bundle gives a null position and so also 28, as does position 7.
                var source = 28
                val analyticsBundle = getAnalyticsBundle()
                analyticsBundle.putString("version", FirebaseSingleton.user?.version)
                val position = progressFragment.arguments?.getInt("dayPlanPosition")
                if (position == 0)
                    source = 0
                else if (position == 15)
                    source = 15

                analyticsBundle.putInt("day", source)

                val assessmentType = secondArg as AssessmentType?
                assessmentType?.let {
                    when (assessmentType) {
                        AssessmentType.HEALTH -> {
                            fireAnalytics("health_assessment_start", analyticsBundle)
                        }
                        AssessmentType.SYMPTOM -> {
                            fireAnalytics("symptom_assessment_start", analyticsBundle)
                        }
                        AssessmentType.GLOBAL -> {
                            fireAnalytics("global_assessment_start", analyticsBundle)
                        }
                    }
                }
                progressFragment.listener?.onIntroScreenShown()
                    }
            }
        }
        return Unit
    }
}
