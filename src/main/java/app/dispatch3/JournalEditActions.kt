/*
 * Packs unrelated journal, dashboard, course, OTP and profile callbacks into one class. The
 * integer selector picks the branch, and the two untyped fields carry that branch's inputs, which
 * are cast on every invoke. The secondary constructor fixes kind 7 and stores the controller first
 * and the view model second, the layout branch 7 casts back. Pairing a kind with arguments of the
 * wrong types is not caught at construction; it surfaces as a ClassCastException only when the
 * callback fires.
 */
package app.dispatch3

import android.app.Activity
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.focus.FocusManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.adapters.CallbackDispatcher
import app.analytics.AnalyticsHelper
import app.deactivation.PreDeactivationBottomSheet
import app.journal.JournalEntrySummaryModel
import app.journal.routes.JournalEntryRoute
import app.journal.routes.JournalListingRoute
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel2.JournalViewModel
import app.login.viewmodel.OtpViewModel
import app.ui.binding2.MainScreenBinding
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.model.RaldaNixModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import profile.revamp.navigation.ProfileEventHandler
import widget.otp.ScreenState

/** Callbacks for journal, dashboard, course and profile screens, selected by [kind]. */
class JournalEditActions(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Unit> {

    /**
     * The parameters are reordered here: the OTP view model goes into second and the controller
     * into first.
     */
    constructor(c: OtpViewModel, b1: NavHostController) : this(7, b1, c)

    /**
     * Branch 5 casts to a generic function type whose parameter type cannot be checked at run
     * time, which needs this suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val navController = first as NavHostController
                val journalViewModel = second as JournalViewModel
                val bundle = Bundle()
                val entryState = journalViewModel.entryState
                val value: JournalEntrySummaryModel? = entryState.value
                // A missing entry stores null for both the template and the entry id instead of
                // leaving the keys out.
                bundle.putString("template", if (value != null) value.entryType.key else null)
                val value1: JournalEntrySummaryModel? = entryState.value
                bundle.putString("entry_id", value1?.entryId)
                bundle.putBoolean("is_draft", false)
                AnalyticsHelper.logEvent("journal_edit_option_click", bundle)
                // When the listing is on the stack, everything above it is popped while the
                // listing stays; the entry route is then pushed on top of it.
                navController.popBackStack(JournalListingRoute, false)
                navController.navigate(JournalEntryRoute)
            }
            1 -> {
                val focusManager = first as FocusManager
                val entryViewModel = second as JournalEntryViewModel
                focusManager.clearFocus(false)
                entryViewModel.setFocusCleared(true)
            }
            2 -> {
                val navController = first as NavHostController
                // The pop target comes from the entry view model, so this returns to whatever
                // route it reports as its start.
                navController.popBackStack((second as JournalEntryViewModel).startRoute(), false)
            }
            3 -> {
                val dialogRef = first as Ref.ObjectRef<*>
                val fragment = second as V3DashboardFragment
                // The ObjectRef is read at call time, so the callback dismisses whichever sheet is
                // stored when it fires. A null element skips the dismissal, but the popup view
                // model is still notified.
                val sheet = dialogRef.element as PreDeactivationBottomSheet?
                if (sheet != null) {
                    sheet.dismiss()
                }
                val dashboardViewModel = fragment.popupViewModel
                if (dashboardViewModel != null) {
                    dashboardViewModel.onDialogDismissed()
                }
            }
            4 -> {
                val fragment = first as V3DashboardFragment
                val onDismiss = second as Function0<*>
                val bundle = CallbackDispatcher.bundleOf("platform", "android_app", "source", "home_screen")
                AnalyticsHelper.logEvent("emp_deboarded_info_understood_click", bundle)
                val dashboardViewModel = fragment.popupViewModel
                if (dashboardViewModel != null) {
                    // The consume call runs in the view model's coroutine scope, so onDismiss
                    // below runs without waiting for it to finish.
                    dashboardViewModel.viewModelScope.launch {
                        dashboardViewModel.markB2BNotificationConsumed("post_removal_home_tab_modal")
                    }
                }
                onDismiss.invoke()
            }
            5 -> {
                // Forwards the stored model to the click handler and discards the handler's
                // result.
                val onResourceItemClick = first as Function1<RaldaNixModel, *>
                val model = second as RaldaNixModel
                onResourceItemClick.invoke(model)
            }
            6 -> {
                val activity: Activity = first as TorleLorActivity
                val binding = second as MainScreenBinding
                // isDestroyed is checked before the ripple starts and again inside the delayed
                // block, because the activity can be destroyed during the 150 ms wait.
                if (!activity.isDestroyed) {
                    val background = (binding.includedLayout.layoutRoot as ConstraintLayout).background
                    if (background is RippleDrawable) {
                        // Show the pressed ripple briefly, then release it
                        background.setHotspot(0.0f, 0.0f)
                        // The pressed and enabled states draw the ripple from the top-left hotspot
                        // set just above; the empty state array posted 150 ms later releases it.
                        background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                        if (!activity.isDestroyed) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (!activity.isDestroyed) {
                                    background.state = intArrayOf()
                                }
                            }, 150L)
                        }
                    }
                }
            }
            7 -> {
                val c = second as OtpViewModel
                val p_ = first as NavHostController
                // Navigate up unless the screen is loading or has already succeeded
                val states = arrayOf(
                    ScreenState.LOADING,
                    ScreenState.SUCCESS
                )
                // For example, a screen in LOADING or SUCCESS ignores the back action, while any
                // other state, including null, pops the stack.
                if (c.screenState.value !in states) {
                    p_.popBackStack()
                }
            }
            else -> {
                val handler = first as ProfileEventHandler
                val state = second as ProfileEmergencyContactState
                // Only the id to delete is passed from the emergency contact state to the handler.
                handler.invoke(state.showDeleteDialogForId)
            }
        }
    }
}
