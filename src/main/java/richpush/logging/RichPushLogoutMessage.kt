/*
 * Returns a fixed logout log message through a lazily invoked function.
 */
package richpush.logging

internal object RichPushLogoutMessage : Function0<String> {
    override fun invoke(): String {
        return "RichPush_5.1.2_RichPushUtils onLogout() : "
    }
}
