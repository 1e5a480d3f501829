/*
 * Returns the same fixed permission-granted log text on every call.
 */
package app.push.permission

object GrantedLog : Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionGranted() : "
    }
}
