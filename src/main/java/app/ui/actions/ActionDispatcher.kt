/*
 * Selects one of several unrelated actions by an integer id and applies it to a single untyped
 * target, so one no-argument callback class can serve many screens. invoke casts target to the
 * type that its branch expects, and a mismatched pairing throws ClassCastException. Branches 3, 4
 * and 10 return a computed value, and every other branch returns Unit.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.banner.BannerAction
import app.conversion.ValueConverter
import app.data.ValueWrapper
import app.dashboard2.SuggestedActivityViewModel
import app.journal.ui.CardActions
import app.login.ui.LoginSignupSelectionHandler
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.values.ValueProvider
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import kotlinx.coroutines.launch
import profile.revamp.navigation.ProfileInputHandler
import profilepicker.PickerAction

/**
 * No-argument callback shared by several screens; [switchId] selects which action runs on [target].
 */
class ActionDispatcher(
    val target: Any?,
    val switchId: Int,
) : () -> Any? {
    /**
     * Any switchId outside 0 to 12, including negative values, falls through to the else branch.
     */
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            (target as CardActions.PrimaryAction).invoke()
            // Unit is returned explicitly, so callers receive Unit and not the result of the
            // invoked action.
            Unit
        }
        1 -> {
            (target as EvveTecActivityViewModel).invoke()
            Unit
        }
        2 -> {
            (target as TeleEntryPointVariantGViewModel).run {
                setTreatmentPlanShown(true)
                // The treatment plan is marked as shown before the event is logged.
                logHomeScreenEvent("onboarding_coachmark_next", false)
            }
            Unit
        }
        // Only the first list element is used, and an empty list throws IndexOutOfBoundsException.
        3 ->
            ((target as List<*>)[0] as ValueProvider).provide()
        4 ->
            ValueConverter.convert((target as ValueWrapper).value)
        5 -> {
            (target as BannerAction).invoke()
            Unit
        }
        6 -> {
            (target as SuggestedActivityViewModel).run {
                // emit runs in a coroutine on the view model's scope, so invoke returns at once
                // and does not wait for collectors.
                viewModelScope.launch {
                    domainSelectionEvents.emit(Unit)
                }
            }
            Unit
        }
        // A null target skips the deletion. Otherwise delete() starts and its Task is not awaited,
        // so invoke returns before the deletion finishes.
        7 -> {
            (target as String?)?.let { FirebaseStorage.getInstance().getReferenceFromUrl(it).delete() }
            Unit
        }
        8 -> {
            (target as ProfileRevampParentViewModel).startDeleteAccountOtp(false)
            Unit
        }
        9 -> {
            (target as ProfileInputHandler).invoke(false)
            Unit
        }
        // Scales progress down by 100; for example, an uploadProgress of 45 yields 0.45F.
        10 ->
            (target as UpdateIdentityScreenState).uploadProgress / 100F
        11 -> {
            (target as RecentActivitiesFragment).invoke()
            Unit
        }
        12 -> {
            (target as LoginSignupSelectionHandler).invoke(PickerAction.OnLogoutAllDevices)
            Unit
        }
        // Applies the Android 15 insets padding to the activity's root view once the binding exists.
        else -> {
            (target as ExptInitialAssessmentActivity).binding?.let {
                InsetsUtils.setAndroid15Padding(it.root, listOf(InsetType.InsetBottom))
            }
            Unit
        }
    }
}
