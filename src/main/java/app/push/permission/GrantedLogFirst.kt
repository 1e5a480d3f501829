/*
 * Supplies the fixed text logged first when a grant is handled.
 */
package app.push.permission

object GrantedLogFirst: Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_PermissionHandler onPermissionGranted() : "
    }
}
