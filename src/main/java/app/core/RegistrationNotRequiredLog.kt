/*
 * Supplies the fixed message logged when registration is off and the check is skipped.
 */
package app.core

internal object RegistrationNotRequiredLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils isUserRegistered(): User registration is not enabled, the check is not required."
    }
}
