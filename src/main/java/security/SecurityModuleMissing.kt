/*
 * Supplies the message logged when the security module cannot be found.
 */
package security

object SecurityModuleMissing : Function0<String> {
    override fun invoke(): String {
        return "${SecurityHandlerLoader.tag} loadHandler() : Security module not found"
    }
}
