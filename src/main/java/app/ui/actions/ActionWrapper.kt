/*
 * A function object that holds one target and an integer kind, and on invoke casts the target back
 * to the type that kind selects and runs one fixed action on it. Every constructor stores its
 * argument unchanged as Any? together with the given kind, so nothing checks that the two match. A
 * mismatched pair fails only when invoke casts the target. Kinds 0 to 16 each name a target type,
 * and any other kind is treated as a CtaButton.SingleCtaButton. The wrapper keeps no other state,
 * so it can be invoked any number of times.
 */
package app.ui.actions

import android.app.Activity
import androidx.navigation.NavHostController
import app.callbacks2.SwitchLambda
import app.callbacks4.DispatchAction
import app.journal.ui.CallbackDispatcher
import app.journal.ui.SwitchableAction
import app.journal.ui.TemplateSheetToggleLambda
import app.library.ui.BookmarkToggleAction
import app.login.ui.LoginSignupNavigationAction
import app.ui.binding2.HealthQuestionBinding
import app.ui.goals.GoalsRevampNotificationFragment
import app.ui.model.CtaButton
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.lock.activity.LogoutUserFunction
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandTextView
import components.dashboard.utils.OnboardingIntentFactory
import profile.revamp.navigation.ProfileMenuAction
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileRevampVoidCallback

// The action to run on the captured target is selected by kind.
class ActionWrapper : () -> Unit {
    /**
     * The target is held as Any? so that one class can carry every supported target type; invoke
     * recovers the real type from kind, and kind must be the value that invoke pairs with the
     * constructor's parameter type.
     */
    @JvmField
    val target: Any?

    @JvmField
    val kind: Int

    constructor(target: TemplateSheetToggleLambda, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: SwitchableAction, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: SwitchLambda, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * The Activity parameter is nullable, and only kind 3 checks for null.
     */
    constructor(target: Activity?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Unlike the others, this constructor is internal, so BookmarkToggleAction targets can only be
     * wrapped from inside this module.
     */
    internal constructor(target: BookmarkToggleAction, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: GoalsRevampNotificationFragment, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: LogoutUserFunction, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: N8AScreenFragment, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: LoginSignupRevampActivity, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: NavHostController, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: ProfileRevampVoidCallback, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: ProfileRevampValueActions, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: ProfileRevampFieldCallback, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: ProfileMenuAction, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: RecentActivitiesFragment, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: LoginSignupNavigationAction, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: HealthQuestionBinding, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(target: CtaButton.SingleCtaButton, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun invoke() {
        // Each branch casts the target to one fixed type. For example, a wrapper built with a
        // LogoutUserFunction and kind 6 calls its invoke, but the same target with kind 0 throws a
        // ClassCastException.
        when (this.kind) {
            0 -> (this.target as TemplateSheetToggleLambda).invoke()
            1 -> (this.target as SwitchableAction).invoke()
            2 -> (this.target as SwitchLambda).invoke()
            3 -> {
                // Kind 3 starts the intent built by OnboardingIntentFactory with true as the
                // second argument, then finishes the current activity. A null activity makes the
                // call do nothing.
                val activity = this.target as Activity?
                if (activity != null) {
                    activity.startActivity(OnboardingIntentFactory().createIntent(activity, true))
                    activity.finish()
                }
            }

            4 -> (this.target as BookmarkToggleAction).invoke()
            5 -> {
                val fragment = this.target as GoalsRevampNotificationFragment
                // Kind 5 routes through the activity's back-pressed dispatcher rather than popping
                // anything directly; requireActivity throws if the fragment is no longer attached.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            6 -> (this.target as LogoutUserFunction).invoke()
            7 -> {
                val fragment = this.target as N8AScreenFragment
                val binding = fragment.binding
                // Kind 7 does nothing while the fragment's binding is null. If the fragment has no
                // arguments, slug and position are both null when passed to getScreenData.
                if (binding != null) {
                    val viewModel = fragment.viewModel
                    val slug = fragment.arguments?.getString("slug")
                    val position = fragment.arguments?.getInt("position")
                    val screenData = viewModel.getScreenData(slug, position)
                    (binding.footerText as QuicksandTextView).setText(screenData?.get("title") as? String)
                    // Numeric fields arrive as strings. For example, "min_value" = "3" gives
                    // selectedIndex 3, while a missing or non-String value falls back to "0" and
                    // gives 0. A non-numeric string makes toInt throw NumberFormatException.
                    fragment.selectedIndex = ((screenData?.get("min_value") as? String) ?: "0").toInt()
                    fragment.sliderProgress = ((screenData?.get("max_value") as? String) ?: "0").toInt()
                    // If "range_list" is absent or not an ArrayList, historyItems gets a new empty
                    // list instead of null.
                    fragment.historyItems =
                        screenData?.get("range_list") as? ArrayList<HashMap<String, Any>>
                            ?: java.util.ArrayList<HashMap<String, Any>>()
                    // With no presenter, the CTA setup and the info-button visibility call are
                    // both skipped.
                    fragment.presenter?.let { presenter ->
                        presenter.showCtaType("cta_type_1")
                        presenter.bindCta(screenData?.get("cta1") as? String)
                    }
                    fragment.presenter
                        ?.setInfoButtonVisible(fragment.arguments?.getBoolean("show_info_button"))
                    val TAG: String = fragment.logTag
                    // Both logError calls use the fragment's log tag with a null second argument.
                    // One passes a DispatchAction built from 7, the fragment and the screen data,
                    // the other a CallbackDispatcher built from the fragment and 13.
                    logError(TAG, null, DispatchAction(7, fragment, screenData))
                    logError(TAG, null, CallbackDispatcher(fragment, 13))
                }
            }

            8 -> LoginSignupRevampActivity.openPrivacyPolicy(this.target as LoginSignupRevampActivity)
            // The false argument is passed unchanged to popBackStack for every call of kind 9.
            9 -> (this.target as NavHostController).popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)
            10 -> (this.target as ProfileRevampVoidCallback).invoke()
            // Kind 11 always passes EMERGENCY_CONTACT, and kind 12 always passes true.
            11 -> (this.target as ProfileRevampValueActions).invoke(ProfileMainMenuItem.EMERGENCY_CONTACT)
            12 -> (this.target as ProfileRevampFieldCallback).invoke(true)
            13 -> (this.target as ProfileMenuAction).invoke()
            14 -> (this.target as RecentActivitiesFragment).invoke()
            15 -> (this.target as LoginSignupNavigationAction).invoke()
            16 -> {
                val binding = this.target as HealthQuestionBinding
                // Kind 16 re-enables clicks on both cards and both buttons of the binding in one
                // call.
                UiUtils.enableClick(binding.firstCard, binding.secondCard, binding.firstButton, binding.secondButton)
            }

            else -> (this.target as CtaButton.SingleCtaButton).onCtaClick()
        }
    }
}
