/*
 * Returns the same text as the other permission-granted log suppliers.
 */
package app.push.permission

object GrantedLogCopy: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionGranted() : "
    }
}
