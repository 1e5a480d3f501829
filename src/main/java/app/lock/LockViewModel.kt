/*
 * Runs a PIN lock screen: screenState holds the SecurityPinState the UI renders, onAction turns
 * each PinScreenEvent into a state change, and the current LockMode decides what a completed PIN
 * does. Creating a PIN takes two passes: CHANGE keeps the first entry's hash in tempPin, and
 * CONFIRM compares the second entry against it before the hash is written under "user_lock_code".
 * The other modes hash the entry and compare it with that stored value. One-shot results leave
 * through three channels read as flows: navigation routes, dialog requests and snackbar signals.
 * setScreenMode sets the mode and its texts, so it must run before a completed PIN can be handled
 * in the intended mode.
 */
package app.lock

import app.login2.LogoutUtil
import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.lockcode.LockMode
import app.lockcode.NavRoute
import app.lockprefs.LockPreferences
import app.pin.PinScreenEvent
import app.pin.SecurityPinState
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import widget.otp.ScreenState

/**
 * pinManager supplies the persistence store that every PIN read and write goes through, and the
 * Application supplies the string resources and the context for toasts.
 */
class LockViewModel(application: Application, val pinManager: LockPreferences) :
    AndroidViewModel(application) {

    /**
     * A Lazy, so AppStateHolder is built only when its value is first read.
     */
    val pinStateHolder =
        lazy { AppStateHolder() }

    /**
     * Channels made with Channel() are rendezvous channels: send suspends until a collector takes
     * the event, which is why every send here runs in its own coroutine. receiveAsFlow hands each
     * event to just one collector, so navigation, dialog and snackbar events are neither shared
     * nor replayed.
     */
    val navigationEvents = Channel<NavRoute>()
    val navigationFlow = navigationEvents.receiveAsFlow()

    val dialogEvents = Channel<Unit>()
    val dialogFlow = dialogEvents.receiveAsFlow()

    val snackbarEvents = Channel<Unit>()
    val snackbarFlow = snackbarEvents.receiveAsFlow()

    val lockEnabledState = MutableStateFlow(false)
    val lockEnabledFlow: StateFlow<Boolean> = lockEnabledState.asStateFlow()

    /**
     * Only OnDismiss writes this, and it sets it to true; nothing in this class sets it back to
     * false.
     */
    val confirmRequiredState = MutableStateFlow(false)
    val confirmRequiredFlow: StateFlow<Boolean> = confirmRequiredState.asStateFlow()

    /**
     * Holds the screen's texts, input, error and mode in one place; every change goes through
     * update with copy, so fields that aren't named keep their values.
     */
    val screenState = MutableStateFlow(value = SecurityPinState())
    val screenStateFlow: StateFlow<SecurityPinState> = screenState.asStateFlow()

    /** The event channels and screen state under the names the lock coroutines use. */
    val _dialogEvents: Channel<Unit> get() = dialogEvents
    val _navigationEvents: Channel<NavRoute> get() = navigationEvents
    val _snackbarEvents: Channel<Unit> get() = snackbarEvents
    val _screenState: MutableStateFlow<SecurityPinState> get() = screenState

    /** Whether the remove-PIN and forgot-PIN dialogs are showing. */
    val _showRemovePinDialog = MutableStateFlow(false)
    val _showForgotPinDialog = MutableStateFlow(false)

    fun getAppContext(): android.content.Context = getApplication<Application>().applicationContext

    /**
     * A PIN counts as set when the stored hash under "user_lock_code" is non-empty; the CONFIRM
     * step writes that key and isPinMatch reads it.
     */
    fun hasLockCode(): Boolean {
        return pinManager.persistence.getStringValue("user_lock_code").isNotEmpty()
    }

    fun onAction(action: PinScreenEvent) {
        when (action) {
            // Forgot and retry both record whether a code exists, navigate to the PIN route and
            // switch mode; CHANGE here starts the create-and-confirm flow. The send is launched on
            // its own, so setScreenMode does not wait for a collector.
            PinScreenEvent.OnForgotClick -> {
                val bundle = getAnalyticsBundle()
                bundle.putBoolean("lock_present", hasLockCode())
                fireAnalytics("lock_reset", bundle)
                viewModelScope.launch(Dispatchers.Default) {
                    navigationEvents.send(NavRoute.PinRoute)
                }
                setScreenMode(mode = LockMode.CHANGE)
            }

            // Works like forgot, but REMOVE mode asks for the current PIN.
            PinScreenEvent.OnRetry -> {
                val bundle = getAnalyticsBundle()
                bundle.putBoolean("lock_present", hasLockCode())
                fireAnalytics("lock_remove", bundle)
                viewModelScope.launch(Dispatchers.Default) {
                    navigationEvents.send(NavRoute.PinRoute)
                }
                setScreenMode(mode = LockMode.REMOVE)
            }

            PinScreenEvent.OnDismiss -> {
                confirmRequiredState.value = true
            }

            // What a full PIN means depends on the mode the screen is in at that moment.
            PinScreenEvent.OnPinComplete -> {
                when (screenState.value.mode) {
                    LockMode.CHANGE -> {
                        // The first entry's hash is saved in tempPin before setScreenMode clears
                        // otpText; setScreenMode never touches tempPin, so the hash survives into
                        // CONFIRM.
                        screenState.update {
                            it.copy(
                                tempPin = LockPreferences.hashPin(
                                    it.otpText.text
                                )
                            )
                        }
                        setScreenMode(mode = LockMode.CONFIRM)
                    }

                    LockMode.CONFIRM -> {
                        // Both values are hashes of typed text, so they match only when the two
                        // entries match: 1234 then 1234 is stored, while 1234 then 1243 fails.
                        val oldPin = screenState.value.tempPin
                        val currentPin = LockPreferences.hashPin(screenState.value.otpText.text)
                        if (currentPin != oldPin) {
                            val invalidPin = getApplication<Application>().getString(R.string.lock_mismatched_pin)
                            // On a mismatch the mode stays CONFIRM and tempPin is kept, so only
                            // the second entry has to be typed again.
                            screenState.update {
                                it.copy(
                                    otpText = TextFieldValue(),
                                    otpInputState = ScreenState.ERROR,
                                    errorMessage = invalidPin
                                )
                            }
                        } else {
                            val persistence = pinManager.persistence
                            persistence.setStringValue("user_lock_code", currentPin)
                            // Along with the hash, the time it was set is saved, and the
                            // failed-attempt count and failure time are reset to zero for the new
                            // code.
                            persistence.setLongValue(
                                "user_lock_code_set_at",
                                System.currentTimeMillis()
                            )

                            persistence.setIntValue("lock_failed_attempts", 0)
                            persistence.setLongValue("lock_failed_time", 0L)

                            // The input is emptied, the error state cleared and the temporary hash
                            // dropped before the screen leaves for home.
                            screenState.update {
                                it.copy(
                                    otpText = TextFieldValue(),
                                    otpInputState = ScreenState.NONE,
                                    tempPin = null
                                )
                            }
                            Utils.showCustomToast(
                                getApplication<Application>().applicationContext,
                                "Your security pin has been set!"
                            )
                            fireAnalytics(
                                "lock_new_code",
                                getAnalyticsBundle()
                            )
                            viewModelScope.launch(Dispatchers.Default) {
                                navigationEvents.send(NavRoute.HomeRoute)
                            }
                        }
                    }

                    // VALIDATE checks the current PIN first; only a match moves on to ENTER, which
                    // asks for the PIN again.
                    LockMode.VALIDATE -> {
                        val isPinMatch = isPinMatch(screenState.value.otpText.text)
                        if (!isPinMatch) {
                            val invalidPin = getApplication<Application>().getString(R.string.lock_invalid_pin)
                            screenState.update {
                                it.copy(
                                    otpText = TextFieldValue(),
                                    otpInputState = ScreenState.ERROR,
                                    errorMessage = invalidPin
                                )
                            }
                            fireAnalytics(
                                "lock_validate_no_match",
                                getAnalyticsBundle()
                            )
                        } else {
                            fireAnalytics(
                                "lock_validate_match",
                                getAnalyticsBundle()
                            )
                            setScreenMode(mode = LockMode.ENTER)
                        }
                    }

                    // In ENTER and LOGIN a match only sends a snackbar signal and leaves the
                    // follow-up to whoever collects snackbarFlow; a miss clears the input and
                    // shows the invalid-PIN error.
                    LockMode.ENTER, LockMode.LOGIN -> {
                        val isPinMatch = isPinMatch(screenState.value.otpText.text)
                        if (!isPinMatch) {
                            val invalidPin = getApplication<Application>().getString(R.string.lock_invalid_pin)
                            screenState.update {
                                it.copy(
                                    otpText = TextFieldValue(),
                                    otpInputState = ScreenState.ERROR,
                                    errorMessage = invalidPin
                                )
                            }
                            fireAnalytics(
                                "lock_code_no_match",
                                getAnalyticsBundle()
                            )
                        } else {
                            viewModelScope.launch {
                                snackbarEvents.send(Unit)
                            }
                        }
                    }

                    // REMOVE checks the current PIN the same way; on a match this method leaves
                    // the stored code as it is and only signals the snackbar.
                    LockMode.REMOVE -> {
                        val isPinMatch = isPinMatch(screenState.value.otpText.text)
                        if (!isPinMatch) {
                            val invalidPin = getApplication<Application>().getString(R.string.lock_invalid_pin)
                            screenState.update {
                                it.copy(
                                    otpText = TextFieldValue(),
                                    otpInputState = ScreenState.ERROR,
                                    errorMessage = invalidPin
                                )
                            }
                            fireAnalytics(
                                "lock_code_no_match",
                                getAnalyticsBundle()
                            )
                        } else {
                            viewModelScope.launch {
                                snackbarEvents.send(Unit)
                            }
                        }
                    }
                }
            }

            is PinScreenEvent.OnPinValueChange -> {
                // Each keystroke clears any error, so the message from a failed attempt goes away
                // as soon as the user types again.
                screenState.update {
                    it.copy(
                        otpText = action.otpText,
                        otpInputState = ScreenState.NONE,
                        errorMessage = ""
                    )
                }
            }

            // Back does not leave the screen directly; it asks the dialog flow's collector, the
            // same path closeActivity uses.
            PinScreenEvent.OnBackClick -> {
                viewModelScope.launch {
                    dialogEvents.send(Unit)
                }
            }
        }
    }

    /**
     * Looks up the header, title and subtitle for the mode and resets the input and error in one
     * update. For example, CONFIRM gives the create header, the confirm title and an empty
     * subtitle, while REMOVE gives the enter header, the current-PIN title and its own subtitle.
     * tempPin is left alone, which the CHANGE to CONFIRM step depends on.
     */
    fun setScreenMode(mode: LockMode) {
        val context = getApplication<Application>()
        val header: String = when (mode) {
            LockMode.CHANGE, LockMode.CONFIRM -> context.getString(R.string.lock_create_header)

            LockMode.VALIDATE, LockMode.ENTER, LockMode.LOGIN, LockMode.REMOVE -> context.getString(R.string.lock_enter_header)
        }
        val title: String = when (mode) {
            LockMode.CHANGE -> context.getString(R.string.lock_create_pin)
            LockMode.CONFIRM -> context.getString(R.string.lock_confirm_pin)
            LockMode.VALIDATE -> context.getString(R.string.lock_enter_current_pin)
            LockMode.ENTER, LockMode.LOGIN -> context.getString(R.string.lock_enter_code)
            LockMode.REMOVE -> context.getString(R.string.lock_enter_current_pin)
        }
        val subTitle: String = when (mode) {
            LockMode.CHANGE, LockMode.CONFIRM -> ""
            LockMode.VALIDATE -> context.getString(R.string.lock_validate_sub_title)
            LockMode.ENTER, LockMode.LOGIN -> context.getString(R.string.lock_enter_code_sub_title)
            LockMode.REMOVE -> context.getString(R.string.lock_enter_current_pin_sub_title)
        }

        screenState.update {
            it.copy(
                header = header,
                title = title,
                subTitle = subTitle,
                otpText = TextFieldValue(""),
                otpInputState = ScreenState.NONE,
                errorMessage = "",
                mode = mode
            )
        }
    }

    /**
     * Hashes the entry with the same LockPreferences.hashPin used when storing, then compares it
     * with the stored string, so the raw PIN itself is never compared.
     */
    fun isPinMatch(pin: String): Boolean {
        val persistence = pinManager.persistence
        val hashedPin = LockPreferences.hashPin(pin)
        val currentPin = persistence.getStringValue("user_lock_code")
        return currentPin == hashedPin
    }

    /** Asks the screen to close, as the back click does: the dialog flow's collector ends it. */
    suspend fun closeActivity() = dialogEvents.send(Unit)

    /** Forgot PIN: the dialog closes and the user is logged out, back to the login screen. */
    fun logoutUser() {
        // The forgot-PIN dialog is hidden before the logout call starts.
        _showForgotPinDialog.value = false
        LogoutUtil().logout(getApplication<Application>(), null, true) { }
    }
}
