/*
 * Supplies the fixed text logged when handling a granted permission throws.
 */
package app.push.permission

object GrantedErrorLog: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionGranted() : "
    }
}
