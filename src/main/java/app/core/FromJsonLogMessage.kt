/*
 * Supplies a fixed log prefix naming the mapper's fromJson step.
 */
package app.core

internal object FromJsonLogMessage : Function0<String> {
    override fun invoke(): String {
        return "Core_Mapper fromJson() : "
    }
}
