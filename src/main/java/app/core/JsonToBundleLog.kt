/*
 * Supplies a fixed log prefix naming the utils' jsonToBundle step.
 */
package app.core

internal object JsonToBundleLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils jsonToBundle() : "
    }
}
