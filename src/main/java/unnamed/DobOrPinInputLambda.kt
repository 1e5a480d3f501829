/*
 * Holds the data for one of two composable screens and renders it, and the constructor used picks
 * which one. The first builds the date-of-birth input with its profile input handler. The second
 * builds the security PIN screen with a callback dispatcher. Each constructor records a kind tag
 * and stores its arguments in shared untyped fields, and invoke casts them back according to that
 * tag.
 */
package unnamed

import androidx.compose.runtime.callComposable

import androidx.compose.runtime.Composer
import app.callbacks2.CallbackDispatcher3
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.updateChangedFlags
import app.pin.SecurityPinScreen
import app.pin.SecurityPinState
import profile.revamp.navigation.ProfileInputHandler

class DobOrPinInputLambda : Function2<Composer, Int, Unit> {
    /**
     * The first constructor sets this to 0 and the second sets it to 1. Invoke treats any value
     * other than 0 as the PIN case.
     */
    private val kind: Int
    private val isEnabled: Boolean
    private val changedBits: Int
    /**
     * payload and state are typed Any so both variants can share them. The casts in invoke succeed
     * only because kind always matches the constructor that filled these fields.
     */
    private val payload: Any
    private val state: Any

    constructor(isEnabled: Boolean, payload: DateOfBirth, state: ProfileInputHandler, changedBits: Int) {
        kind = 0
        this.isEnabled = isEnabled
        this.payload = payload
        this.state = state
        this.changedBits = changedBits
    }

    constructor(payload: SecurityPinState, isEnabled: Boolean, state: CallbackDispatcher3, changedBits: Int) {
        kind = 1
        this.payload = payload
        this.isEnabled = isEnabled
        this.state = state
        this.changedBits = changedBits
    }

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                val dateOfBirth = payload as DateOfBirth
                val handler = state as ProfileInputHandler
                // The stored changed bits have their low bit forced on before going through
                // updateChangedFlags.
                val updatedChanged = updateChangedFlags(changedBits or 1)
                callComposable(p1) { DateOfBirthInput(isEnabled, dateOfBirth, handler) }
            }
            else -> {
                val securityPinState = payload as SecurityPinState
                val dispatcher = state as CallbackDispatcher3
                val updatedChanged = updateChangedFlags(changedBits or 1)
                // Each event raised by the PIN screen is forwarded unchanged to the dispatcher.
                callComposable(p1) { SecurityPinScreen(securityPinState, isEnabled) { event -> dispatcher.invoke(event) } }
            }
        }
    }
}
