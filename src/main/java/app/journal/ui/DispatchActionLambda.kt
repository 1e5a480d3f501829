/*
 * Packs a dozen UI callbacks into one zero-argument function object. The constructor stores a
 * numeric kind plus two captured values, and invoke casts those values to the types that kind
 * expects and runs the matching branch. Most branches navigate, update Compose state or fire a
 * callback, and some then log an analytics event; they end by returning Unit. Kinds 3 and 7
 * instead return a computed value. The two-argument constructor fixes the kind to 9, the
 * linked-account reset, while the three-argument one lets callers pick any kind; a kind outside 0
 * to 11 runs the goal reflection navigation branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import routing.EntryRouter as HomeRouter
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.SuggestedActivityFragment
import app.goals.NavGoalsListingToReflectionDetailsAction
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel
import app.login.ui.LoginSignupNavigationAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.shared.DescriptorBuilderLambda
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.goals.GoalsRevampNotificationFragment
import app.uimodel.SubscriptionBannerData
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import com.dorrino.b2b.utils.Utils
import java.util.Date
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer

class DispatchActionLambda : () -> Any? {
    /**
     * Selects the branch in invoke: 0 through 11 each have their own branch, and every other
     * value, negative or from 12 up, runs the final else branch.
     */
    val kind: Int
    /**
     * first and second have no fixed type; invoke casts them per kind, so a pair that does not
     * match its kind throws ClassCastException when invoked, not when constructed.
     */
    val first: Any?
    val second: Any?

    constructor(navController: NavHostController, viewModel: ProfileRevampParentViewModel) {
        // Kind 9 expects first to be a navigation controller and second the profile view model,
        // which this constructor's parameter types guarantee.
        this.kind = 9
        this.first = navController
        this.second = viewModel
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Fallback for the completed session count in kind 2 when the view model has no pending
        // value.
        val defaultCount = 0
        val secondValue = this.second
        val firstValue = this.first
        when (this.kind) {
            0 -> {
                val tmpNavController = firstValue as NavHostController
                val viewModel = secondValue as JournalEntryViewModel
                tmpNavController.navigate(JournalScreen.JournalThoughtEntryScreen4)
                val emoBundle = Bundle()
                emoBundle.putString("template", "thought_journal")
                emoBundle.putInt("step", 2)
                val entryId = viewModel.entryId
                // A new entry has no id yet, so a null entryId is logged as "fresh_entry"; an id
                // such as "abc" is logged unchanged.
                emoBundle.putString("entry_id", if (entryId == null) "fresh_entry" else entryId)
                AnalyticsHelper.logEvent("journal_entry_next_step", emoBundle)
            }
            1 -> {
                val onDeleteDismiss = firstValue as (() -> Any?)
                val isShowDeleteConfirmationDialog = secondValue as MutableState<Boolean>
                // The dismiss callback runs before the dialog flag is cleared, so the callback
                // still sees the dialog as shown.
                onDeleteDismiss()
                isShowDeleteConfirmationDialog.value = false
            }
            2 -> {
                val showSheet = firstValue as MutableState<Boolean>
                val tVm = secondValue as TeleEntryPointVariantGViewModel
                // When the sheet is already showing, the branch returns at once and skips both the
                // PWA launch and the click event.
                if (showSheet.value)
                    return Unit
                tVm.setLaunchTelePwa(Bundle())
                val emoBundle = Bundle()
                emoBundle.putBoolean("therapist_exist", tVm.hasTherapist())
                emoBundle.putBoolean("psychiatrist_exist", tVm.hasPsychiatrist())
                emoBundle.putBoolean("couples_therapist_exist", tVm.hasCoupleTherapist())
                emoBundle.putString("variant", "g")
                val event = tVm.pendingToolStep
                // A null pendingToolStep is logged as 0.
                emoBundle.putInt("completed_session_count", event ?: defaultCount)
                emoBundle.putString("user_type", if (tVm.isB2bUser) "b2b" else "b2c")
                AnalyticsHelper.logEvent("therapy_psychiatry_see_all_click", emoBundle)
            }
            3 -> {
                // Returns the descriptor instead of Unit; buildSerialDescriptor rejects a blank
                // name, and the builder lambda receives the captured object serializer.
                return buildSerialDescriptor(
                    firstValue as String,
                    StructureKind.OBJECT,
                    *emptyArray(),
                    builder = DescriptorBuilderLambda(secondValue as ObjectSerializer<*>, 8),
                )
            }
            4 -> {
                val onAction = firstValue as ((SubscriptionBannerData) -> Any?)
                val state = secondValue as SubscriptionBannerData
                // Forwards the captured banner data unchanged to the action callback.
                onAction(state)
            }
            5 -> {
                val fragment = firstValue as SuggestedActivityFragment
                val currentSelectedCourse = secondValue as MutableState<String>
                // requireActivity throws when the fragment is not attached, so this branch only
                // works while the fragment has an activity.
                val storeIntent = HomeRouter.resolveStartIntent(fragment.requireActivity())
                // The course is read from the state at click time, not when the lambda was built.
                storeIntent.putExtra("preSelectedCourse", currentSelectedCourse.value)
                fragment.startActivity(storeIntent)
            }
            6 -> {
                val fragment = firstValue as GoalsRevampNotificationFragment
                val it = secondValue as FirestoreGoalNotificationModel
                val goalId = it.goalId
                // Passes the scheduled date as epoch milliseconds together with the goal id.
                fragment.showTimePicker(it.scheduledDate.time, goalId)
            }
            7 -> {
                // Returns whatever g produces for the captured pair instead of Unit.
                return ApplicationPersistenceUtils.g(firstValue as ApplicationPersistence, secondValue as ApplicationPersistenceUtils)
            }
            8 -> {
                val accountData = secondValue as LinkedAccount
                // The account cast runs before the null check, so a null callback just skips the
                // call, but a wrong second value still throws.
                val function = firstValue as ((Int?) -> Any?)?
                if (function != null) function.invoke(accountData.id)
            }
            9 -> {
                val viewModel = secondValue as ProfileRevampParentViewModel
                val navController = firstValue as NavController
                // Resets the linked account flow, retrying until the state update is applied atomically.
                do {
                    // Each pass re-reads the current value so the copy is built from the latest
                    // state; if another writer changed it in between, compareAndSet fails and the
                    // loop repeats.
                    val stateFlow = viewModel.linkedAccountState
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        current,
                        current.copy(
                            addNewFamilyMemberState = AddNewFamilyMemberState(),
                            relativeToReAdd = null,
                            relativeToRemove = null,
                            phone = "",
                            email = "",
                            readAccessForAll = false,
                            showAddFamilyMemberPermissionPopup = false,
                            linkedAccountList = ArrayList(),
                            data = AddNewFamilyMemberState(),
                        )
                    )
                )
                // The back stack is popped only after the reset is stored, so the reset is in
                // place before the previous screen shows.
                navController.popBackStack()
            }
            10 -> {
                val onGenderChanged = firstValue as ((GenderDetails) -> Any?)
                val it = secondValue as PersonalDetailsState
                // Hides the gender modal by handing the callback a copy with isGenderModalVisible
                // false; the state object itself is not changed here.
                onGenderChanged(it.genderDetails.copy(isGenderModalVisible = false))
            }
            11 -> {
                val focusManager = firstValue as FocusManager
                val onEmailClick = secondValue as LoginSignupNavigationAction
                // Focus is cleared without forcing it before the email action runs.
                focusManager.clearFocus(false)
                onEmailClick.invoke()
            }
            else -> {
                val goalModel = firstValue as FirestoreGoal
                val fragment = secondValue as GoalsRevampListingFragment
                // A missing id or name becomes an empty string rather than null.
                val goalId = goalModel.goalId ?: ""
                val goalTitle = goalModel.goalName ?: ""
                val viewModel = fragment.goalsViewModel
                val selectedDate: Date? = viewModel.selectedDate
                // Uses the selected date or, when none is set, today's calendar time, and converts
                // milliseconds to whole seconds by integer division: 1_700_000_000_999 ms becomes
                // 1_700_000_000.
                val param = (selectedDate?.time ?: Utils.getTodayCalendar().timeInMillis) / 1000
                val navGoalsListingToReflectionDetailsAction = NavGoalsListingToReflectionDetailsAction(
                        param, goalTitle, goalId)
                // The action goes through the view model's navigate, not a NavController.
                fragment.goalsViewModel.navigate(navGoalsListingToReflectionDetailsAction)
            }
        }
        // Branches without their own return yield Unit.
        return Unit
    }
}
