/*
 * Lazily supplies log text reporting a missing template module, through one shared instance.
 */
package garbeto

class MissingHandlerLogger : Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_GarbeToManager loadHandler() : GarbeTo module not found."
    }

    companion object {
        val instance = MissingHandlerLogger()
    }
}
