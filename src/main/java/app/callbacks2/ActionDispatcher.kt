// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.helpers.BundleHelper
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.callbacks2.CallbackDispatcher2
import app.goals.ActionNavCoreGoalsListingScreenToNavGoalDetailScreen
import app.goals.CoreGoalsFragment
import app.journal.JournalScreen
import app.journal.ui.JournalImageResultHandler
import app.library.listeners.CollectionsFragment
import profilepin.ProfilePinIntent
import app.profile.viewmodel.CitySearch
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.listeners2.AccountFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.GoalSuccessFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N10DScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.libraryExperiment.activity.LibraryActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllCollectionsFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import app.login.viewmodel.OnProfilePinOtpEnteredContinuation
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import course.LibraryRoute
import glance.garrelio.GarreLioPreferencesModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.TripleSerializer
import profile.revamp.navigation.ProfileRevampValueActions

// One-argument callback whose handler is selected by opCode
class ActionDispatcher(val target: Any?, val opCode: Int) : (Any?) -> Any?
{
    /**
     * Casts target and p1 to the types the selected branch expects, so a mismatched pair throws
     * ClassCastException; branches 3 and 4 return a computed value and every other branch returns
     * Unit.
     */
    override fun invoke(p1: Any?): Any?
    {
        var arg: Any? = p1
        when (opCode)
        {
            // Sets the title only when the argument is a non-null string; a null argument leaves
            // the current title unchanged.
            0     ->
            {
                (target as ItemListScreen).apply { (arg as String?)?.let { title = it } }
                return Unit
            }
            // Forwards the picked Uri, which may be null, to the result handler, together with the
            // regular journal entry screen.
            1     ->
            {
                (target as JournalImageResultHandler).invoke(arg as Uri?,
                    JournalScreen.JournalRegularEntryScreen)
                return Unit
            }
            // The Boolean argument does not decide visibility: the consultation state is set to
            // false in every case, and the argument is only passed along with the close event.
            2     -> return (target as TeleEntryPointVariantGViewModel).let {
                arg as Boolean
                val state = it.consultationVisibleState
                state.value = false
                it.logHomeScreenEvent("onboarding_coachmark_close", arg)
                Unit
            }
            // Returns a copy with loading cleared and mood fields taken from the tracker; a null
            // tracker or mood gives -1, a null date gives 0, and otherwise the date's time value
            // is multiplied by 1000, so 5 becomes 5000.
            3     -> return (arg as GarreLioPreferencesModel).copy(isLoading = false,
                lastMoodValue = (target as MultiTrackerModel?)?.mood
                ?: -1,
                lastMoodTimestamp = (target as MultiTrackerModel?)?.date?.time?.times(1000L)
                    ?: 0L)
            // Formats element i as "name: serialName", so an element named id whose descriptor is
            // named kotlin.Int gives "id: kotlin.Int"; an index outside the element lists throws.
            4     -> return (target as SerialDescriptorImpl).let { descriptor ->
                val i = arg as Int
                "${descriptor.elementNames[i]}: ${descriptor.elementDescriptors[i].serialName}"
            }
            5     -> return (target as LibraryActivity).let {
                arg as SingleUseEvent<*>
                // When contentIfNotHandled yields null, the let below is skipped and no fragment
                // is opened.
                val pair = arg.contentIfNotHandled

                (pair as Pair<String, Bundle?>?)?.let { (two, args) ->
                    try
                    {
                        // Maps the route key to a fragment; any key not listed falls back to
                        // CollectionsFragment.
                        val fragment = when (two)
                        {
                            "collection"       -> LibraryCollectionDetailFragment()
                            "top_picks"        -> LibraryAllTopPicksFragment()
                            "resources"        -> LibraryAllResourcesFragment()
                            "short_courses"    -> LibraryShortCourseDetailFragment()
                            "all_short_courses"-> LibraryAllShortCoursesFragment()
                            "all_collections"  -> LibraryAllCollectionsFragment()
                            else               -> CollectionsFragment()
                        }

                        // Without connectivity the fragment is built but never added, and the
                        // request is dropped with no retry.
                        if (Utils.checkConnectivity(it))
                        {
                            val fRxObject = it.supportFragmentManager.beginTransaction()
                            // Custom animations apply only to operations added after this call, so
                            // they must be set before add to cover this fragment's enter and pop
                            // transitions.
                            fRxObject.setCustomAnimations(
                                R.anim.slide_in_down,
                                R.anim.slide_out_up,
                                R.anim.slide_in_up,
                                R.anim.slide_out_bottom
                            )
                            // Arguments are attached before commit so the fragment can read them
                            // when it is created.
                            fragment.arguments = args

                            fRxObject.add(R.id.fragment_container, fragment)
                            // The route key is also the back stack entry name, so Back pops this
                            // fragment and returns to the screen beneath it.
                            fRxObject.addToBackStack(two)
                            fRxObject.commit()
                        }
                    }
                    catch (ex: Exception)
                    {
                        // Any exception from building or committing the transaction is logged
                        // under the activity's tag and not rethrown.
                        LogHelper.e(it.LOG_TAG, ex)
                    }
                }
                Unit
            }
            // Fills the class descriptor of a triple from the three component serializers.
            6     -> return (target as TripleSerializer<*, *, *>).let { serialDesc ->
                val clsSerialDesc = arg as ClassSerialDescriptorBuilder
                val kCmType = serialDesc.aSerializer.descriptor
                val emptyArr = emptyList<Annotation>()
                // Elements are added in the order first, second, third, giving them indexes 0, 1
                // and 2; none is optional and none carries annotations.
                clsSerialDesc.element("first", kCmType, emptyArr, false)
                clsSerialDesc.element("second", serialDesc.bSerializer.descriptor, emptyArr, false)
                clsSerialDesc.element("third", serialDesc.cSerializer.descriptor, emptyArr, false)
                Unit
            }
            7     -> return (target as LibraryRoute.LibraryCollectionDetail).let {
                arg as Boolean
                AnalyticsHelper.logEvent(
                    if (arg) "lib_collect_inside_see_more" else "lib_collect_inside_see_less",
                    Bundle().apply {
                        putString("collection_name", it.title)
                        putInt("collection_position_in_list", it.position)
                    })
                Unit
            }
            // If the event or its content is null, return@let leaves the loading state untouched;
            // otherwise loading stops and the content is marked loaded, whatever the Boolean value
            // is.
            8     -> return (target as N10DScreenFragment).let {
                arg as SingleUseEvent<*>?
                (arg?.contentIfNotHandled as Boolean?
                    ?: return@let).also { _ ->
                    it.presenter?.setLoading(false)
                    it.isContentLoaded = true
                }
                Unit
            }
            9     -> return (target as GoalSuccessFragment).let {
                arg as Int?
                it.act.activityCompleted = true
                it.act.showProgressBar(false)
                // Returns to goals only when the launching intent has a source extra and the
                // adapter check for source and goals passes; otherwise it moves to the next
                // screen.
                if ((it.activity as TemplateActivity).intent.hasExtra("source") && ViewAndBundleAdapter.hasIntentExtra(
                        it.act,
                        "source",
                        "goals"
                    )
                )
                {
                    (it.activity as TemplateActivity).returnToGoals()
                }
                else
                    it.act.goToNextScreen()
                // A null argument skips the completion result, though navigation has already
                // happened.
                if (arg != null)
                    (it.requireActivity() as? TemplateActivity)?.showCompletionResult(arg.toInt())
                Unit
            }
            10    -> return (target as CollapsibleFragment).let {
                // A null argument returns before the progress bar is hidden or any navigation
                // happens, unlike branch 12.
                arg as Int? ?: return@let
                it.act.showProgressBar(false)
                (it.activity as CustomActivity).goToNextScreen()
                (it.requireActivity() as? TemplateActivity)?.showCompletionResult(arg.toInt())
                Unit
            }
            11    -> return (target as AccountFragment).let {
                // Follows the same flow as branch 10, including the early return on a null
                // argument.
                arg as Int? ?: return@let
                it.act.showProgressBar(false)
                (it.activity as CustomActivity).goToNextScreen()
                (it.requireActivity() as? TemplateActivity)?.showCompletionResult(arg.toInt())
                Unit
            }
            12    -> return (target as ActivityHolderFragment).let {
                // Here navigation runs even for a null argument; only the completion result
                // depends on it.
                arg as Int?
                it.act.showProgressBar(false)
                (it.activity as CustomActivity).goToNextScreen()
                if (arg != null)
                    (it.requireActivity() as? TemplateActivity)?.showCompletionResult(arg.toInt())
                Unit
            }
            // Routes each profile PIN intent to the login view model, using its OTP input state
            // flow for text and error updates.
            13    -> return (target as LoginSignupRevampActivity).let {
                arg as ProfilePinIntent
                val viewModel = it.viewModel
                val pinState = viewModel._otpInputState
                when (arg)
                {
                    ProfilePinIntent.ForgotPin    ->
                    {
                        val bundle = BundleHelper.bundleOf("event_source", "android")
                        // A blank analytics type is sent as the literal string "null".
                        bundle.putString("type", if (viewModel.analyticsType.isBlank()) "null" else viewModel.analyticsType)
                        AnalyticsHelper.logEvent("auth_forgot_pin_click", bundle)
                        val id = pinState.value.profileDetail.id
                        // Without a profile id no OTP screen is opened, but the input is still
                        // cleared below.
                        if (id != null)
                        {
                            val intValue = id.toInt()
                            val label = OTPType.FORGOT_PIN.label
                            val storedMobile = SessionManager.getInstance().getStringValue("mobile")
                            // A stored literal "null" counts as absent, so the mobile number
                            // becomes empty and the country code below falls back to 91.
                            val mobile = (if (storedMobile.trim() == "null") null else storedMobile) ?: ""
                            val storedCountryCode = SessionManager.getInstance().getStringValue("country_code")
                            val countryCode = (if (storedCountryCode.trim() == "null") null else storedCountryCode) ?: "91"
                            // isLoginFlow is the inverse of isPinSetup.
                            viewModel.navigateToScreen(LoginSignupRevampRoute.EnterOTPScreen(label, false, mobile, countryCode,
                                secondaryCustomerId = intValue, shouldSendWhatsappConsent = false, isLoginFlow = !viewModel.isPinSetup))
                        }
                        // Clears the OTP text and error after a forgot PIN click whether or not
                        // navigation happened.
                        pinState.update { state -> state.copy(otpText = TextFieldValue(""), errorMessage = "") }
                    }
                    ProfilePinIntent.Confirm, ProfilePinIntent.Retry ->
                    {
                        // Confirm and Retry run the same verification continuation on the IO
                        // dispatcher in the view model scope, so it is cancelled when the view
                        // model is cleared.
                        viewModel.viewModelScope.launch(Dispatchers.IO) { OnProfilePinOtpEnteredContinuation(viewModel).invoke(this) }
                    }
                    ProfilePinIntent.Back         -> viewModel.goBack()
                    is ProfilePinIntent.OnPinValueChange ->
                    {
                        // Stores the typed value and clears any error, so an error message
                        // disappears as soon as the user edits.
                        pinState.update { state -> state.copy(otpText = arg.otpText, errorMessage = "") }
                    }
                    ProfilePinIntent.Dismiss      -> viewModel.goBack()
                    // Only the error is cleared; the typed OTP text stays.
                    ProfilePinIntent.ClearError   -> pinState.update { state -> state.copy(errorMessage = "") }
                }
                Unit
            }
            14    -> return (target as ProfileRevampValueActions).let {
                arg as TextFieldValue
                // Keeps only digits and places the cursor at the end, so "98-76a" becomes "9876"
                // with TextRange(4, 4).
                val digit = arg.annotatedString.text.filter(Char::isDigit)
                val length = digit.length
                val tfv = TextFieldValue(digit, TextRange(length, length))

                it.invoke(tfv)
                Unit
            }
            15    -> return (target as AddNewGoalParentActivity).let {
                arg as Int
                try
                {
                    // The Int argument is the color passed to InsetsUtils; a failure is logged and
                    // the activity carries on.
                    InsetsUtils.setStatusBarColor(arg,it,true)
                }
                catch (ex: Exception)
                {
                    LogHelper.e(it.logTag, "Error in setting custom status bar",ex)
                }
                Unit
            }
            16    -> return (target as CoreGoalsFragment).let {
                arg as FirestoreGoal
                try
                {
                    // Computes the system zone's offset at the selected date's instant, so
                    // daylight saving time at that date is respected.
                    val rules = ZoneId.systemDefault().rules
                    val instant = Instant.ofEpochMilli(it.viewModel.selectedDate.time)
                    val offset = rules.getOffset(instant)
                    AnalyticsHelper.logEvent("goals_view_details",Bundle().apply {
                        putString("core_value",it.coreValueName )
                        // When isCoreValue is true or null, a null or blank presetGoalId gives
                        // "custom" and any other goal gives its name; when it is false the goal
                        // name is always used.
                        putString("core_value_goal_item", if (arg.isCoreValue != false) (if (arg.presetGoalId.isNullOrBlank()) "custom" else arg.goalName) else arg.goalName)
                        // Seconds are passed with zero nanoseconds, so the .SSS part always prints
                        // 000, giving for example T09:30:00.000+05:30.
                        putString("date", LocalDateTime.ofEpochSecond((it.viewModel.selectedDate.time/1000), 0, offset).atOffset(
                            offset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
                        // is_mi is true only if the goal with the same id in the current goals
                        // event has a non-null first value in
                        // motivationalInterviewPendingForTrack.
                        val isMI = it.viewModel.goalsEvent.value?.peekContent()?.find { goal -> goal.goalId == arg.goalId }?.motivationalInterviewPendingForTrack?.first != null
                        putBoolean("is_mi", isMI)
                        putString("source", "goals_view_all_list")
                    })
                    // Null id, name or course name are passed as empty strings.
                    it.viewModel.navigate(ActionNavCoreGoalsListingScreenToNavGoalDetailScreen(arg.goalId ?: "",
                        arg.goalName ?: "",arg.courseName ?: ""))
                }
                catch (ex: Exception)
                {
                    // If logging throws, navigation is skipped and the exception is only logged.
                    LogHelper.e(it.logTag,ex)
                }
                Unit
            }
            17    -> return (target as ProfileRevampParentViewModel).let {
                arg as String
                // Cancels the previous search so only the latest query keeps running; the new job
                // is stored so the next call can cancel it.
                it.addressSearchJob?.cancel()

                it.addressSearchJob = it.viewModelScope.launch(Dispatchers.IO) {
                    CitySearch(it, arg)()
                }
                Unit
            }
            else  ->
            {
                // Every opCode outside 0 to 17 lands here, so the target must be a
                // SplashScreenActivity; only a true argument starts the update check, while false
                // or null does nothing.
                return (target as SplashScreenActivity).let {
                    arg as Boolean?
                    if ((arg != null) && (arg == true))
                    {
                        // A successful result is forwarded to CallbackDispatcher2 with code 21,
                        // and a failure goes to onUpdateCheckFailed.
                        val onUpdateInfo = CallbackDispatcher2(it, 21)
                        it.appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> onUpdateInfo(info) }
                            .addOnFailureListener { exception -> it.onUpdateCheckFailed(exception) }
                    }
                    Unit
                }
            }
        }
    }
}
