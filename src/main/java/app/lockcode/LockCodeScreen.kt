/*
 * Hosts the lock-code flow as a two-destination navigation graph: a home screen that shows when
 * the lock was set, and the PIN entry screen. The start destination is picked from the view
 * model's hasLockCode and the bypassLock flag, and all four transitions are turned off so screens
 * switch with no animation. Both screens send user actions back through viewModel.onAction, so the
 * view model handles PIN logic and any further navigation. The PIN screen draws the state passed
 * in by the caller, not state it reads from the view model.
 */
package app.lockcode

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.lock.LockViewModel
import app.pin.LockCodeHomeScreen
import app.pin.PinScreenEvent
import app.pin.SecurityPinEvent
import app.pin.SecurityPinScreen
import app.pin.SecurityPinState
import com.dorrino.b2b.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun LockCodeContent(
    viewModel: LockViewModel,
    navHostController: NavHostController,
    bypassLock: Boolean,
    state: SecurityPinState
) {
    // Home is the start only when a lock code exists and bypassLock is false, so hasLockCode true
    // with bypassLock true still opens Pin.
    NavHost(
        navHostController,
        startDestination = if(viewModel.hasLockCode() && !bypassLock) NavRoute.Home else NavRoute.Pin,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        composable<NavRoute.Home> {
            // A stored value of 0 counts as never set and gives an empty string, which also makes
            // lockDueText empty; any other value is read as epoch milliseconds and formatted as
            // day, short month, year and 12-hour time in the device locale.
            val timestamp = viewModel.pinManager.persistence.getLongValue("user_lock_code_set_at").let { ts ->
                if (ts == 0L) ""
                else SimpleDateFormat(
                    "dd MMM yyyy, hh:mm a",
                    Locale.getDefault()
                ).format(Date(ts))
            }

            LockCodeHomeScreen(
                lockDueText = if (timestamp.isNotEmpty())
                    viewModel.getAppContext().getString(R.string.lock_set_on, timestamp)
                else "",
                onAction = viewModel::onAction
            )
        }
        composable<NavRoute.Pin> {
            // The PIN screen's events go to the view model as its own: the continue button submits
            // the typed PIN like a completed entry.
            SecurityPinScreen(state, bypassLock) { event ->
                viewModel.onAction(
                    when (event) {
                        is SecurityPinEvent.OnPinComplete, SecurityPinEvent.OnContinueClick -> PinScreenEvent.OnPinComplete
                        SecurityPinEvent.OnBackClick -> PinScreenEvent.OnBackClick
                        is SecurityPinEvent.OnOtpChange -> PinScreenEvent.OnPinValueChange(event.otpText)
                    }
                )
            }
        }
    }
}
